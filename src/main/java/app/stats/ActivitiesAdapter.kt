/*
 * A RecyclerView adapter with a loading footer that works in one of two modes, fixed by the
 * constructor used. Kind 0 shows the stats carousel's photo, gear and follower cards. Kind 1 shows
 * activity notifications for a BellListener. getContentViewType turns each item into a view type
 * number, and createContentViewHolder builds the matching view inside a ProgressViewHolder.
 * bindContentViewHolder fills that view from the item at the same position. headerOrType,
 * photoListener and gearListener are shared between the modes with different meanings. Kind 0
 * reads them as the carousel type and the photo and follower listeners. Kind 1 casts them to click
 * callbacks.
 */
package app.stats

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.graphql.type.NotificationAction
import com.ixnoto.core.models.StatsGear
import com.ixnoto.core.models.StatsPhoto
import com.ixnoto.core.models.User
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.models.activities.ActivityStatsHighlightsItem
import com.ixnoto.viewer.bell.StatsHighlightsItemView
import app.loading.ProgressViewHolder
import app.loading.LoadingFooterAdapter
import app.recycler.ItemBindable as BindableView
import app.callbacks2.ActionDispatcher
import app.dispatch.ActionHandler
import app.feed.images.DateFormats
import activities.ActivityNotificationView as ActivityItemView2
import activities.ActivityNotificationItem as ActivityNotificationItemV2
import activities.DaysLeftView as BenefitNotificationCardView
import app.discover2.BellListener
import app.diskcache.Identifiable
import java.util.ArrayList

class ActivitiesAdapter : LoadingFooterAdapter
{
    // View type numbers returned by getContentViewType. Card views get 0, and -1 marks an item
    // neither mode recognises. kind is set once, to 0 or 1, by the constructor.
    val benefitViewType = 1
    val highlightsViewType = 2
    // Positions here are the adapter's content positions, and getContentCount returns this list's
    // size.
    var items: List<Any?> = ArrayList()
    val kind: Int
    val unknownViewType = -1

    var bellListener: BellListener? = null
    // In kind 0 this holds a CarouselType, which bindContentViewHolder casts without a null check.
    // In kind 1 createContentViewHolder casts it to the activity views' header click function, so
    // it stays null unless assigned.
    var headerOrType: Any? = null

    /** The stats carousel's type (kind 0: which counts the photo cards show); ChipSelectionHelper switches it. */
    var carouselType: CarouselType?
        get() = headerOrType as CarouselType?
        set(value) { headerOrType = value }
    /** The chart sections' name for [carouselType]. */
    var type: CarouselType?
        get() = carouselType
        set(value) { carouselType = value }
    // Kind 0 casts this to the PhotoCardListener given to photo cards. Kind 1 uses it as the
    // content click function for both activity view kinds.
    var photoListener: Any? = null
    /** Where kind 0's photo card taps go (ActionDispatcher 16 hands them on). */
    var photoClickListener: PhotoCardListener? = null
    /** The stats screen's carousel listener (StatsActivitySectionView): kind 0's photo cards open their photo through it. */
    var carouselListener: CarouselListener? = null
        set(value) {
            // Setting the carousel listener also rebuilds photoClickListener around it, and
            // clearing it to null clears photoClickListener too.
            field = value
            photoClickListener = value?.let { listener ->
                object : PhotoCardListener {
                    override fun onPhotoClick(photo: com.ixnoto.core.models.Photo) = listener.onPhotoSelected(photo)
                }
            }
        }
    // Kind 0 casts this to the SessionStore given to follower tiles. Kind 1 uses it as the
    // activity views' extras click function.
    var gearListener: Any? = null
    /** The items as a list the stats carousel's observer (UiUpdateObserver kind 5) clears and replaces. */
    var dataItems: MutableList<out Any?>
        get() = items as MutableList<out Any?>
        set(value) { items = value }
    // Loading state is shown only through the footer row that the base adapter adds after the
    // content rows.
    fun showLoading() = showFooter()
    fun hideLoading() = hideFooter()
    /**
     * The screen's listener, which the follower tiles' taps reach through ActionHandler kind 10: the carousel
     * listener takes a tile's avatar or name as a user tap and its follow button as onFollowClicked.
     */
    val callbacks: Any? get() = carouselListener?.let { listener ->
        object : SessionStore {
            // Each read of callbacks builds a new wrapper. If carouselListener is null, the getter
            // returns bellListener instead.
            override fun openProfile(user: User, avatar: View) = listener.onUserClicked(user, avatar)

            override fun onFollowClicked(view: FollowerItemView, user: User) =
                listener.onFollowClicked(view.binding.e as View, user)
        }
    } ?: bellListener

    // Kind 0 starts on the first carousel type. Both dispatchers hold this adapter so that card
    // taps can reach its listeners.
    constructor() : super() {
        this.kind = 0
        headerOrType = CarouselType.PHOTO_PULSE
        photoListener = ActionDispatcher(16, this)
        gearListener = ActionHandler(10, this)
    }

