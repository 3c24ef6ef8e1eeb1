/*
 * Binds the email sign-up form. inflate creates it unattached, adds it to parent if asked and
 * passes it to bind, which looks up the fields and the button by id. The root is stored twice, as
 * rootView and layoutRoot, and the button three times. Code written against any of those names
 * reaches the same view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.viewbinding.BoundView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixnoto.viewer.R

/** The views of fragment_signup_with_email: the email sign-up form (name, email, password) and its button. */
class FragmentSignupWithEmailBinding(
    private val rootView: View,
    @JvmField val layoutRoot: View,
    @JvmField val groupSignUpWithEmail: View,
    @JvmField val editUsername: EditText,
    @JvmField val emailWrapper: TextInputLayout,
    @JvmField val email: TextInputEditText,
    @JvmField val passwordWrapper: TextInputLayout,
    @JvmField val password: TextInputEditText,
    @JvmField val signUpBtn: Button,
) : BoundView {

    /** The sign-up button under the dialog listeners' and the keyboard action's names for it. */
    @JvmField
    val signupButton: Button = signUpBtn

    /**
     * Set once from signUpBtn at construction and never reassigned, so this, signupButton and
     * signUpBtn always refer to one Button.
     */
    @JvmField
    val signUpButton: Button = signUpBtn

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentSignupWithEmailBinding {
            // Passing false makes LayoutInflater return the form itself, so bind gets the form's
            // root whether or not it is attached next.
            val root = inflater.inflate(R.layout.fragment_signup_with_email, parent, false)
            // With a null parent nothing is attached, even when attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * root fills both rootView and layoutRoot. The remaining lookups follow the constructor's
         * parameter order, and the return type is inferred as the binding.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSignupWithEmailBinding(
            root,
            root,
            root.findViewById(R.id.signup_email_group),
            root.findViewById(R.id.signup_username_input),
            root.findViewById(R.id.signup_email_layout),
            root.findViewById(R.id.signup_email_input),
            root.findViewById(R.id.signup_password_layout),
            root.findViewById(R.id.signup_password_input),
            root.findViewById(R.id.signup_submit_button),
        )
    }
}
