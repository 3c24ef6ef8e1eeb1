/*
 * Shows a grid list of quests from the "/questsv2" endpoint, driven by the same two argument flags
 * as the older tab but sent differently. typeFilter, LICENSING or PX500, comes from isLicensing
 * alone, and isActive travels as a separate "active" parameter. onCreate reads both flags, sets
 * the host activity's title and picks typeFilter; setUpAdapter, getScreenName and getEventParams
 * then read the stored flags. newInstance stores the caller's bundle as is, so the caller must use
 * the "isActiveQuests" and "isLicensingQuests" keys.
 */
package com.ixnoto.viewer.quests

import app.licensing.FeedCardAdapter
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.banner.EmptyStateConfig
import com.ixnoto.components.fragments.listfragment.ListFragment
import com.ixnoto.core.graphql.type.QuestTypeFilter
import com.ixnoto.core.models.Quest
import com.ixnoto.core.rest.QueryMap
import com.ixnoto.viewer.R
import decorations.SpacingItemDecoration
import app.quests.ui.QuestClickHandler
import app.util.dipToPx

class QuestsV2Fragment : ListFragment<Quest>() {

    private var isActive: Boolean = true
    private var isLicensing: Boolean = false

    /**
     * PX500 is only the starting value; onCreate switches it to LICENSING when isLicensing is set.
     */
    private var typeFilter = QuestTypeFilter.PX500

    private val communityEmptyState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.illo_discover
        titleId = R.string.quests_tab_empty_community_title
        messageId = R.string.quests_tab_empty_page_message
        buildBanner()
    }

    private val licensingEmptyState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.illo_discover
        titleId = R.string.quests_tab_empty_licensing_title
        messageId = R.string.quests_tab_empty_page_message
        buildBanner()
    }

    private val emptyQuestsState = EmptyStateConfig.newBannerBuilder().run {
        iconResId = R.drawable.ic_tab_quests
        titleId = R.string.quests_no_quests_title
        messageId = R.string.quests_no_quests_body
        buildBanner()
    }

    override fun getEndpoint(): String = "/questsv2"

    /**
     * Sends two independent parameters; an ended licensing tab, for example, sends questFilter =
     * LICENSING and active = false.
     */
    override fun createRequestParams(): QueryMap {
        return QueryMap(
            "questFilter", typeFilter,
            "active", isActive,
        )
    }

    override fun isUserListScreen(): Boolean = true

    override fun setUpAdapter() {
        val adapter = FeedCardAdapter(requireContext(), 1).apply {
            data = QuestClickHandler(this@QuestsV2Fragment, this)
        }
        val layoutManager: LinearLayoutManager =
            GridLayoutManager(context, resources.getInteger(R.integer.grid_columns)).apply {
                setOrientation(androidx.recyclerview.widget.LinearLayoutManager.VERTICAL)
            }
        listAdapter = adapter
        binding.recyclerView.apply {
            setAdapter(adapter)
            setLayoutManager(layoutManager)
            addItemDecoration(
                SpacingItemDecoration(
                    dipToPx(24), dipToPx(24), dipToPx(12), dipToPx(16)
                )
            )
            setErrorState(emptyQuestsState)
            setEmptyState(if (isActive) communityEmptyState else licensingEmptyState)
            setEmptyStateView(binding.emptyStateView)
        }
    }

    /**
     * Ended tabs report "ended" whatever isLicensing is.
     */
    override fun getEventParams(): HashMap<String, String> {
        return hashMapOf(
            "view" to (if (isActive) "active" else "ended")
        )
    }

    /**
     * For example, isActive = true and isLicensing = true give "/android/quests/licensing"; any
     * ended tab gives "/android/quests/ended".
     */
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
        // A missing key or null arguments fall back to active and non-licensing.
        isActive = arguments?.getBoolean(KEY_IS_ACTIVE_QUESTS) ?: true
        isLicensing = arguments?.getBoolean(KEY_IS_LICENSING_QUESTS) ?: false

        // The title depends only on isActive, quests_tab_quests or quests_tab_ended, and is
        // skipped when activity is null.
        activity?.setTitle(if (isActive) R.string.quests_tab_quests else R.string.quests_tab_ended)

        typeFilter = if (isLicensing) QuestTypeFilter.LICENSING else QuestTypeFilter.PX500
    }

    companion object {

        private const val KEY_IS_ACTIVE_QUESTS = "isActiveQuests"
        private const val KEY_IS_LICENSING_QUESTS = "isLicensingQuests"

        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun newInstance(args: Bundle): QuestsV2Fragment {
            return QuestsV2Fragment().apply {
                arguments = args
            }
        }
    }
}
