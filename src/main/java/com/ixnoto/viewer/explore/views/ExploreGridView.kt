/*
 * Shows a titled, two-row photo grid that scrolls sideways, and opens a full photo list for its
 * section when asked. The constructor inflates the layout, checks the grid and title views, stores
 * them in a binding and sets up the grid, spacing and view-all forwarding. Callers replace the
 * photos with setPhotos and remove them with removePhotosByUser, both working on the adapter's
 * mutable list. openExploreSection reads the header's current title text, maps it to request
 * parameters and a feed source, and then starts a fragment screen; a title that matches none of
 * the known sections does nothing.
 */
package com.ixnoto.viewer.explore.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bindings.ViewLookup
import com.ixnoto.components.activities.FragmentStackActivity
import com.ixnoto.core.models.Photo
import com.ixnoto.core.rest.RestQueryMap
import com.ixnoto.viewer.R
import com.ixnoto.viewer.explore.indexpage.PhotoCardsFragment
import databinding.ExploreGridViewBinding
import decorations.GridSpacingDecoration
import explore.ExploreGridPhotoListener
import explore.PhotoGridAdapter
import feeds.PhotoFeed
import listeners.OnViewAllListener
import units.dp

class ExploreGridView : ConstraintLayout {
    private val photosAdapter = PhotoGridAdapter()
    /**
     * Set once in the constructor; titleView reads through it, so titleView is valid only after
     * construction finishes.
     */
    private val binding: ExploreGridViewBinding
    var onViewAllListener: OnViewAllListener? = null

    val titleView: ExploreCardTitleView
        get() = binding.exploreTitleView

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Attaches the inflated layout to this view itself, so the lookups below search this
        // view's own children.
        inflate(context, R.layout.explore_grid_view, this)

        // A missing child throws NullPointerException naming the resource, and a child of another
        // type fails the cast.
        val exploreGridRecyclerView = ViewLookup.findChildViewById(this, R.id.explore_grid_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.explore_grid_recycler_view))
        val exploreTitleView = ViewLookup.findChildViewById(this, R.id.explore_title_view) as ExploreCardTitleView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.explore_title_view))

        binding = ExploreGridViewBinding(this, exploreGridRecyclerView, exploreTitleView, 0)

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Two spans on a horizontal grid give two rows; items fill each column top to bottom, so
        // positions 0 and 1 share the first column and 2 and 3 the next.
        exploreGridRecyclerView.layoutManager = GridLayoutManager(exploreGridRecyclerView.context, 2, GridLayoutManager.HORIZONTAL, false)
        exploreGridRecyclerView.adapter = photosAdapter

        val spacing = 12.dp
        // 12dp between cells, applied through GridSpacingDecoration.
        exploreGridRecyclerView.addItemDecoration(GridSpacingDecoration(spacing, false))

        // The listener is read when the tap happens, so one set after construction is still used.
        exploreTitleView.setViewAllEvent {
            onViewAllListener?.onViewAll()
        }

        photosAdapter.listener = ExploreGridPhotoListener(this)
    }

    fun setPhotos(photos: List<Photo>) {
        // Stored as a new mutable list, which removePhotosByUser needs for removing through the
        // iterator.
        photosAdapter.photos = photos.toMutableList()
        photosAdapter.notifyDataSetChanged()
    }

    fun clearNewPhotos() {
        // Only turns the shimmer flag off, and redraws only if it was on, so repeated calls cost
        // nothing.
        if (photosAdapter.showShimmer) {
            photosAdapter.showShimmer = false
            photosAdapter.notifyDataSetChanged()
        }
    }

    fun openExploreSection() {
        // Depends on the title text equalling one of the three string resources exactly; any other
        // title makes the method return without opening anything.
        val categoryTitle = titleView.getTitle().toString()

        val params: RestQueryMap
        // For example, a title equal to the popular_photos string builds params with feature
        // "popular", which below selects PhotoFeed.Source.ExplorePopular.
        when (categoryTitle) {
            resources.getString(R.string.editors_choice) -> params = RestQueryMap(
                "feature",
                "editors",
                "licensingStatus",
                true
            )
            resources.getString(R.string.popular_photos) -> params = RestQueryMap(
                "feature",
                "popular",
                "licensingStatus",
                true
            )
            resources.getString(R.string.fresh_photos) -> params = RestQueryMap(
                "feature",
                "fresh",
                "licensingStatus",
                true
            )
            else -> return
        }

        // The feed source comes from the feature value just set, so each of the three branches
        // above yields a non-null source.
        val sectionType = when (params.get("feature")) {
            "editors" -> PhotoFeed.Source.ExploreEditors
            "popular" -> PhotoFeed.Source.ExplorePopular
            "fresh" -> PhotoFeed.Source.ExploreFresh
            else -> null
        }

        // Opens the screen with the params, the photos path, the source and the title, so the new
        // screen shows the same category.
        FragmentStackActivity.start(
            context,
            PhotoCardsFragment::class.java,
            PhotoCardsFragment.makeArgs(params, "/photos", sectionType, categoryTitle)
        )
    }

    fun removePhotosByUser(userId: Int) {
        with(photosAdapter) {
            // Removes through the iterator so the list can shrink while it is being walked without
            // skipping items.
            photos.iterator().run {
                while (hasNext()) {
                    val item = next()
                    if (item.user?.id == userId) {
                        // The index is taken before remove(), so it is the position the adapter
                        // still shows for that photo.
                        val position = photos.indexOf(item)
                        remove()
                        // Each removal is reported on its own, so other rows keep their views and
                        // only the removed cells animate out.
                        notifyItemRemoved(position)
                    }
                }
            }
        }
    }
}
