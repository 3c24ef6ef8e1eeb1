/*
 * Shows one tab of a quest feed as a grid list, set up by two flags that onCreate reads from the
 * fragment arguments: isActive and isLicensing. onCreate turns the flags into questFilter, which
 * createRequestParams sends to the "/quests" endpoint. The same flags choose the tracking path,
 * screen name, event params and empty-state banner. newInstance(isActive, isLicensing) writes both
 * flags; the no-argument newInstance leaves arguments null, so the tab falls back to active
 * community.
 */
package com.ixnoto.viewer.quests

import app.licensing.FeedCardAdapter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.banner.EmptyStateConfig
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.QuestFeedFilter
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration
import app.quests.ui.QuestClickHandler
import app.util.dipToPx

class QuestsTabFragment : ListFragment<Quest>() {

    /**
     * These defaults match the fallbacks in onCreate, so a fragment with no arguments behaves as
     * the active community tab.
     */
    private var isActive = true
    private var isLicensing = false

    /**
     * ONGOING is only the starting value; onCreate always replaces it with LICENSING, COMMUNITY or
     * ENDED.
     */
    private var questFilter = QuestFeedFilter.ONGOING

    private val communityEmptyState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.illo_discover
        titleId = R.string.feed_empty_trending_title
        messageId = R.string.feed_empty_trending_message
        buildBanner()
    }

    private val licensingEmptyState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.illo_discover
        titleId = R.string.licensing_empty_page_title
        messageId = R.string.licensing_empty_page_subtitle
        buildBanner()
    }

    private val emptyQuestsState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.ic_tab_quests
        titleId = R.string.quests_no_quests_title
        messageId = R.string.quests_no_quests_body
        buildBanner()
    }

    override fun getEndpoint(): String = "/quests"

    /**
     * Builds "/quests" plus one suffix. For example, isActive = true and isLicensing = false give
     * "/quests_community", and any ended tab gives "/quests_ended" whatever isLicensing is.
     */
    override fun getTrackingPath(): String {
        var path = "/quests"

        path += if (isActive) {
            if (isLicensing) "_licensing" else "_community"
        } else {
            "_ended"
        }

        return path
    }

    override fun createRequestParams(): QueryMap {
        return QueryMap(
            "questFilter", questFilter
        )
    }

    override fun isUserListScreen(): Boolean = true

    override fun setUpAdapter() {
        // The click handler gets both this fragment and the adapter it is assigned to.
        val adapter = FeedCardAdapter(requireContext(), 1).apply {
            data = QuestClickHandler(this@QuestsTabFragment, this)
        }
        // Typed as LinearLayoutManager because GridLayoutManager extends it; the column count
        // comes from the grid_columns resource.
        val layoutManager: LinearLayoutManager =
            GridLayoutManager(context, resources.getInteger(R.integer.grid_columns)).apply {
                setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL)
            }
        // Stores the same adapter in the base class's listAdapter that the RecyclerView gets
        // below.
        listAdapter = adapter
        binding.recyclerView.apply {
            setAdapter(adapter)
            setLayoutManager(layoutManager)
            addItemDecoration(
                SpacingItemDecoration(
                    dipToPx(24), dipToPx(24), dipToPx(12), dipToPx(16)
                )
            )
            // The error banner is always set, but an empty-result banner is set only for active
            // tabs; ended tabs get none here.
            setErrorState(emptyQuestsState)
            if (isActive) {
                setEmptyState(
                    if (isLicensing) {
                        licensingEmptyState
                    } else {
                        communityEmptyState
                    }
                )
            }
            setEmptyStateView(binding.emptyStateView)
        }
    }

    override fun getEventParams(): HashMap<String, String> {
        return hashMapOf(
            "view" to (if (isActive) "active" else "ended")
        )
    }

    override fun getScreenName(): String {
        var screenName = "/android/quests"
        screenName += if (isActive) {
            if (isLicensing) "/licensing" else "/community"
        } else {
            "/ended"
        }

        return screenName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a null arguments bundle falls back to active and non-licensing.
        isActive = arguments?.getBoolean(KEY_IS_ACTIVE_QUESTS) ?: true
        isLicensing = arguments?.getBoolean(KEY_IS_LICENSING_QUESTS) ?: false

        // Three reachable cases: active and licensing give LICENSING, active alone gives
        // COMMUNITY, and ended gives ENDED regardless of isLicensing.
        questFilter = if (isActive) {
            if (isLicensing) QuestFeedFilter.LICENSING else QuestFeedFilter.COMMUNITY
        } else {
            QuestFeedFilter.ENDED
        }
    }

    companion object {

        private const val KEY_IS_ACTIVE_QUESTS = "isActiveQuests"
        private const val KEY_IS_LICENSING_QUESTS = "isLicensingQuests"

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun newInstance(isActive: Boolean, isLicensing: Boolean): QuestsTabFragment {
            val fragment = QuestsTabFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(KEY_IS_ACTIVE_QUESTS, isActive)
                putBoolean(KEY_IS_LICENSING_QUESTS, isLicensing)
            }
            return fragment
        }

        @JvmStatic
        fun newInstance(): QuestsTabFragment {
            return QuestsTabFragment()
        }
    }
}
