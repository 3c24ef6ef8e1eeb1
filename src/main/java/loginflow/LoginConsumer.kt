/*
 * Handles a finished login step by posting a snackbar message to the view model's messageEvents.
 * accept reads neither the value nor kind, so every instance posts the reactivation-email message.
 */
package loginflow

import app.login.SignInViewModel
import app.ui.messages.SnackbarMessage
import com.ixnoto.viewer.R
import io.reactivex.rxjava3.functions.Consumer

/**
 * The outcome of a login step, by [kind]. Kind 11: the server sent the reactivation email of the
 * account that SignInViewModel.loginWithEmail named; the login screen tells the user to check it.
 */
class LoginConsumer(@JvmField val kind: Int, @JvmField val viewModel: SignInViewModel) : Consumer<Any> {
    override fun accept(value: Any) {
        viewModel.messageEvents.setValue(SnackbarMessage(R.string.reactivation_email_sent, 1))
    }
}
