/*
 * Binds the email notifications layout, not stats. inflate builds fragment_email_notifications,
 * attaches it on request and finds the channel list and its empty state by id. getRoot returns the
 * inflated root.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.viewbinding.BoundView
import com.ixnoto.components.views.recyclerview.EmptyStateRecyclerView
import com.ixnoto.viewer.R

/** The views of fragment_email_notifications: the email channels' list and its empty state. */
class StatsType(
    private val rootView: View,
    @JvmField val recyclerView: EmptyStateRecyclerView,
    @JvmField val emptyStateView: View,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StatsType {
            val root = inflater.inflate(R.layout.fragment_email_notifications, parent, false)
            if (attachToParent) parent?.addView(root)
            // These are the same ids the push notification binding uses; each binding looks them
            // up inside its own root.
            return StatsType(root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.empty_state_view))
        }
    }
}
