package app.login

import android.app.Activity
import android.content.DialogInterface
import app.account.AccountStore
import app.dialogs.ContentDialogHelper
import app.session.AppEnvironment
import app.update.AppUpdateActivity
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.ixnoto.viewer.profile.ProfileFragment
import com.ixnoto.viewer.settings.SettingsFragment

/**
 * kind selects the owner type. Any value above 3 falls to the else branch, which expects an
 * AppUpdateActivity.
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
                    AccountStore.performLogout(null)
                    AppEnvironment.resetSession(fragment.requireContext())
                }
            }
            3 -> {
                owner.let {
                    val helper = it as ContentDialogHelper
                    val view = helper.buildContentView(false)
                    // Swaps in a freshly built view, then replays any pending result into it.
                    helper.dialog?.setContentView(view)
                    helper.pendingResult?.let { result ->
                        helper.showResult(result)
                    }
                }
            }
            else -> {
                (owner as AppUpdateActivity).updateManager.completeUpdate()
                dialog.dismiss()
            }
        }
    }
}