    // Kind 1 leaves headerOrType, photoListener and gearListener null, so the activity views get
    // null click handlers until these are set.
    constructor(newBellListener: BellListener) : super() {
        kind = 1
        bellListener = newBellListener
    }

    override fun getContentCount(): Int {
        return items.size
    }

    // Kind 0 chooses by the item's class: StatsPhoto gives 0, StatsGear gives 1 and User gives 2.
    // Kind 1 chooses by the item's type string: "activity" gives 0, or 1 when its data's action is
    // PULSEPX_REWARD_CLAIM, and "activity_stats" gives 2.
    override fun getContentViewType(position: Int): Int {
        if (kind == 0) {
            val item = items[position]
            return when (item) {
                is StatsPhoto -> 0
                is StatsGear -> benefitViewType
                is User -> highlightsViewType
                else -> unknownViewType
            }
        }
        // In kind 1 every item must be an ActivityItem, or this cast throws.
        val item = items[position] as ActivityItem
        return when (item.type) {
            "activity" -> {
                val data = item.data as ActivityNotificationItemV2
                if (data.type == NotificationAction.PULSEPX_REWARD_CLAIM) benefitViewType else 0
            }
            "activity_stats" -> highlightsViewType
            else -> unknownViewType
        }
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 0) {
            val item = items[position] as Identifiable
            if (item is StatsPhoto) {
                // The carousel type's ordinal picks the card's counter. For example, ordinal 1
                // gives TOTAL_VIEWS. An ordinal above 2 gives null, so the card keeps its previous
                // type.
                val type = when ((headerOrType as CarouselType).ordinal) {
                    0 -> CallMarker.PULSE
                    1 -> CallMarker.TOTAL_VIEWS
                    2 -> CallMarker.SOURCE
                    else -> null
                }
                type?.let { (holder.itemView as StatsPhotoCardView).setCardType(it) }
            }
            (holder.itemView as BindableView).bind(item)
        } else {
            val type = holder.itemViewType
            // Items with type -1 are skipped here. In kind 1, createContentViewHolder has already
            // thrown for that view type.
            if (type != unknownViewType) {
                val item = items[position] as ActivityItem
                when (type) {
                    0 -> {
                        val view = holder.itemView as ActivityItemView2
                        val data = item.data as ActivityNotificationItemV2
                        view.bind(data)
                    }
                    benefitViewType -> {
                        val view = holder.itemView as BenefitNotificationCardView
                        val data = item.data as ActivityNotificationItemV2
                        view.item = data

                        val binding = view.binding
                        val unreadDotView = binding.unreadDotView
                        // GONE hides the unread dot and also frees its layout space, so read cards
                        // lose the gap.
                        val visibility = if (data.unread) View.VISIBLE else View.GONE
                        unreadDotView.setVisibility(visibility)

                        val days = data.publishedAt
                        // The label shows the time elapsed since publishedAt, not the date itself.
                        val text = DateFormats.relativeTimeSince(days)
                        binding.labelText.setText(text)
                    }
                    highlightsViewType -> {
                        val data = item.data as ActivityStatsHighlightsItem
                        val view = holder.itemView as StatsHighlightsItemView
                        // The highlights row has its own nested adapter, which takes the highlight
                        // list on every bind.
                        view.adapter.updateItems(data.highlights)
                    }
                }
            }
        }
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (kind == 0) {
            val context = parent.context
            // Every content view is wrapped in a ProgressViewHolder. In kind 0, any view type
            // other than 0 or 1 gets a FollowerItemView, including -1.
            return ProgressViewHolder(
                when (viewType) {
                    0 -> StatsPhotoCardView(photoListener as PhotoCardListener, context)
                    benefitViewType -> GearStatsCardView(context)
                    else -> FollowerItemView(gearListener as SessionStore, context)
                }
            )
        }
        val context = parent.context
        return ProgressViewHolder(
            when (viewType) {
                0 -> ActivityItemView2(context, bellListener as BellListener).apply {
                    // These casts let null through, and a null leaves that click unhandled on the
                    // view.
                    onHeaderClick = headerOrType as Function1<ActivityNotificationItemV2, Unit>?
                    onContentClick = photoListener as Function1<ActivityNotificationItemV2, Unit>?
                    onExtrasClick = gearListener as Function1<ActivityNotificationItemV2, Unit>?
                }
                benefitViewType -> BenefitNotificationCardView(context).apply {
                    onContentClick = photoListener as Function1<ActivityNotificationItemV2, Unit>?
                }
                // Highlights views get no listeners; their content arrives only through bind.
                highlightsViewType -> {
                    StatsHighlightsItemView(context)
                }
                else -> throw RuntimeException("Invalid viewType in ActivitiesAdapter.onCreateViewHolder")
            }
        )
    }
}
