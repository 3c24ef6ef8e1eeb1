package app.login

import android.content.DialogInterface
import android.view.View
import app.webbridge.PhotoComments
import com.ixnoto.viewer.login.SignupWithEmailFragment

/**
 * Cancelling restores state: kind 0 re-enables signup, and any other kind cancels the
 * PhotoComments owner.
 */
class CancelListener(
    val owner: View.OnCreateContextMenuListener?,
    val kind: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val fragment = owner as SignupWithEmailFragment
                fragment.binding!!.signupButton.isEnabled = true
            }
            else -> {
                val comments = owner as PhotoComments
                comments.cancel()
            }
        }
    }
}
