/*
 * Lets onboarding pages show or hide the host's next button and show a snackbar with an optional
 * action.
 */
package onboarding

import android.view.View

/** The onboarding screen as its pages see it: its next button and its snackbar. */
interface OnboardingActivityHost {

    fun setButtonVisible(visible: Boolean)

    fun showSnackbar(messageId: Int, actionLabelId: Int, onClickListener: View.OnClickListener?, duration: Int)
}
