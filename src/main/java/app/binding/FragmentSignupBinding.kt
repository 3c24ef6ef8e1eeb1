/*
 * Holds the sign-up screen's views. inflate makes the layout, attaches it only on request and
 * passes the root to bind, which finds each child by id in the constructor's order. termsError is
 * a second reference to the same TextView as termsErrorTextView, so hiding or changing it through
 * either name affects one view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of fragment_signup: the join buttons, the terms checkbox and its error, the terms text. */
class FragmentSignupBinding(
    private val rootView: View,
    @JvmField val facebookSignupButton: Button,
    @JvmField val googleSignupButton: Button,
    @JvmField val emailSignupButton: Button,
    @JvmField val termsCheckbox: CheckBox,
    @JvmField val termsErrorTextView: TextView,
    @JvmField val privacyStatementTextView: TextView,
) : BoundView {

    /** The terms error under the checkbox listener's name for it. */
    @JvmField
    val termsError: TextView = termsErrorTextView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignupBinding {
            // The layout is inflated detached and added by hand so that root stays the layout's
            // own view whether or not it is attached.
            val root = inflater.inflate(R.layout.fragment_signup, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentSignupBinding(
            root,
            root.findViewById(R.id.signup_facebook_button),
            root.findViewById(R.id.signup_google_button),
            root.findViewById(R.id.signup_email_button),
            root.findViewById(R.id.signup_terms_checkbox),
            root.findViewById(R.id.signup_terms_error),
            root.findViewById(R.id.signup_privacy_statement),
        )
    }
}
