/*
 * Shows one activity notification as a reusable row. bind copies an ActivityNotificationItem into
 * the inflated layout: one or two header avatars, the Markdown message, a relative time, and
 * either a photo thumbnail or a follow button, chosen by the type of the first extra entry. While
 * a row whose first extra is a user is attached to the window, it registers a listener with the
 * shared FeedStore under that user's cursor, and it removes the listener on detach. bind must run
 * before the view is attached, because both window callbacks read the lateinit item.
 */
package activities

import com.ixnoto.viewer.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.binding.ActivityNotificationBinding
import app.core.applyElevation
import app.core.dpToPx
import app.core.getDrawableCompat
import app.diskcache.FeedStore
import app.diskcache.Identifiable
import app.discover2.BellListener
import app.dispatch.DispatchHolder
import app.feed.images.DateFormats
import app.gallery.detail.PhotoUserBinder
import app.diskcache.CacheStore
import com.ixnoto.core.jackie.ItemCursor
import com.ixnoto.core.models.Photo
import com.ixnoto.core.models.User
import io.noties.markwon.Markwon
import io.noties.markwon.linkify.LinkifyPlugin

class ActivityNotificationView : RelativeLayout {
    val binding: ActivityNotificationBinding
    lateinit var activityItem: ActivityNotificationItem
    /**
     * The renderer is built once per view, and the linkify plugin turns plain URLs in the message
     * into links.
     */
    private val textRenderer: Markwon = Markwon.builder(context).usePlugin(LinkifyPlugin.create()).build()
    var onContentClick: ((ActivityNotificationItem) -> Unit)? = null
    var onHeaderClick: ((ActivityNotificationItem) -> Unit)? = null
    var onExtrasClick: ((ActivityNotificationItem) -> Unit)? = null
    /**
     * Receives follow and unfollow requests from the follow button; while it is null, taps on the
     * button do nothing.
     */
    var userFollowListener: BellListener?

    // Refreshes the follow button when the cached user changes.
    private val followUpdateListener = PhotoUserBinder(13, this)

    constructor(context: Context, userFollowListener: BellListener?) : super(context, null, 0) {
        this.userFollowListener = userFollowListener
        LayoutInflater.from(context).inflate(R.layout.activity_notification_view, this)
        binding = ActivityNotificationBinding.bind(this)
        val paddingUnit = context.dpToPx(8f)
        setPadding(paddingUnit, paddingUnit, paddingUnit, paddingUnit)
        background = context.getDrawableCompat(R.drawable.bg_white_recyclerview_item)
        context.applyElevation(this, 1f)


        // The five listeners differ only in their index, from 0 to 4, one for each tappable region
        // of the row.
        binding.extrasContainer.setOnClickListener(ActivityItemClickListener(this, 0))
        binding.container.setOnClickListener(ActivityItemClickListener(this, 1))
        binding.headerContainer.setOnClickListener(ActivityItemClickListener(this, 2))
        binding.timeText.setOnClickListener(ActivityItemClickListener(this, 3))
        binding.messageText.setOnClickListener(ActivityItemClickListener(this, 4))
    }

