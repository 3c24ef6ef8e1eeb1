/*
 * Observes either the email signup screen's login states (kind 0) or its snackbar messages (any
 * other kind) and updates the screen. A state is turned into a branch number through
 * SignInStateMapping.switchMap. A null state maps to -1, and numbers with no listed branch change
 * nothing. The fragment's progressDialog is shared across states: branch 4 creates and shows it,
 * and later branches change its message or dismiss it through ?., so they do nothing if it was
 * never created.
 */
package app.login

import android.app.ProgressDialog
import androidx.lifecycle.Observer
import com.ixnoto.components.fragments.BaseViewBindingFragment
import com.ixnoto.viewer.login.SignupWithEmailFragment
import databinding.FragmentSignupWithEmailBinding
import app.ui.messages.SnackbarMessage as Message
import app.ui.messages.Snackbars

class SignupEventObserver(private val fragment: SignupWithEmailFragment, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val e = value as SignInState?
                with(fragment) {
                    // Branch numbers follow the state's position in the mapping table
                    when (when (e) {
                        null -> -1
                        else -> SignInStateMapping.switchMap[e.ordinal]
                    }) {
                        2 -> {
                            (binding!! as FragmentSignupWithEmailBinding).editUsername.isEnabled = true
                        }
                        4 -> {
                            // The dialog is stored on the fragment so later state changes can
                            // update or dismiss it.
                            this.progressDialog = ProgressDialog(context).apply {
                                setMessage(getString(2131953183))
                            }.also {
                                it.show()
                            }
                        }
                        5 -> {
                            this.progressDialog?.dismiss()
                            (this.binding!! as FragmentSignupWithEmailBinding).editUsername.isEnabled = true
                        }
                        7 -> {
                            this.progressDialog?.setMessage(getString(2131953187))
                        }
                        8 -> {
                            this.progressDialog?.dismiss()
                            (this.binding!! as FragmentSignupWithEmailBinding).layoutRoot.also {
                                Snackbars.make(it, Message(2131953186, 1), -1).show()
                            }
                        }
                        // setResult(-1) is Activity.RESULT_OK, so whatever started this screen for
                        // a result sees success before the activity finishes.
                        9 -> {
                            this.progressDialog?.dismiss()
                            (requireActivity()).apply {
                                this.setResult(-1)
                            }.finish()
                        }
                    }
                }
            }
            else -> {
                val obj = value as Message?
                val root = ((fragment as BaseViewBindingFragment<*>).binding!! as FragmentSignupWithEmailBinding).layoutRoot
                // Messages are shown on the root layout; a null message throws at obj!!.
                Snackbars.make(root, obj!!, 0).show()
            }
        }
    }
}
