/*
 * Gathers the push notification screen's views after inflation so that callers work with fields.
 * inflate builds the layout under a NestedScrollView, attaches it on request and passes the views
 * it finds by id to the constructor in parameter order. getRoot and scrollView both give that same
 * scroll view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.viewbinding.BoundView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/**
 * The views of fragment_push_notifications: the warning shown when the system settings switch
 * notifications off (with the button that opens them), the push channels' list and its empty state.
 */
class PushNotificationsBinding(
    private val rootView: NestedScrollView,
    @JvmField val pushWarningMessageLayout: View,
    @JvmField val pushWarningMessageTitleTextView: TextView,
    @JvmField val actionButton: View,
    @JvmField val recyclerView: EmptyStateRecyclerView,
    @JvmField val emptyState: View,
) : BoundView {

    /**
     * The root is private, so the same scroll view is exposed again here for callers that scroll
     * it.
     */
    @JvmField
    val scrollView: NestedScrollView = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PushNotificationsBinding {
            val root = inflater.inflate(R.layout.fragment_push_notifications, parent, false) as NestedScrollView
            // Adding only after a detached inflate means a null parent is skipped rather than
            // used.
            if (attachToParent) parent?.addView(root)
            return PushNotificationsBinding(
                root,
                root.findViewById(R.id.push_warning_message_layout),
                root.findViewById(R.id.push_warning_message_title),
                root.findViewById(R.id.action_button),
                root.findViewById(R.id.recycler_view),
                root.findViewById(R.id.empty_state_view),
            )
        }
    }
}
