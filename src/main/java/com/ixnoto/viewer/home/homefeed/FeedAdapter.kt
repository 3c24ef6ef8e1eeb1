/*
 * Drives a RecyclerView home feed that mixes data rows from items with optional extra rows: a
 * banners row at the top, two shimmer placeholder rows, or a loading footer at the bottom. The
 * show flags set the row count and decide how an adapter position maps to an index in items.
 * getItemViewType turns each row's eventType into a view type, and onCreateViewHolder turns that
 * into a view. The adapter also follows a boolean feed state, listening for changes only between
 * resume and pause. On a change it sends a payload that enables or disables interaction on bound
 * rows without rebinding them.
 */
package com.ixnoto.viewer.home.homefeed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import banners.FeatureBannersView
import com.ixnoto.core.models.feedv2.FeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.home.views.FeedCardUploadsView
import app.diskcache.Identifiable as DataItem
import com.ixnoto.viewer.home.activityfeed.ActivityFeedController
import com.ixnoto.viewer.home.activityfeed.FeedStateSource
import feedviews.DiscoverPhotosView
import feedviews.PhotographerFeedView as FeedCardView
import feedviews.FeedEngagementViewListener
import app.client.viewer.feed.views.FeedPositionView
import feedviews.GalleryFeedView as GalleryCardView
import listviews.BindableView
import loading.LoadingFooterView

