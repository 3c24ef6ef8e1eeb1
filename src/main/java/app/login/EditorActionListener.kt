/*
 * Turns a keyboard editor action in a text field into the submit step of one screen, with `kind`
 * fixing which screen `target` is cast to. Login and sign-up press their button only when it is
 * enabled, and onboarding presses the activity's next button. The two keyword screens add the
 * typed keywords, and the last kind clicks the dialog's OK button. Only the keyword kinds return
 * true and consume the action; the rest return false, so the TextView still runs its default
 * handling.
 */
package app.login

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.FragmentLoginBinding
import app.binding.SignupFormBinding
import com.ixnoto.components.views.inputs.ProgressButton
import com.ixnoto.viewer.emailverification.UpdateEmailDialog
import com.ixnoto.viewer.login.LoginFragment
import com.ixnoto.viewer.login.SignupWithEmailFragment
import com.ixnoto.viewer.onboarding.NewOnboardingActivity
import com.ixnoto.viewer.onboarding.pages.OnboardingWelcomeFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsFragment
import com.ixnoto.viewer.upload.keywords.AddKeywordsView
import onboarding.OnboardingActivityBase

class EditorActionListener(val kind: Int, val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (kind) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val fragmentLoginBinding = (target as LoginFragment).binding as FragmentLoginBinding
                    // A disabled button is not clicked, so the keyboard cannot submit what the
                    // button would refuse.
                    if (fragmentLoginBinding.signInButton.isEnabled()) {
                        fragmentLoginBinding.signInButton.callOnClick()
                    }
                }
                return false
            }
            1 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val signupFormBinding = (target as SignupWithEmailFragment).binding as SignupFormBinding
                    if (signupFormBinding.signUpButton.isEnabled()) {
                        signupFormBinding.signUpButton.callOnClick()
                    }
                }
                return false
            }
            2 -> {
                val initialValue = OnboardingWelcomeFragment.initialValue
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false
                }
                // A fragment that is not attached to an activity yields null here, and the action
                // then does nothing.
                val activity = (target as OnboardingWelcomeFragment).activity as OnboardingActivityBase?
                if (activity != null) {
                    ((activity as NewOnboardingActivity).binding.nextButton as ProgressButton).performClick()
                }
                return false
            }
            3 -> {
                val keyIsUpdating = AddKeywordsFragment.KEY_IS_UPDATING
                // 0 is the EditorInfo value for an unspecified action, also used as IME_NULL, and
                // 6 is IME_ACTION_DONE; any other action, such as Next, is left unhandled.
                if (actionId != 0 && actionId != 6) {
                    return false
                }
                ((target as AddKeywordsFragment).addKeyword(null))
                return true
            }
            4 -> {
                val defaultIntFlag = AddKeywordsView.DEFAULT_INT_FLAG
                if (actionId != 0 && actionId != 6) {
                    return false
                }
                ((target as AddKeywordsView).submitInputKeywords())
                return true
            }
            else -> {
                val updateDisplayTextKey = UpdateEmailDialog.updateDisplayTextKey
                // Unlike kinds 0 and 1, the OK button is clicked without checking whether it is
                // enabled.
                if (actionId == 6) {
                    (target as UpdateEmailDialog).okButton.callOnClick()
                }
                return false
            }
        }
    }
}
