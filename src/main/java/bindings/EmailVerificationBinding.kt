/*
 * Gives typed access to the email verification screen: its message text, the resend button and the
 * progress-showing update button. inflate handles creation and optional attaching. bind only looks
 * up the views, so it also works on a view of this layout that was inflated elsewhere. Both return
 * a binding whose root is the layout's own root.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.R

/** The views of fragment_email_verification: where the email went, and the resend and change buttons. */
class EmailVerificationBinding(
    private val rootView: View,
    @JvmField val componentMessageView: TextView,
    @JvmField val componentResendEmailButton: View,
    @JvmField val componentUpdateEmailButton: ProgressButton,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EmailVerificationBinding {
            val root = inflater.inflate(R.layout.fragment_email_verification, parent, false)
            if (attachToParent) parent?.addView(root)
            // The root is always the inflated layout and never the parent, so bind searches the
            // right tree.
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = EmailVerificationBinding(
            root,
            root.findViewById(R.id.email_verification_message),
            root.findViewById(R.id.email_verification_resend),
            root.findViewById(R.id.email_verification_update),
        )
    }
}
