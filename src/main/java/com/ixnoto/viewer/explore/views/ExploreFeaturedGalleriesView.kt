/*
 * Shows a horizontally paged strip of featured gallery cards under a title header, with indicator
 * dots beneath that follow the current card. Assigning the galleries property is the single data
 * path: its setter copies the list into the private adapter, sizes the indicator to match and
 * redraws both. The constructor inflates the layout, checks that the title, card list and
 * indicator list exist, wraps them in a binding and then wires the adapters, spacing, snapping and
 * scrolling. The scroll listener feeds the indicator a position whenever the card list's scroll
 * state changes. The header's view-all tap and each card's clicks go out through listeners the
 * caller supplies.
 */
package com.ixnoto.viewer.explore.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import bindings.ViewLookup
import com.ixnoto.core.models.Gallery
import com.ixnoto.viewer.R
import databinding.ExploreFeaturedGalleriesViewBinding
import decorations.SpacingDecoration
import explore.PageIndicatorAdapter
import galleries.FeaturedGalleryView
import listeners.OnViewAllListener
import models.CardItem
import units.dp

class ExploreFeaturedGalleriesView : ConstraintLayout {
    /**
     * The galleries shown: setting them fills the adapter's items and gives the indicator one dot a card.
     */
    var galleries: List<Gallery>? = null
        set(value) {
            field = value
            // null is treated as empty, so galleries = null clears the cards and leaves zero dots,
            // while a list of 4 gives 4 cards and 4 dots.
            galleriesAdapter.items = ArrayList(value.orEmpty())
            indicatorAdapter.count = value.orEmpty().size
            galleriesAdapter.notifyDataSetChanged()
            indicatorAdapter.notifyDataSetChanged()
        }
    /**
     * Declared after the galleries property, but its initial null value does not run the setter,
     * so the adapter exists before any assignment reaches it.
     */
    private val galleriesAdapter: GalleriesAdapter = GalleriesAdapter()
    /**
     * Its count always equals the gallery count, because the galleries setter is the only place
     * that sets it.
     */
    private val indicatorAdapter = PageIndicatorAdapter(context)
    private val binding: ExploreFeaturedGalleriesViewBinding
    /**
     * Read when the header's view-all tap fires; while it is null, the tap is ignored.
     */
    var onViewAllListener: OnViewAllListener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.explore_featured_galleries_view, this)
        // Full width and content height; addView keeps these params when the parent gets none of
        // its own.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A missing child throws NullPointerException with the resource name, and a child of the
        // wrong type fails the cast, so layout mismatches show up at construction.
        val featuredGalleriesTitleView = ViewLookup.findChildViewById(this, R.id.featured_galleries_title_view) as ExploreCardTitleView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.featured_galleries_title_view))
        val featuredGalleryRecyclerView = ViewLookup.findChildViewById(this, R.id.featured_gallery_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.featured_gallery_recycler_view))
        val indicatorRecyclerView = ViewLookup.findChildViewById(this, R.id.indicator_recycler_view) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.indicator_recycler_view))

        // Built from the views already checked above, so it has to come after the lookups.
        binding = ExploreFeaturedGalleriesViewBinding(this, featuredGalleriesTitleView, featuredGalleryRecyclerView, indicatorRecyclerView)

        val title = context.getString(R.string.featured_galleries)
        featuredGalleriesTitleView.setTitle(title)
        featuredGalleriesTitleView.setDescription(context.getString(R.string.featured_galleries_description))
        // The listener is looked up at tap time, so one assigned after construction still works.
        featuredGalleriesTitleView.setViewAllEvent {
            onViewAllListener?.onViewAll()
        }
        featuredGalleryRecyclerView.adapter = galleriesAdapter
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        featuredGalleryRecyclerView.layoutManager = layoutManager
        // Adds 16dp around each card, so neighbouring cards sit 32dp apart.
        featuredGalleryRecyclerView.addItemDecoration(GallerySpacingDecoration())
        featuredGalleryRecyclerView.addOnScrollListener(FeaturedGalleriesScrollListener(featuredGalleryRecyclerView, this@ExploreFeaturedGalleriesView))
        (featuredGalleryRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Stops each fling on exactly one card, so the indicator tracks whole pages.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(featuredGalleryRecyclerView)

        indicatorRecyclerView.adapter = indicatorAdapter
        indicatorRecyclerView.addItemDecoration(
            SpacingDecoration(24.dp, false, 0)
        )
        indicatorRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (indicatorRecyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }

    fun setCardClickListener(cardClickListener: FeaturedGalleryView.Listener) {
        // Read only in onCreateViewHolder, so cards created before this call keep their old
        // listener; set it before assigning galleries.
        galleriesAdapter.cardClickListener = cardClickListener
    }

    private class GalleriesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Filled only through the galleries setter; each entry is cast to CardItem when bound.
         */
        var items = arrayListOf<Any>()
        var showShimmer = false
        var cardClickListener: FeaturedGalleryView.Listener? = null

        class GalleryViewHolder(view: View) : RecyclerView.ViewHolder(view)

        override fun getItemCount(): Int {
            /**
             * Three placeholder rows are added on top of the real items while shimmer is on: 2
             * galleries give 5 rows.
             */
            return items.size +
                if (showShimmer) {
                    3
                } else {
                    0
                }
        }

        // 1: shimmer placeholder, 2: gallery card
        override fun getItemViewType(position: Int): Int {
            // One type for every position, so while shimmer is on all rows, including those
            // holding real galleries, are drawn as placeholders.
            return if (showShimmer) {
                1
            } else {
                2
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = when (viewType) {
                1 -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.featured_gallery_shimmer_view, parent, false)
                }
                2 -> {
                    FeaturedGalleryView(parent.context).apply {
                        // The listener and fixed height are applied once, when the card view is
                        // created, and are not reapplied on bind.
                        setFeaturedGalleryViewListener(cardClickListener)
                        setFixedHeight(true)
                    }
                }
                else -> {
                    // Unreachable fallback, since getItemViewType returns only 1 or 2.
                    View(parent.context)
                }
            }
            return GalleryViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Only gallery cards take data; placeholder rows are left as inflated.
            when (val view = holder.itemView) {
                is FeaturedGalleryView -> {
                    view.bind(items[position] as CardItem)
                }
            }
        }
    }

    // Keeps the page indicator in sync with the visible gallery card.
    private class FeaturedGalleriesScrollListener(private val listRecyclerView: RecyclerView, private val owner: ExploreFeaturedGalleriesView) : RecyclerView.OnScrollListener() {
        /**
         * Called for each state change of a swipe, such as dragging, settling and idle, so the
         * indicator can be updated several times; the last call comes when the list goes idle.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = listRecyclerView.layoutManager as LinearLayoutManager
            val position = layoutManager.e1()

            owner.indicatorAdapter.setSelectedPosition(position)
        }
    }

    class GallerySpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Pixel offsets from the dp extension, so the spacing scales with screen density.
            outRect.set(16.dp, 16.dp, 16.dp, 16.dp)
        }
    }
}
