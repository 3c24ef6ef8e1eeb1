/*
 * Handles clicks on the onboarding category selection screen, with the behaviour chosen by `kind`
 * at construction. Kind 0 asks the view model for the full list. Kind 1 either skips onboarding
 * for explore or saves the chosen categories. Any other kind loads the full list and moves the
 * back-press callback to step 3.
 */
package app.onboarding.support

import android.view.View
import analytics.AnalyticsTracker
import app.core.UserSessionStore as AppEnvironment
import app.intents.ActivityIntentFactory
import com.ixnoto.viewer.R
import com.ixnoto.viewer.onboarding.OnboardingCategoriesSelectFragment

@Suppress("DEPRECATION")
class ClickDispatcher(private val fragment: OnboardingCategoriesSelectFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                fragment.viewModel.loadViewAll()
            }
            1 -> {
                // The binding is forced non-null, so a click that arrives after the view is
                // destroyed throws.
                val binding = fragment.binding!!
                // The branch is picked by the button's current text. The go-to-explore label
                // records the skip, starts the activity built for id 1 and finishes this one, so
                // back does not return here.
                if (binding.actionButton.text == fragment.getString(R.string.onboarding_select_categories_action_button_go_to_explore)) {
                    AppEnvironment.getInstance().setSkipOnboardingSelectCategories(true)
                    fragment.startActivity(
                        ActivityIntentFactory.create(
                            1,
                            fragment.requireContext(),
                            null
                        )
                    )
                    fragment.requireActivity().finish()
                } else {
                    // Ids are collected in adapter order from items whose `isSelected` is set.
                    val selectedIds = fragment.adapter.items
                        .filter { it.isSelected }
                        .map { it.id }
                    fragment.viewModel.onSaveCategoriesWithAction(selectedIds)
                    // The same event name and payload go through both `trackEvent` and `logEvent`,
                    // with an empty screen name when `screen` is null.
                    AnalyticsTracker.trackEvent(
                        fragment.screen?.name ?: "",
                        "SaveCategories",
                        null,
                        hashMapOf("categories" to selectedIds)
                    )
                    AnalyticsTracker.logEvent(
                        fragment.screen?.name ?: "",
                        "SaveCategories",
                        null,
                        hashMapOf("categories" to selectedIds)
                    )
                }
            }
            else -> {
                fragment.viewModel.loadViewAll()
                // When there is no back-press callback, the list still loads but the step does not
                // change.
                fragment.backPressedCallback?.goToStep(3)
            }
        }
    }
}
