/*
 * Backs the activity feed list. Each ActivityFeedItem's event-type string maps to a view type and
 * a card view. While loading starts on an empty list, two shimmer placeholders are shown. The
 * connectivity listener is active only between the owner's ON_RESUME and ON_PAUSE. When the
 * connection really changes, every row gets a range change with payload 1, and onBindViewHolder
 * turns that into an onConnectivityChanged call instead of a full rebind. Items are replaced
 * through setItems or added at the end through appendItems.
 */
package com.ixnoto.viewer.feedv2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.viewer.R
import com.ixnoto.viewer.feedv2.views.FeedCardBaseView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import app.modules.ui.binding.ItemBindable
import app.modules.network.connectivity.ConnectivityMonitor
import app.modules.network.connectivity.NetworkMonitor
import app.modules.data.bus.DataItem
import app.modules.feed.loading.FeedLoadable
import app.modules.viewer.adapters.BaseFeedAdapter
import app.modules.viewer.feed.ConnectivityAwareView
import app.modules.viewer.feed.cards.FeedCardListeners
import app.modules.viewer.feed.cards.FollowPhotographerCardView
import app.modules.viewer.feed.cards.FeaturedPhotographerCardView
import app.modules.viewer.feed.cards.RenviRioCardView
import app.modules.viewer.feed.cards.MultiPhotosCardView
import app.modules.viewer.feed.cards.QuestWinnersCardView
import app.modules.viewer.feed.cards.ResourceCardView
import app.modules.viewer.feed.cards.SinglePhotoCardView

/**
 * connectivityProvider is cast to NetworkMonitor at each use, so any other ConnectivityMonitor
 * throws ClassCastException there.
 */
class ActivityFeedAdapter(
    lifecycleOwner: LifecycleOwner,
    private val connectivityProvider: ConnectivityMonitor,
    private val cardListener: FeedCardBaseView.FeedCardActionListener?,
    private val feedItemListener: FeedCardListeners.Listener?,
    private val renviRioListener: RenviRioCardView.Listener?
): BaseFeedAdapter(), FeedLoadable, LifecycleEventObserver, ConnectivityMonitor.Listener {

    /**
     * While true, every position reports view type 2 and the count gains two rows.
     */
    private var showShimmer: Boolean = false
    /**
     * The last connection value that was pushed to the rows. Because it starts false, the first
     * callback while connected triggers a refresh.
     */
    private var connectivityState = false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            (connectivityProvider as NetworkMonitor).addListener(this)
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            (connectivityProvider as NetworkMonitor).removeListener(this)
        }
    }

    /**
     * Shimmer mode is left with a full refresh. Otherwise hiding loading is handled by the base
     * class.
     */
    override fun hideLoading() {
        if (showShimmer) {
            showShimmer = false
            notifyDataSetChanged()
        } else {
            super.hideLoading()
        }
    }

    /**
     * Shimmer rows are shown only when the adapter reports no items. Otherwise the base class
     * shows its own loading state.
     */
    override fun showLoading() {
        if (itemCount == 0) {
            showShimmer = true
            notifyDataSetChanged()
        } else {
            super.showLoading()
        }
    }

    /**
     * setItems keeps the caller's list instance rather than a copy, so later changes the caller
     * makes to that list show up here.
     */
    private var feedItems: MutableList<ActivityFeedItem<*, *>> = ArrayList()

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Sends no change notification, so the caller must refresh the list afterwards.
     */
    override fun clear() {
        feedItems.clear()
    }

    /**
     * A non-Int payload, or an Int other than 1, leaves the row unchanged.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads[0] as? Int != null) {
            // Payload 1 marks a connectivity-only update
            if (payloads[0] as Int == 1) {
                (holder.itemView as? ConnectivityAwareView)
                    ?.onConnectivityChanged((connectivityProvider as NetworkMonitor).isConnected())
            }
        }
    }

    /**
     * Example: stored false, now connected. The stored value becomes true and all rows get payload
     * 1. A repeat callback while still connected returns early.
     */
    override fun onConnectivityStateChanged(state: ConnectivityMonitor.State) {
        if ((connectivityProvider as NetworkMonitor).isConnected() == connectivityState)
            return
        connectivityState = (connectivityProvider as NetworkMonitor).isConnected()
        notifyItemRangeChanged(0, itemCount, 1)
    }

    /**
     * The full refresh matches the wholesale replacement of the list.
     */
    override fun setItems(items: MutableList<ActivityFeedItem<*, *>>) {
        feedItems = items
        notifyDataSetChanged()
    }

    /**
     * Scans linearly and matches only "single_photo" items whose first object has this id. Returns
     * the first match, or -1 if there is none.
     */
    fun indexOfPhotoId(photoId: Int): Int {
        (0 until feedItems.size).forEach { index ->
            val feedItem = feedItems[index]
            if (feedItem.activityFeedEventType == "single_photo"
                && (feedItem.objectItems?.get(0) as DataItem?)?.id == photoId)
                return index
        }

        return -1
    }

    // View type 2 is the shimmer placeholder
    override fun getContentItemViewType(position: Int): Int =
        if (showShimmer || feedItems[position] == null)
            2
        else when (feedItems[position].activityFeedEventType) {
            "multi_photos" -> 6
            "quest_winners" -> 7
            "featured_photographer" -> 3
            "follow_photographer" -> 4
            "single_photo" -> 5
            "renviRio" -> 9
            "resource" -> 8
            else -> -1
        }

    /**
     * Example: 3 items in shimmer mode give 5 rows, and 3 items otherwise give 3 rows.
     */
    override fun getContentItemCount(): Int = feedItems.size + if (showShimmer) 2 else 0

    /**
     * Each case here must match a value returned by getContentItemViewType; any other view type
     * throws.
     */
    override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return FeedViewHolder(
            when (viewType) {
                4 ->
                    FollowPhotographerCardView(context, cardListener, feedItemListener)
                6 ->
                    MultiPhotosCardView(context, cardListener)
                7 ->
                    QuestWinnersCardView(context, cardListener)
                3 ->
                    FeaturedPhotographerCardView(context, 2, feedItemListener, null)
                2 ->
                    LayoutInflater.from(context).inflate(R.layout.feed_shimmer_item, parent, false)
                5 ->
                    SinglePhotoCardView(context, cardListener)
                9 ->
                    RenviRioCardView(context, cardListener, renviRioListener)
                8 ->
                    ResourceCardView(context, cardListener)
                -1 ->
                    View(context)
                else ->
                    throw RuntimeException("Invalid viewType in ActivityFeedAdapter.onCreateViewHolder")
            }
        )
    }

    /**
     * Shimmer rows get no binding. Every other row binds its item and gets the current connection
     * state right away.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == 2) {
            return
        }

        (holder.itemView as? ItemBindable)?.bind(feedItems[position])
        (holder.itemView as? ConnectivityAwareView)
            ?.onConnectivityChanged((connectivityProvider as NetworkMonitor).isConnected())
    }

    /**
     * Example: with 10 existing items, appending 5 reports an insertion at index 10 with a count
     * of 5.
     */
    override fun appendItems(items: MutableList<ActivityFeedItem<*, *>>) {
        val itemStartIndex = feedItems.size
        feedItems.addAll(items)
        notifyItemRangeInserted(itemStartIndex, items.size)
    }

    /**
     * A plain holder that just wraps the card view.
     */
    class FeedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
