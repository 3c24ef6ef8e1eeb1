/*
 * Observes `StateResult` updates for the onboarding category selection fragment. Kind 0 drives
 * loading of the category list, and any other kind reacts to the save result. Each `state` is
 * first mapped to a case number: 0 maps to -1, which matches no branch, and other values are
 * looked up in `NodeAdapter.cases` at `CountUtil.ordinal(state)`. Only mapped values 1, 2 and 3
 * act.
 */
package app.onboarding.support

import android.content.Intent
import android.view.View
import app.util.CountUtil
import app.stats.StatsStateCases as NodeAdapter
import com.ixnoto.core.models.OnboardingCategory
import com.ixnoto.core.models.User
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.main.MainActivity
import com.ixnoto.viewer.onboarding.OnboardingCategoriesSelectFragment

@Suppress("UNCHECKED_CAST")
class ResultDispatcher(private val fragment: OnboardingCategoriesSelectFragment, private val kind: Int) : (StateResult<*>?) -> Unit {
    override fun invoke(raw: StateResult<*>?) {
        // A null result throws here before any branch runs.
        val result = raw!!
        val state = result.state
        when (kind) {
            0 -> {
                when ((when (state) { 0 -> -1; else -> NodeAdapter.cases[CountUtil.ordinal(state)] })) {
                    1 -> { fragment.binding!!.progressBarView.visibility = View.VISIBLE }
                    2 -> {
                        fragment.binding!!.progressBarView.visibility = View.GONE
                        // `extra` must be a mutable list of `OnboardingCategory`; the cast is
                        // unchecked, so a wrong element type fails only when an item is later
                        // read.
                        fragment.adapter.items = result.extra as MutableList<OnboardingCategory>
                        fragment.adapter.notifyDataSetChanged()
                        fragment.binding!!.bottomLayout.visibility = View.VISIBLE
                        // After a new list arrives, the counter shown is reset to 0.
                        fragment.updateSelectionCount(0)
                    }
                    3 -> {
                        fragment.binding!!.progressBarView.visibility = View.GONE
                        // An empty adapter shows the recycler's error state, while a list that was
                        // already loaded stays visible through `showContent`.
                        if (fragment.adapter.itemCount == 0) {
                            fragment.binding!!.recyclerView.showErrorState()
                        } else {
                            fragment.showContent()
                        }
                    }
                }
            }
            else -> {
                when ((when (state) { 0 -> -1; else -> NodeAdapter.cases[CountUtil.ordinal(state)] })) {
                    2 -> {
                        // `extra` must be a `Boolean`; when it is false, nothing on screen
                        // changes.
                        val success = result.extra as Boolean
                        if (success) {
                            // The win-popup flag is cleared on the stored current user before
                            // `MainActivity` starts, and the `!!` throws when there is no current
                            // user.
                            User.setCurrentUser(
                                User.getCurrentUser()!!.withOnBoardingWinPopUpFlag(false)
                            )
                            fragment.startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
                            fragment.requireActivity().finish()
                        }
                    }
                    // A mapped value of 3 only restores the content view, leaving the screen open.
                    3 -> { fragment.showContent() }
                }
            }
        }
    }
}