    fun bind(data: ActivityNotificationItem) {
        activityItem = data

        with(binding) {
            // Every image and button is reset before it is filled, so rebinding the view to
            // another item leaves no avatar, thumbnail or follow button from the previous item.
            imageviewUnread.visibility =
                if (activityItem.unread) View.VISIBLE else View.GONE


            val singleImage = imageviewLeftSingle
            val imageFirst = imageviewLeftFirstAvatar
            val imageSecond = imageviewLeftSecondAvatar
            for (imageView in listOf(singleImage, imageFirst, imageSecond)) {
                imageView.visibility = View.GONE
            }

            singleImage.setImageBitmap(null)
            imageFirst.setImageBitmap(null)
            imageSecond.setImageBitmap(null)

            // One header fills the large single image. Two or more headers use only the first two,
            // as a pair of avatars, so a third header is not shown. Each entry is cast to String,
            // so a header of any other type throws ClassCastException.
            if (activityItem.headers.isNotEmpty()) {
                if (activityItem.headers.size == 1) {
                    DispatchHolder.getInstance().loadWithOptions(
                        activityItem.headers[0] as String,
                        singleImage,
                        2131100716
                    )
                    singleImage.visibility = View.VISIBLE
                } else {
                    DispatchHolder.getInstance()
                        .loadWithOptions(
                            activityItem.headers[0] as String,
                            imageFirst,
                            R.drawable.ic_user_male
                        )
                    DispatchHolder.getInstance()
                        .loadWithOptions(
                            activityItem.headers[1] as String,
                            imageSecond,
                            R.drawable.ic_user_male
                        )
                    imageFirst.visibility = View.VISIBLE
                    imageSecond.visibility = View.VISIBLE
                }
            }
            val message = activityItem.message
            textRenderer.setMarkdown(messageText, message)
            timeText.text = DateFormats.relativeTimeSince(activityItem.publishedAt)
            imageviewRight.setImageBitmap(null)

            for (view in listOf(followButton, imageviewRight)) {
                view.visibility = View.GONE
            }

            // Both checks test the same first extra entry, so a row shows at most one of the
            // thumbnail and the follow button; entries after the first are ignored.
            if (!activityItem.extra.isNullOrEmpty()) {
                val bookmark = activityItem.extra!![0]
                if (bookmark is Photo) {
                    val imageUrl = bookmark.getImageUrlForSize(33)
                    DispatchHolder.getInstance()
                        .load(imageUrl, imageviewRight)
                    imageviewRight.visibility = View.VISIBLE
                }
                val recommendation = activityItem.extra!![0]
                if (recommendation is User) {
                    setFollowButton(recommendation)
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Only rows whose first extra is a User subscribe; photo rows and rows without extras skip
        // this.
        if (!activityItem.extra.isNullOrEmpty() && activityItem.extra?.get(0) is User) {
            val itemStore = FeedStore.getInstance()
            val item = activityItem.extra!![0] as Identifiable?

            item?.let {
                val cursor = ItemCursor(it)
                // The store's cached copy of the user is preferred. On a cache miss, the item's
                // own user is written into the store and used instead, so the dispatch below
                // always has a non-null user.
                val queryResult = (itemStore.cache as CacheStore).getItem(cursor) as Identifiable? ?: run {
                    itemStore.updateItem(it, false)
                    it
                }
                followUpdateListener.let { listener ->
                    if (itemStore.addListener(listener, cursor)) {
                        FeedStore.dispatchUpdate(listOf(listener), queryResult, 1)
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        if (!activityItem.extra.isNullOrEmpty() && activityItem.extra?.get(0) is User) {
            val itemStore = FeedStore.getInstance()
            val item = activityItem.extra?.get(0) as Identifiable?

            item?.let {
                val cursor = ItemCursor(it)
                followUpdateListener.let { listener ->
                    if (itemStore.removeListener(listener, cursor)) {
                        FeedStore.dispatchUpdate(listOf(listener), it, 2)
                    }
                }
            }
        }
    }

    private fun setFollowButton(user: User) {
        // Banned or deleted users get no button, so it stays hidden as bind left it.
        if (user.isBannedOrDeleted) return

        with(binding) {
            followButton.isChecked = user.isFollowing
            followButton.visibility = View.VISIBLE
            // isFollowing is read from the captured User at tap time, so the one listener sends
            // unfollow while following and follow otherwise.
            followButton.setOnClickListener { view ->
                if (user.isFollowing) {
                    userFollowListener?.onUserUnfollow(view, user)
                } else {
                    userFollowListener?.onUserFollow(view, user)
                }
            }
        }
    }

    companion object {
        /** Shows [user]'s follow state on [view]'s button (PhotoUserBinder kind 13, on a change of that user). */
        @JvmStatic
        fun refreshFollowButton(view: ActivityNotificationView, user: User) = view.setFollowButton(user)
    }
}
