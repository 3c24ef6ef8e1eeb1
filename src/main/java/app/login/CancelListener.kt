package app.login

import android.content.DialogInterface
import android.view.View
import com.ixnoto.viewer.login.SignupWithEmailFragment

/**
 * Cancelling restores state: kind 0 re-enables signup. (The other kind, the R8-merged cancel of
 * Facebook's web dialog, a library internal, was taken out.)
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
        }
    }
}
