package app.login

import android.app.Activity
import android.content.DialogInterface
import app.logout.LogoutHelper as AccountStore
import app.session.AppEnvironment
import app.update.AppUpdateActivity
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment

/**
 * kind selects the owner type. Any value above 2 falls to the else branch, which expects an
 * AppUpdateActivity. (Kind 3, the R8-merged "use another account" button of Facebook's device
 * login dialog, a library internal, was taken out.)
 */
class MultiActionClickListener(
    val kind: Int,
    val owner: Any
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                owner.let {
                    (it as SignupWithEmailFragment).binding!!.signupButton.isEnabled = true
                }
            }
            1 -> {
                owner.let {
                    val fragment = it as ProfileFragment
                    // Dismisses the dialog before finishing the activity, and RESULT_OK is
                    // reported to the caller.
                    dialog.dismiss()
                    fragment.activity?.setResult(Activity.RESULT_OK)
                    fragment.activity?.finish()
                }
            }
            2 -> {
                owner.let {
                    val fragment = it as SettingsFragment
                    // Logs out first, then resets the session against the fragment's context.
                    AccountStore.logout(null)
                    AppEnvironment.resetSession(fragment.requireContext())
                }
            }
            else -> {
                (owner as AppUpdateActivity).updateManager.completeUpdate()
                dialog.dismiss()
            }
        }
    }
}
