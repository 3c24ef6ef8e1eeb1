/*
 * Gives an already inflated notification row typed fields for its views: the left avatars, the
 * message, time and extras area, a right image, the follow toggle and an unread marker. Only bind
 * is offered, so the caller inflates the layout first.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/** The views of layout/activity_notification_view: a bell activity row (activities.ActivityNotificationView). */
class ActivityNotificationBinding(
    private val rootView: View,
    @JvmField val contentLayout: LinearLayout,
    @JvmField val headerContainer: FrameLayout,
    @JvmField val imageviewLeftSingle: ImageView,
    @JvmField val imageviewLeftFirstAvatar: ImageView,
    @JvmField val imageviewLeftSecondAvatar: ImageView,
    @JvmField val container: LinearLayout,
    @JvmField val messageText: TextView,
    @JvmField val timeText: TextView,
    @JvmField val extrasContainer: FrameLayout,
    @JvmField val imageviewRight: ImageView,
    @JvmField val followButton: ToggleButton,
    @JvmField val imageviewUnread: ImageView,
) : ViewBinding {

    /**
     * getRoot returns the very view passed to bind.
     */
    override fun getRoot(): View = rootView

    /**
     * The views are passed in constructor order. The image views, the containers and the text
     * views share types, so a misordered pair would compile and swap views.
     */
    companion object {
        /** Binds the row's views, inflated into [view]. */
        @JvmStatic
        fun bind(view: View): ActivityNotificationBinding = ActivityNotificationBinding(
            view,
            // the content: the message and time's taps are handed to it (ActivityItemClickListener)
            view.findViewById(R.id.activity_notification_container),
            view.findViewById(R.id.activity_notification_header),
            view.findViewById(R.id.activity_notification_left_single),
            view.findViewById(R.id.activity_notification_left_first),
            view.findViewById(R.id.activity_notification_left_second),
            view.findViewById(R.id.activity_notification_container),
            view.findViewById(R.id.activity_notification_message),
            view.findViewById(R.id.activity_notification_time),
            view.findViewById(R.id.activity_notification_extras),
            view.findViewById(R.id.activity_notification_right),
            view.findViewById(R.id.activity_notification_follow),
            view.findViewById(R.id.activity_notification_unread),
        )
    }
}
