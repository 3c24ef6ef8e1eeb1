/*
 * Feeds a RecyclerView with activity feed items, picking a card view for each item from its
 * eventType string. The adapter subscribes to the feed state source only while its lifecycle is
 * resumed. When the loading flag flips, it sends a partial rebind with payload 1, which updates
 * only the loading display of engagement views and does not rebind whole cards. While shimmer is
 * on, every row reports the placeholder type.
 */
package com.ixnoto.viewer.home.activityfeed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.feedv2.ActivityFeedItem
import com.ixnoto.viewer.R
import com.ixnoto.components.views.recyclerview.RecyclerAdapterBase
import com.ixnoto.components.views.recyclerview.ItemCollection
import com.ixnoto.components.views.recyclerview.BindableView

@Suppress("UNCHECKED_CAST")
class ActivityFeedAdapter(
    lifecycleOwner: LifecycleOwner,
    feedController: ActivityFeedController,
    cardListenerSource: ActivityFeedFragment.CardActionsListener,
    itemListenerSource: ActivityFeedFragment.FeedItemClickListener,
    questListenerSource: ActivityFeedFragment.QuestClickListener,
) : RecyclerAdapterBase(), ItemCollection<ActivityFeedItem<*, *>>, LifecycleEventObserver, FeedStateSource.FeedStateListener {

    /**
     * The constructor's arguments are kept under narrower interface types, and only those
     * interfaces are used below.
     */
    private val feedController: FeedStateSource = feedController
    private val cardListener: FeedCard.CardListener = cardListenerSource
    private val itemListener: FeedItemView.FeedItemListener = itemListenerSource
    private val questListener: RenviRioCardView.QuestListener = questListenerSource

    private var showShimmer = false
    /**
     * Holds the last loading flag that was seen, so states that leave the flag unchanged cause no
     * redraw.
     */
    private var lastLoadingState = false

    private var items: MutableList<ActivityFeedItem<*, *>> = arrayListOf()

    init {
        // Registering at construction lets onStateChanged add and remove the feed listener as the
        // owner resumes and pauses.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun addItems(newItems: List<ActivityFeedItem<*, *>>) {
        val oldSize = items.size
        items.addAll(newItems)
        // Insertion starts at the old end: with 5 items and 3 new ones, positions 5 to 7 are
        // announced.
        notifyItemRangeInserted(oldSize, newItems.size)
    }

    override fun setItems(newItems: List<ActivityFeedItem<*, *>>) {
        // Nulls are dropped before the list is replaced, and a full redraw follows.
        items = newItems.filterNotNull().toMutableList()
        notifyDataSetChanged()
    }

    override fun clear() {
        items.clear()
    }

    override fun showShimmerIfEmpty() {
        // Shimmer is turned on only when nothing is shown; in every other case the base class
        // decides.
        if (itemCount == 0) {
            showShimmer = true
            notifyDataSetChanged()
        } else super.showShimmerIfEmpty()
    }

    override fun hideShimmer() {
        // A full redraw happens only if this adapter turned shimmer on.
        if (showShimmer) {
            showShimmer = false
            notifyDataSetChanged()
        } else
            super.hideShimmer()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) feedController.addListener(this)
        else if (event == Lifecycle.Event.ON_PAUSE) feedController.removeListener(this)
    }

    override fun onFeedStateChanged(state: FeedStateSource.FeedState) {
        // The check reads the controller's flag and ignores the state argument: two loading states
        // in a row return early on the second.
        if (feedController.isLoading() == lastLoadingState) return
        lastLoadingState = feedController.isLoading()
        // Payload 1 is handled in onBindViewHolder and refreshes only the loading display.
        notifyItemRangeChanged(0, itemCount, 1)
    }

    // Two extra shimmer placeholders while loading
    override fun getDataItemCount() = items.size + (if (showShimmer) 2 else 0)

    override fun getDataItemViewType(position: Int) = when {
        // The shimmer test runs first and short-circuits, so the two extra positions past
        // items.size are never indexed.
        showShimmer || items[position] == null -> 2 // shimmer placeholder
        else -> when (items[position].eventType) {
            "featured_photographer" -> 3
            "follow_photographer" -> 4
            "single_photo" -> 5
            "multi_photos" -> 6
            "quest_winners" -> 7
            "renviRio" -> 9
            else -> -1
        }
    }

    override fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows have no data to bind.
        if (holder.itemViewType == 2) return
        (holder.itemView as? BindableView)?.bind(items[position])
        (holder.itemView as? FeedEngagementViewListener)?.setLoading(feedController.isLoading())
    }

    /**
     * An empty payload list gives a full bind through the base class; any non-empty payload whose
     * first entry is not 1 does nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>)  {
        if (payloads.isEmpty())
            super.onBindViewHolder(holder, position, payloads)
        else if (payloads[0] as? Int == 1) { // Payload 1: loading state changed
            (holder.itemView as? FeedEngagementViewListener)?.setLoading(feedController.isLoading())
        }
    }

    override fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        // These view types match getDataItemViewType. An unknown eventType (-1) gets a blank View,
        // and any other value throws.
        return ActivityFeedViewHolder( when(viewType) {
            2 -> LayoutInflater.from(context).inflate(R.layout.feed_shimmer_item, parent, false)
            3 -> FeedCardView(context, 2, itemListener, null)
            4 -> FeedPhotoCardView(context, cardListener, itemListener)
            5 -> SinglePhotoCardView(context, cardListener)
            6 -> MultiPhotoCardView(context, cardListener)
            7 -> QuestWinnersCardView(context, cardListener)
            9 -> RenviRioCardView(context, cardListener, questListener)
            -1 -> View(context)
            else -> throw RuntimeException("Invalid viewType in ActivityFeedAdapter.onCreateViewHolder")
        })
    }

    /**
     * Holds any view, since binding casts itemView to the interface it needs.
     */
    class ActivityFeedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