class FeedAdapter(
    private val lifecycleOwner: LifecycleOwner,
    activityFeedController: ActivityFeedController,
    private val cardListener: feedviews.HomeFeedCardListener,
    private val galleryListener: feedviews.GalleryFeedView.HomeFeedUserEvents,
    private val photographerListener: feedviews.PhotographerFeedView.FeedCardListener,
    private val photographerCarouselListener: feedviews.FeedHeaderView.FeedHeaderListener,
    private val discoverPhotosListener: feedviews.DiscoverPhotosView.FeaturedPhotographerViewListener,
    private val featureBannersListener: banners.FeatureBannersView.FeatureBannerListener
) : RecyclerView.Adapter<FeedAdapter.FeedViewHolder>(), LifecycleEventObserver, FeedStateSource.FeedStateListener {

    var items: MutableList<FeedItem<DataItem>> = mutableListOf()
    /**
     * Held as the FeedStateSource interface; the controller passed in is also read once in init
     * for the starting state.
     */
    private val feedState: FeedStateSource = activityFeedController
    /**
     * Last interaction state pushed to rows; onFeedStateChanged compares against it so that only a
     * real flip triggers a refresh.
     */
    private var cachedFeedState: Boolean

    var showShimmer = false // Shows a set of 2 shimmer effect animated loading rows
    var showLoadingFooter = false // Shows a loading footer as the last row
    var showHeader = false // Shows FeatureBannersView
    /**
     * Delegates to showHeader, so both names read and write one flag.
     */
    var showFeatureBanners: Boolean by ::showHeader

    init {
        // Registered in init, so ON_RESUME and ON_PAUSE events reach onStateChanged for as long as
        // the owner's lifecycle runs.
        lifecycleOwner.lifecycle.addObserver(this)
        cachedFeedState = activityFeedController.currentState()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // The feed state listener is attached only while resumed, so changes made while paused
            // reach the adapter only if another change arrives after resume.
            feedState.addListener(this)
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            feedState.removeListener(this)
        }
    }

    override fun onFeedStateChanged(state: FeedStateSource.FeedState) {
        // The current value is read from the source; if it equals the cached one, nothing is
        // refreshed.
        if (feedState.currentState() == cachedFeedState) {
            return
        }
        cachedFeedState = feedState.currentState()
        // Payload 1 is routed by the payload overload of onBindViewHolder to setInteractionEnabled
        // alone, so rows are not fully rebound.
        notifyItemRangeChanged(0, itemCount, 1)
    }

    override fun getItemCount(): Int {
        // Footer and shimmer are exclusive here: the footer adds 1, shimmer adds 2 only when there
        // is no footer, and the header counts only when shimmer is off. Example: header on, footer
        // on and 3 items gives 1 + 1 + 3 = 5 rows; shimmer on, header on, no footer and no items
        // gives 2.
        return (if (showLoadingFooter) 1 else if (showShimmer) 2 else 0) +
                (if (showHeader && !showShimmer) 1 else 0) +
                items.size
    }

    override fun getItemViewType(position: Int) = when {
        position == RecyclerView.NO_ID.toInt() -> RecyclerView.NO_ID.toInt()
        // Checked first so the last row is the footer even when items or the header are present;
        // with showHeader and 3 items, position 0 is the banners, 1 to 3 map to items 0 to 2, and
        // 4 is the footer.
        showLoadingFooter && position == itemCount - 1 -> ViewType.FEED_LOADING_FOOTER
        // While shimmer is on, every other row is a placeholder, which matches getItemCount
        // leaving the header out.
        showShimmer -> ViewType.SHIMMER
        showHeader && position == 0 -> ViewType.FEATURE_BANNERS
        else -> {
            val actualPosition = if (showHeader) {
                position - 1
            } else {
                position
            }
            // Unknown event types fall through to NO_ID, for which onCreateViewHolder has no view
            // and throws.
            items[actualPosition]?.let {
                when (it.eventType) {
                    "photo_upload" -> ViewType.FEED_UPLOAD
                    "gallery_published" -> ViewType.GALLERY_PUBLISH
                    "featured_photographer" -> ViewType.FEATURED_PHOTOGRAPHERS
                    "editors_choice",
                    "best_galleries",
                    "quest_photos" -> ViewType.FEATURE_DISCOVER_PHOTOS
                    "feed_discover_photos_header" -> ViewType.FEATURE_DISCOVER_PHOTOS_HEADER
                    else -> RecyclerView.NO_ID.toInt()
                }
            } ?: RecyclerView.NO_ID.toInt()
        }
    }

    /**
     * Returns the adapter position of the first non-banner item whose first object has the given
     * id, shifted by one when the header row is shown, or -1 when none matches.
     */
    fun findPositionForId(id: Int): Int {
        items.forEachIndexed { i, it ->
            if (!it.isBanner && (it.objects[0] as DataItem).id == id) return if (showHeader) i + 1 else i
        }
        return -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)

        // Each view type from getItemViewType maps to one view; any other value yields null and
        // the RuntimeException below.
        val view = when (viewType) {
            ViewType.FEED_UPLOAD -> FeedCardUploadsView(
                context,
                listener = cardListener,
                lifecycleOwner = lifecycleOwner
            )
            ViewType.GALLERY_PUBLISH -> GalleryCardView(
                context,
                galleryListener
            )

            ViewType.FEATURED_PHOTOGRAPHERS -> FeedCardView(
                context,
                1,
                photographerListener,
                photographerCarouselListener
            )

            ViewType.SHIMMER ->
                inflater.inflate(R.layout.feed_shimmer_item, parent, false)

            ViewType.FEED_LOADING_FOOTER -> LoadingFooterView(context)
            ViewType.FEATURE_BANNERS -> FeatureBannersView(context, featureBannersListener)
            ViewType.FEATURE_DISCOVER_PHOTOS_HEADER ->
                inflater.inflate(R.layout.item_feed_discover_photos_header_view, parent, false)
            ViewType.FEATURE_DISCOVER_PHOTOS ->
                DiscoverPhotosView(context, discoverPhotosListener)
            else -> null
        }
        return FeedViewHolder(
            view ?: throw RuntimeException("Invalid viewType in FeedAdapter.onCreateViewHolder")
        )
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, i: Int) {
        val viewType = viewHolder.itemViewType
        // Footer, shimmer and banner rows carry no item data, so nothing is bound.
        if (viewType == ViewType.FEED_LOADING_FOOTER || viewType == ViewType.SHIMMER || viewType == ViewType.FEATURE_BANNERS) {
            return
        }
        // Item positions are shifted by one while the banners header is shown
        val position = if (showHeader) i - 1 else i
        (viewHolder.itemView as? FeedEngagementViewListener)?.setInteractionEnabled(feedState.currentState())
        val feedItem = items[position]
        val itemView = viewHolder.itemView
        // Views that are not BindableView get no item data.
        if (itemView is BindableView<*>) {
            (itemView as? FeedPositionView)?.setFeedPosition(position)
            @Suppress("UNCHECKED_CAST")
            (itemView as BindableView<FeedItem<DataItem>>).bind(feedItem)
        }
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int, payloads: MutableList<Any>) {
        // Without payloads this falls back to the full bind above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads)
        } else {
            // Only the first payload is read, and it must be an Int; type 1 is the interaction
            // refresh sent by onFeedStateChanged.
            val type = payloads[0] as Int
            if (type == 1) {
                (viewHolder.itemView as? FeedEngagementViewListener)?.run {
                    setInteractionEnabled(feedState.currentState())
                }
            }
        }
    }

    class FeedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * View type ids; any value from getItemViewType other than these, such as NO_ID, makes
     * onCreateViewHolder throw.
     */
    private object ViewType {
        internal const val FEED_UPLOAD = 1
        internal const val GALLERY_PUBLISH = 9
        internal const val FEATURED_PHOTOGRAPHERS = 10
        internal const val FEATURE_DISCOVER_PHOTOS_HEADER = 11
        internal const val FEATURE_DISCOVER_PHOTOS = 12

        internal const val SHIMMER = 8
        internal const val FEED_LOADING_FOOTER = 4
        internal const val FEATURE_BANNERS = 13
    }
}
