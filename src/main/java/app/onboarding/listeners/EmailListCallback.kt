/*
 * Routes the result of the email-subscription request. Action 0 handles success by clicking the
 * fragment's submit button. Any other action shows the error, with a retry listener that sends the
 * request again.
 */
package app.onboarding.listeners

import com.ixnoto.viewer.onboarding.pages.OnboardingEmailListFragment
import com.google.android.material.button.MaterialButton

class EmailListCallback(private val fragment: OnboardingEmailListFragment, private val action: Int) : Function1<Any?, Unit> {

    override operator fun invoke(message: Any?) {
        when (action) {
            0 -> {
                (message as Boolean?)
                (fragment.binding._submitButton as MaterialButton).performClick()
            }
            else -> {
                val error = message as Throwable?
                fragment.showError(error, EmailListClickListener(fragment, 0))
            }
        }
    }

}
