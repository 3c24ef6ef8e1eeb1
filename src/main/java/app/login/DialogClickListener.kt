/*
 * Handles a dialog button click in one of two ways chosen by kind. Kind 0 continues an email
 * signup. When AppLogger.isEnabled() holds, it marks the view model as awaiting sign-in, emits
 * PRESENT_RECAPTCHA and shows a RecaptchaDialog carrying the email and password. Otherwise it
 * re-enables the signup button and shows a snackbar. Every other kind toggles following a user
 * from the delegate's open dialog and keeps the returned disposable in that dialog.
 */
package app.login

import android.content.DialogInterface
import android.view.View
import app.feed.FollowCallback
import app.feed.UserActionsDelegate
import app.feed.images.toggleFollowUser
import app.login.RecaptchaRequest as AuthSession
import login.LoginEvent
import app.ui.messages.Snackbars
import app.utils.parcel.ParcelUtils as AppLogger
import com.ixnoto.components.RecaptchaDialog
import com.ixnoto.core.models.User
import com.ixnoto.viewer.login.SignupFragment
import com.ixnoto.viewer.login.SignupWithEmailFragment

/**
 * Each branch casts firstArg and secondArg to its own types, so a kind paired with the wrong
 * arguments throws ClassCastException when the button is clicked.
 */
class DialogClickListener(
    val owner: Any?,
    val firstArg: Any?,
    val secondArg: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        // Any kind other than 0, not only 1, takes the follow branch.
        when (kind) {
            0 -> {
                val fragment = owner as SignupWithEmailFragment
                val email = firstArg as String
                val password = secondArg as String
                if (AppLogger.isEnabled()) {
                    fragment.viewModel.awaitingSignIn = true
                    val loginViewModel = fragment.viewModel
                    val fm = fragment.childFragmentManager
                    loginViewModel.loginEvents.setValue(LoginEvent.PRESENT_RECAPTCHA)
                    RecaptchaDialog().apply {
                        apiEnvironment = AuthSession(loginViewModel, email, password, 3)
                        show(fm, SignupFragment::class.java.name)
                    }
                } else {
                    fragment.binding!!.signupButton.isEnabled = true
                    Snackbars.showInActivity(fragment.requireActivity())
                }
            }
            else -> {
                val delegate = owner as UserActionsDelegate
                val user = firstArg as User
                // With no dialog open, the click does nothing.
                delegate.dialog?.let {
                    val buttonAnimationCallback =
                        FollowCallback(it, user.isFollowing, user, 1)
                    val toggleFollowUserDisposable = toggleFollowUser(
                        user, secondArg as View, null,
                        callback = buttonAnimationCallback
                    )
                    it.disposables.add(toggleFollowUserDisposable)
                }
            }
        }
    }
}
