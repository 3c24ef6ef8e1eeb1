package app.viewer.callbacks

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.ixnoto.components.views.cards.TipView
import com.ixnoto.core.models.StatsChartSets
import com.ixnoto.core.rest.ResponseState
import com.ixnoto.core.rest.StateResult
import com.ixnoto.viewer.stats.StatsActivitySectionView
import com.ixnoto.viewer.stats.StatsFragment

import app.stats.StatsLinkItem

import menu.ClickDispatcher

// kind 0 tracks a mediator source, 1 fills a stats section, any other value binds a tip
internal class ResponseObserver(private val kind: Int, private val target: Any?, private val owner: Any?) : Observer<Any?> {
    /**
     * Casts follow kind: the result and receiver types below must match what was passed in at
     * construction.
     */
    override fun onChanged(obj: Any?) {
        val callback: Any? = this@ResponseObserver.target
        val tag: Any? = this@ResponseObserver.owner

        when (this.kind) {
            0 -> {
                var result = obj as StateResult<*>
                val mediatorData = callback as MediatorData<*>
                val feedableLiveData = tag as LiveData<*>

                when (result.state) {
                    // Only finished states (success or error) count a source as done. Other states
                    // leave the count unchanged.
                    ResponseState.SUCCESS, ResponseState.ERROR -> {
                        mediatorData.activeCount.decrementAndGet()
                        // The finished source is looked up and its wrapper detached, so later
                        // emissions from it are ignored.
                        val sourceData = mediatorData.sources.remove(feedableLiveData)
                        sourceData?.let {
                            @Suppress("UNCHECKED_CAST")
                            (feedableLiveData as LiveData<Any?>).removeObserver(sourceData)
                        }
                    }
                    else -> {}
                }

                // Posts the count on every emission, including unfinished states. It reads 0 once
                // every added source has succeeded or failed.
                mediatorData.j(mediatorData.activeCount.get())
            }
            1 -> {
                val result = obj as StateResult<*>
                val activityStats = callback as StatsActivitySectionView
                val fragment = tag as StatsFragment

                when (result.state) {
                    ResponseState.SUCCESS -> {
                        // The empty state chosen depends on which section view this observer was
                        // bound to, compared by equality against the fragment's bindings.
                        activityStats.setCarouselEmptyState(if (callback == fragment.binding.followersSection)
                            if (fragment.viewModel.isFollowersEmpty()) fragment.followersEmptyState else fragment.engagementWindowConfig
                        else if (callback == fragment.binding.sourceSection)
                            if (fragment.viewModel.isSourceEmpty()) fragment.sourceEmptyState else fragment.sourceWindowConfig
                        else
                            if (fragment.viewModel.isEngagementEmpty()) fragment.engagementEmptyState else fragment.followersWindowConfig)

                        activityStats.setEmptyChart(if (callback == fragment.binding.followersSection) fragment.viewModel.isFollowersEmpty()
                                                    else if (callback == fragment.binding.sourceSection) fragment.viewModel.isSourceEmpty()
                                                    else fragment.viewModel.isEngagementEmpty())
                        activityStats.showStats(result.data as StatsChartSets, fragment.viewModel.chartSettings)
                    }
                    ResponseState.ERROR -> {
                        // On error only the empty state is shown; the chart data and carousel
                        // state are left as they were.
                        activityStats.setEmptyStateVisible(true)
                    }
                    else -> {}
                }
            }
            else -> {
                val chartLink = obj as StatsLinkItem
                val linkView = callback as TipView
                val fragment = tag as StatsFragment
                // Tip text comes from rank and button text from index. Clicks dispatch with code 4
                // and carry the item, fragment and view.
                linkView.setText(chartLink.rank)
                linkView.setButtonText(chartLink.index)
                linkView.setOnClickListener(ClickDispatcher(chartLink, fragment, linkView, 4))
            }
        }
    }
}
