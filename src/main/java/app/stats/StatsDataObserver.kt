/*
 * Applies LiveData-style values to the stats fragment's views, acting as a function whose branch
 * is fixed by the type given at construction. State results are mapped through the StatsStateCases
 * index table to cases 1, 2 or 3. Those cases toggle footers, lists and error views for the
 * highlights and top-ranked followers. A separate integer signal reveals the main layout once
 * loading ends.
 */
package app.stats

import android.view.View
import app.util.CountUtil
import app.stats.StatsStateCases as DiscoverSwitchMaps
import com.ixnoto.core.models.User
import com.ixnoto.core.models.activities.ActivityItem
import com.ixnoto.core.models.activities.ActivityStatsHighlightsItem
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.stats.StatsFragment

class StatsDataObserver(
    private val fragment: StatsFragment,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        // Any type other than FOLLOWS_DATA or BACK_INSTRUCTION, including PULSE_DATA, is handled
        // as highlights data.
        when (type) {
            FOLLOWS_DATA -> invokeFollowsData(value)
            BACK_INSTRUCTION -> invokeBackInstruction(value)
            else -> invokePulseData(value)
        }
    }

    private fun invokePulseData(value: Any?) {
        val stateResult = value as StateResult<*>
        fragment.run {
            val state = stateResult.state
            // A null state maps to -1, which matches no case, so the views stay unchanged.
            when (if (state == null) -1 else DiscoverSwitchMaps.indexes[
                CountUtil.toStateIndex(state)
            ]) {
                1 -> binding.statsHighlightsErrorStateView.visibility = View.GONE
                // Only an ActivityItem wrapping highlights updates the list; any other payload
                // leaves it as it is.
                2 -> if (stateResult.data != null &&
                        (stateResult.data as ActivityItem).data is ActivityStatsHighlightsItem) {
                    val data = (stateResult.data as ActivityItem).data as ActivityStatsHighlightsItem
                    binding.statsHighlights.adapter.setItems(data.highlights)
                    binding.statsHighlights.visibility = View.VISIBLE
                }
                3 -> {
                    binding.statsHighlights.visibility = View.GONE
                    binding.statsHighlightsErrorStateView.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun invokeFollowsData(value: Any?) {
        val stateResult = value as StateResult<*>
        fragment.run {
            val state = stateResult.state
            when (if (state == null) -1 else DiscoverSwitchMaps.indexes[
                CountUtil.toStateIndex(state)
            ]) {
                // Case 1 shows the footer, case 2 hides it and replaces all items, and case 3
                // hides it and shows the list's error state.
                1 -> topRankedAdapter.showFooter()
                2 -> {
                    topRankedAdapter.hideFooter()
                    // The collection is copied into a new mutable list, and notifyDataSetChanged
                    // rebinds every row.
                    topRankedAdapter.items = (stateResult.data as Collection<User>).toMutableList()
                    topRankedAdapter.notifyDataSetChanged()
                }
                3 -> {
                    topRankedAdapter.hideFooter()
                    binding.followersList.showErrorState()
                }
            }
        }
    }

    private fun invokeBackInstruction(value: Any?) {
        val stateResult = value as Int?
        fragment.run {
            // Only the value 0 swaps the loading layout for the main layout; null and other values
            // leave loading shown.
            if (stateResult != null && stateResult == 0) {
                binding.loadingLayout.root.visibility = View.GONE
                binding.mainLayout.visibility = View.VISIBLE
            }
        }
    }
    companion object {
        const val BACK_INSTRUCTION = 1
        const val FOLLOWS_DATA = 0
        const val PULSE_DATA = 2
    }
}
