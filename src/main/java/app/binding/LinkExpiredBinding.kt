/*
 * Holds the expired-link screen's views. inflate creates the layout and attaches it only when
 * asked, then bind looks up the two texts and the resend button by id. resendButton and
 * componentEmailVerifyActionButton name one ProgressButton, so state set through either shows on
 * the same view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.R

/** The views of fragment_link_expired: what went wrong with the link, and the resend button. */
class LinkExpiredBinding(
    private val rootView: View,
    @JvmField val componentMessageView: TextView,
    @JvmField val componentDetailView: TextView,
    @JvmField val componentEmailVerifyActionButton: ProgressButton,
) : BoundView {

    /** The resend button under the resend outcome's name for it. */
    @JvmField
    val resendButton: ProgressButton = componentEmailVerifyActionButton

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinkExpiredBinding {
            // Detached inflation followed by addView keeps root as this layout's own view, which
            // bind expects.
            val root = inflater.inflate(R.layout.fragment_link_expired, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = LinkExpiredBinding(
            root,
            root.findViewById(R.id.link_expired_message),
            root.findViewById(R.id.link_expired_detail),
            root.findViewById(R.id.link_expired_resend),
        )
    }
}
