/*
 * Exposes the login form's views to the fragment through one object. inflate creates the layout,
 * attaches it only when asked and hands the root to bind, which resolves every child by id. bind
 * can also be called directly on a root inflated elsewhere. Two fields repeat existing views under
 * other names, so both names point at the same instances.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.viewbinding.BoundView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnoto.viewer.R

/** The views of fragment_login: the email sign-in form, the Google and Facebook buttons and the terms. */
class FragmentLoginBinding(
    private val rootView: View,
    @JvmField val emailLayout: TextInputLayout,
    @JvmField val emailInput: TextInputEditText,
    @JvmField val passwordLayout: TextInputLayout,
    @JvmField val passwordInput: TextInputEditText,
    @JvmField val signInButton: Button,
    @JvmField val forgotPasswordButton: Button,
    @JvmField val googleLoginButton: Button,
    @JvmField val facebookLoginButton: Button,
    @JvmField val privacyStatementTextView: TextView,
    @JvmField val apiSwitchButton: View,
) : BoundView {

    /** The email field under the fragment's name for it. */
    @JvmField
    val emailEditText: TextInputEditText = emailInput

    /** The sign-in button under the fragment's name for it. */
    @JvmField
    val emailButton: Button = signInButton

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentLoginBinding {
            // The layout is inflated detached and added afterwards so that root stays the layout's
            // own view, which bind needs. Inflating it attached would return the parent.
            val root = inflater.inflate(R.layout.fragment_login, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind only looks up ids and does not check the root's own type. A root that lacks any of
         * these ids fails in the constructor's null checks on its parameters.
         */
        @JvmStatic
        fun bind(root: View) = FragmentLoginBinding(
            root,
            root.findViewById(R.id.login_email_layout),
            root.findViewById(R.id.login_email_input),
            root.findViewById(R.id.login_password_layout),
            root.findViewById(R.id.login_password_input),
            root.findViewById(R.id.loginButton),
            root.findViewById(R.id.login_forgot_password_button),
            root.findViewById(R.id.login_google_button),
            root.findViewById(R.id.login_facebook_button),
            root.findViewById(R.id.login_privacy_statement),
            root.findViewById(R.id.login_api_switch),
        )
    }
}
