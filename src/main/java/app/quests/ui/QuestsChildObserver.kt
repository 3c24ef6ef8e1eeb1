/*
 * Reacts to values for one of three roles chosen by mode. Mode 0 and the default role each take a
 * StateResult and, by its state, switch the visibility of the ended or active quest list, its
 * loading placeholder and its empty view. Mode 1 ignores its argument and opens a follow-up screen
 * that depends on the fragment's category. Every branch writes to views or adapters owned by the
 * fragment, so it must run on the main thread after the fragment's binding exists.
 */
package app.quests.ui

import android.os.Bundle
import android.view.View
import app.core.AppGlobals
import app.dispatch.DispatchHolder
import app.session.ApiEnvironment
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.ResultState as FRestAdapterCallback
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.quests.PulsepxViewMoreBottomSheet
import com.ixnoto.viewer.quests.QuestsChildFragment
import com.ixnoto.viewer.quests.QuestsV2Fragment
import app.util.CommonHelpers

/**
 * Handles the fragment's ended quests (mode 0), its "view more" click (mode 1)
 * and its active quests (any other mode).
 */
class QuestsChildObserver(
    val fragment: QuestsChildFragment,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if the argument is anything but a
                // StateResult, and the default branch has the same rule.
                val result = arg as StateResult<*>
                when (result.state) {
                    FRestAdapterCallback.OK -> {
                        // Any highlight from an earlier listing is cleared before new items are
                        // set, and the ERROR branch clears it too.
                        fragment.binding.exploreQuestsView.clearHighlight()
                        fragment.binding.endedQuestsEmptyView.visibility = View.GONE
                        // The cast is unchecked, so a wrong element type is only caught when the
                        // view reads an item.
                        val badges: List<Quest> = result.data as List<Quest>
                        // An empty list hides the whole ended section instead of showing the empty
                        // view, which only errors show. With zero ended quests, both the frame and
                        // the empty view end up gone.
                        if (badges.isEmpty()) {
                            fragment.binding.endedQuestsFrameLayout.visibility = View.GONE
                        } else {
                            fragment.binding.endedQuestsFrameLayout.visibility = View.VISIBLE
                            fragment.binding.exploreQuestsView.setQuests(badges)
                        }
                    }
                    FRestAdapterCallback.LOADING -> {
                        val adapter = fragment.binding.exploreQuestsView.adapter
                        // Loading placeholders are only shown while nothing is listed yet
                        if (adapter.itemCount == 0) {
                            adapter.showFooter = true
                            adapter.notifyDataSetChanged()
                        }
                        fragment.binding.endedQuestsEmptyView.visibility = View.GONE
                    }
                    FRestAdapterCallback.ERROR -> {
                        fragment.binding.exploreQuestsView.clearHighlight()
                        // Neither the frame's visibility nor the listed quests change here, so
                        // quests from an earlier OK state stay beside the empty view.
                        fragment.binding.endedQuestsEmptyView.visibility = View.VISIBLE
                    }
                }
            }
            // A category that matches none of the three strings does nothing.
            1 -> when (fragment.category) {
                "QuestsChildFragment.CATEGORY_PULSEPX" -> {
                    // When there is no global app instance, the stored setting is not read and
                    // production is assumed.
                    val environment = if (AppGlobals.getInstance() == null) {
                        ApiEnvironment.PRODUCTION
                    } else {
                        // valueOf throws IllegalArgumentException if the stored text names no
                        // ApiEnvironment constant. A null stored value falls back to PRODUCTION.
                        ApiEnvironment.valueOf(
                            CommonHelpers.getStoredString(0, "use_api_store", "use_api_key", "PRODUCTION") ?: "PRODUCTION"
                        )
                    }
                    // Every environment other than production maps to the second host.
                    val baseUrl = when (environment) {
                        ApiEnvironment.PRODUCTION -> "https://quests.example"
                        else -> "https://quests-stage.example"
                    }
                    // The full address reaches the sheet only through its arguments bundle, under
                    // the sheet's own key.
                    val url = baseUrl + "/quests/active?from=viewer"
                    val bundle = Bundle()
                    bundle.putString(PulsepxViewMoreBottomSheet.urlArgKey, url)
                    val sheet = PulsepxViewMoreBottomSheet()
                    sheet.arguments = bundle
                    // The sheet is shown with no tag and no check for an existing one, so each
                    // click adds a new sheet.
                    sheet.show(fragment.childFragmentManager, null)
                }
                "QuestsChildFragment.CATEGORY_500PX" -> {
                    // This category and the next open the same fragment and differ only in the
                    // second flag passed to buildArgs.
                    DispatchHolder.startFragment(
                        fragment.requireContext(),
                        QuestsV2Fragment::class.java,
                        DispatchHolder.buildArgs(true, false)
                    )
                }
                "QuestsChildFragment.CATEGORY_LICENSING" -> {
                    DispatchHolder.startFragment(
                        fragment.requireContext(),
                        QuestsV2Fragment::class.java,
                        DispatchHolder.buildArgs(true, true)
                    )
                }
            }
            else -> {
                val result = arg as StateResult<*>
                when (result.state) {
                    FRestAdapterCallback.OK -> {
                        // The shimmer is hidden on OK and ERROR and shown only while loading.
                        fragment.binding.activeQuestsShimmer.shimmerLayout.visibility = View.GONE
                        val activeQuests: List<Quest> = result.data as List<Quest>
                        if (activeQuests.isEmpty()) {
                            // For an empty list the adapter is not updated, so items set by an
                            // earlier OK stay in it beneath the empty view.
                            fragment.binding.activeQuestsEmptyView.showEmptyState(fragment.noActiveQuestsState)
                            fragment.binding.activeQuestsEmptyView.visibility = View.VISIBLE
                        } else {
                            // Items are handed to the adapter before the empty view is hidden.
                            fragment.activeQuestsAdapter.setItems(activeQuests)
                            fragment.binding.activeQuestsEmptyView.visibility = View.GONE
                        }
                    }
                    FRestAdapterCallback.LOADING -> {
                        fragment.binding.activeQuestsShimmer.shimmerLayout.visibility = View.VISIBLE
                        fragment.binding.activeQuestsEmptyView.visibility = View.GONE
                    }
                    FRestAdapterCallback.ERROR -> {
                        fragment.binding.activeQuestsShimmer.shimmerLayout.visibility = View.GONE
                        // An error shows noQuestsState, a different state from the one used for an
                        // empty list.
                        fragment.binding.activeQuestsEmptyView.showEmptyState(fragment.noQuestsState)
                        fragment.binding.activeQuestsEmptyView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

}
