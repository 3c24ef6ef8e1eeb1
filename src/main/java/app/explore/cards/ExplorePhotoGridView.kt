/*
 * Builds an explore section card with a title, a "view all" button and a photo grid backed by
 * ExploreCardAdapter in photo mode. The owner replaces the photos with setPhotos or bind, toggles
 * skeleton rows with showLoadingIfEmpty and hideLoading, and drops one user's photos with
 * removePhotosByUserId. The title's view-all event and the adapter's click listener both go
 * through ExploreSectionCallback: the first forwards to onViewAllListener, the second leads to
 * openDiscoverFeature, which maps the displayed title back to a discover feature and opens its
 * photo screen.
 */
package app.explore.cards

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.albumphotos.ClickActionListener
import app.binding.ExploreCardBinding
import app.explore.ActionCallback
import app.photos2.DiscoverPhotosNavigator
import decorations.SpacingItemDecoration
import com.ixnoto.viewer.R
import navigation.ActivityNavigator
import com.ixnoto.components.fragments.photosfragment.PhotosFragmentV2
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.explore.ExploreGridLayoutManager
import com.ixnoto.viewer.explore.views.ExploreCardTitleView

class ExplorePhotoGridView(
  context: Context
) : ConstraintLayout(context, null, 0) {
  val binding: ExploreCardBinding
  val titleView: ExploreCardTitleView
    get() = binding.exploreTitleView
  private val adapter: ExploreCardAdapter
  var onViewAllListener: ActionCallback? = null

  fun setPhotos(photos: List<Photo?>) {
    // The photos are copied into a new list, so later changes to the caller's list do not reach
    // the adapter; the loading flag is left unchanged.
    adapter.items = ArrayList<Any?>(photos)
    adapter.notifyDataSetChanged()
  }

  fun hideLoading() {
    // The adapter is notified only when the flag actually changes, which avoids a full rebind when
    // nothing is shown.
    if (adapter.loading) {
      adapter.loading = false
      adapter.notifyDataSetChanged()
    }
  }

  fun openDiscoverFeature() {
    val feature: DiscoverItemV2.Feature
    // Both title reads hold the same text. The title must equal one of four localized section
    // names, or the method returns without navigating; the title as displayed is passed on to the
    // opened screen.
    val sectionTitle = binding.exploreTitleView.title.toString()
    val sectionTitle2 =
      binding.exploreTitleView.title.toString()
    feature = if (sectionTitle2 == resources.getString(R.string.discover_editors_pick)) {
      DiscoverItemV2.Feature.EDITORS
    } else if (sectionTitle2 == resources.getString(R.string.discover_popular)) {
      DiscoverItemV2.Feature.POPULAR
    } else if (sectionTitle2 == resources.getString(R.string.discover_fresh)) {
      DiscoverItemV2.Feature.FRESH
    } else if (sectionTitle2 == resources.getString(R.string.discover_upcoming)) {
      DiscoverItemV2.Feature.UPCOMING
    } else {
      return
    }
    ActivityNavigator.startFragment(
      context,
      PhotosFragmentV2::class.java,
      DiscoverPhotosNavigator.createDiscoverArgs(
        DiscoverItemV2.fromFeature(feature), null, sectionTitle
      )
    )
  }

  fun removePhotosByUserId(userId: Int) {
    // Removal goes through the iterator, so the list can shrink while it is walked.
    val iterator: MutableIterator<Any?> = adapter.items.iterator()
    while (iterator.hasNext()) {
      val photo = iterator.next() as Photo
      val user = photo.user
      if (user != null && user.id == userId) {
        // The index is read before removal, so it is the position that the row held. Example: [A
        // (user 3), B (user 5), C (user 3)] with userId 3 removes A at 0, then C, which is now at
        // 1.
        val idx: Int = adapter.items.indexOf(photo)
        iterator.remove()
        adapter.notifyItemRemoved(idx)
      }
    }
  }

  fun showLoadingIfEmpty() {
    // itemCount counts skeleton rows, so while loading it is already 12 and this does not fire
    // again; only an empty list that is not loading turns loading on.
    if (adapter.itemCount == 0) {
      adapter.loading = true
      adapter.notifyDataSetChanged()
    }
  }

  init {
    adapter = ExploreCardAdapter(0)
    View.inflate(context, R.layout.explore_card, this)
    val spinner = findViewById<View>(R.id.spinner)
    val photoGridView = findViewById<RecyclerView>(R.id.photo_grid_view)
    val titleView = findViewById<ExploreCardTitleView>(R.id.explore_title_view)
    val viewAllBtn = findViewById<TextView>(R.id.view_all)
    // The spinner is looked up only for this check and is not kept. The first missing view, in the
    // order spinner, grid, title, view all, is the one reported.
    if (spinner == null || photoGridView == null || titleView == null || viewAllBtn == null) {
      val missingId = when {
        spinner == null -> R.id.spinner
        photoGridView == null -> R.id.photo_grid_view
        titleView == null -> R.id.explore_title_view
        else -> R.id.view_all
      }
      throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
    binding = ExploreCardBinding(this, photoGridView, titleView, viewAllBtn)
    // Matches the parent's width and wraps its own height.
    setLayoutParams(ViewGroup.LayoutParams(-1, -2))
    photoGridView.setLayoutManager(ExploreGridLayoutManager(2))
    photoGridView.setAdapter(adapter)
    photoGridView.addItemDecoration(SpacingItemDecoration(0, 0, 0, 3, false))
    // Index 0 of the callback handles the title's view-all event, and index 1 handles the
    // adapter's clicks.
    titleView.viewAllEvent = ExploreSectionCallback(this, 0)
    viewAllBtn.setOnClickListener(ClickActionListener(4, this))
    adapter.clickListener = ExploreSectionCallback(this, 1)
  }

  /** Shows the section's photos (ExploreFragment's section callbacks). */
  fun bind(photos: List<Photo?>) = setPhotos(photos)

  fun showPlaceholders() = showLoadingIfEmpty()

  fun dismissPlaceholders() = hideLoading()

  /** Takes the photos of the user [userId] out of the section. */
  fun handleUserFollow(userId: Int) = removePhotosByUserId(userId)
}
