/*
 * Shows a horizontal row of filter chips above a child ResourcesFragment, and turns chip picks and
 * search text into that list's resource type and request parameters. onViewCreated builds the chip
 * adapter, reads the search flag from the arguments and the saved term, then finds or adds the
 * child list, so the other callbacks depend on it having run. A pick comes into onChipSelected
 * either directly or through the drop-down that showFilterDropdown opens. Search text comes in
 * through onSearchQueryChanged. Tracking parameters are produced only in search mode with a
 * non-empty term.
 */
package com.ixnoto.viewer.discover.resourcehub

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixnoto.components.fragments.BaseViewTrackingFragment
import com.ixnoto.components.fragments.listfragment.PagedListFragment as ListFragment
import com.ixnoto.core.models.DiscoverResourceType
import com.ixnoto.core.rest.QueryMap as RequestParams
import com.ixnoto.viewer.R
import com.ixnoto.viewer.resources.ResourcesFragment
import com.google.android.material.chip.Chip
import chips.ChipItem
import search.SearchListener
import app.scroll.ScrollToTop as ListContract
import app.util.DensityUtils as DimensionUtils
import decorations.SpacingItemDecoration
import popups.FilterPopup
import observers.ChangeObserver
import hub.ChipsAdapter
import hub.ResourcesViewModel
import hub.ResourcesViewModelFactory
import kotlinx.android.synthetic.main.fragment_discover_resources.*

class DiscoverResourcesFragment :
    BaseViewTrackingFragment(),
    SearchListener,
    ListContract,
    ChipsAdapter.Listener {

    // Set in onViewCreated, either found by tag or newly added, so any use before that throws.
    private lateinit var resourcesFragment: ResourcesFragment

    // Read from the arguments in onViewCreated. It picks the request path, decides whether the
    // term is sent, and decides whether a chip pick is tracked.
    private var isSearchMode = false

    // The factory runs on first access at the end of onViewCreated, so it receives isSearchMode
    // after it has been read from the arguments.
    private val viewModel: ResourcesViewModel by viewModels {
        ResourcesViewModelFactory(
            isSearchMode,
            0
        )
    }

    // The last search term, restored from saved state in onViewCreated and written back in
    // onSaveInstanceState.
    private var searchName: String? = null

    private lateinit var chipsAdapter: ChipsAdapter

    // Opens a popup 150dp wide, 16dp below the tapped chip, listing the chip's options. The
    // current option is passed only when the chip is selected, and null otherwise.
    override fun showFilterDropdown(showArrow: Boolean, chipView: Chip, chip: ChipItem) {
        FilterPopup(
            requireContext(),
            DimensionUtils.dpToPx(150),
            chip.options,
            if (chip.isSelected) chip.selectedOption else null
        ).apply {
            // The chosen option is handed on with the same showArrow flag the chip was tapped
            // with.
            optionListener = { option ->
                selectedWorkshopType(showArrow, option, chip)
            }
        }.popupWindow.showAsDropDown(chipView, 0, DimensionUtils.dpToPx(16), Gravity.CENTER)
    }

    // Maps the picked "online" / "in person" option to the matching resource type.
    private fun selectedWorkshopType(showArrow: Boolean, option: String?, chip: ChipItem) {
        // The chip keeps its picked format: the drop-down marks it, selectedResourceType reads it.
        chip.selectedOption = option
        // showArrow picks "other" over "workshop". For example, online on an arrow chip gives
        // ONLINE_OTHER, and without the arrow gives ONLINE_WORKSHOP. Any other option leaves the
        // type unchanged, although selectedOption is still overwritten.
        if (option == getString(R.string.online)) {
            onChipSelected(
                if (showArrow) DiscoverResourceType.ONLINE_OTHER else DiscoverResourceType.ONLINE_WORKSHOP,
                chip
            )
        } else if (option == getString(R.string.inperson)) {
            onChipSelected(
                if (showArrow) DiscoverResourceType.INPERSON_OTHER else DiscoverResourceType.INPERSON_WORKSHOP,
                chip
            )
        }
    }

    override fun onChipSelected(
        type: DiscoverResourceType,
        item: ChipItem
    ) {
        // The list asks for its resourceType (getRequestParams), so the chip's type becomes it.
        resourcesFragment.resourceType = type
        // In search mode with an empty or null term, no request parameters are sent. Only the type
        // and the chip state change.
        if (isSearchMode && !searchName.isNullOrEmpty()) {
            resourcesFragment.updateRequestParams(
                RequestParams("discoverResourceType", type, "term", searchName)
            )
        }
        else if (!isSearchMode) {
            resourcesFragment.updateRequestParams(RequestParams("discoverResourceType", type))
        }
        // Afterwards exactly one chip is selected, and the whole row is redrawn.
        chipsAdapter.run {
            chipItems.forEach { it.isSelected = false }
            item.isSelected = true
            notifyDataSetChanged()
        }
        // The resource count label is cleared on every chip pick.
        count_resources_text_view.text = null

        // Tracking fires only in search mode. getTrackingParams still yields null when there is no
        // term.
        if (isSearchMode) track()
    }

    // The term is stored first so later chip picks and tracking use it. The list's type is then
    // synced with the selected chip before the query is passed on.
    override fun onSearchQueryChanged(name: String?) {
        searchName = name
        resourcesFragment.resourceType = chipsAdapter.selectedResourceType()
        resourcesFragment.onSearchQueryChanged(name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_discover_resources, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter from the destroyed view. A new one is built in the next
        // onViewCreated.
        chips_recycler_view.adapter = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SEARCH_NAME, searchName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chipsAdapter = ChipsAdapter(requireContext(), this)
        // Missing arguments count as not being in search mode.
        isSearchMode = arguments?.getBoolean(ListFragment.ARG_IS_SEARCH, false) ?: false
        searchName = savedInstanceState?.getString(KEY_SEARCH_NAME)

        chips_recycler_view.run {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = chipsAdapter
            addItemDecoration(SpacingItemDecoration(DimensionUtils.dpToPx(8), true))
        }

        (childFragmentManager.findFragmentByTag("ResourcesFragment") as? ResourcesFragment)
            ?.run { resourcesFragment = this }
            ?: run {
            // On first creation the child gets this fragment's own arguments, so it sees the same
            // search flag.
            resourcesFragment = ResourcesFragment().apply {
                arguments = this@DiscoverResourcesFragment.arguments
            }
            childFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    resourcesFragment,
                    "ResourcesFragment"
                )
                .commit()
            // Runs the add at once rather than on a later pass.
            childFragmentManager.executePendingTransactions()
        }

        // The observer is bound to the view lifecycle, so it stops at onDestroyView.
        viewModel.newsFeedItems.observe(
            viewLifecycleOwner,
            ChangeObserver(
                14,
                this@DiscoverResourcesFragment
            )
        )
    }

    override fun scrollToTop() {
        resourcesFragment.scrollToTop()
    }

    // Maps the selected chip to a view label and a format label. Price and sort are always "All"
    // and "Newest". Outside search mode, or with an empty term, it returns null.
    override fun getTrackingParams(): HashMap<String, Any>? {
        if (isSearchMode && !searchName.isNullOrEmpty()) {
            val params = HashMap<String, Any>()

            val screenTypeString: String
            val formatFilterTypeString: String
            when (chipsAdapter.selectedResourceType()) {
                DiscoverResourceType.ALL -> {
                    screenTypeString = "All"
                    formatFilterTypeString = "All"
                }
                DiscoverResourceType.INPERSON_WORKSHOP -> {
                    formatFilterTypeString = "InPerson"
                    screenTypeString = "Workshop"
                }
                DiscoverResourceType.ONLINE_WORKSHOP -> {
                    screenTypeString = "Workshop"
                    formatFilterTypeString = "Online"
                }
                DiscoverResourceType.INPERSON_OTHER -> {
                    screenTypeString = "Other"
                    formatFilterTypeString = "InPerson"
                }
                DiscoverResourceType.ARTICLE -> {
                    screenTypeString = "Article"
                    formatFilterTypeString = "All"
                }
                DiscoverResourceType.VIDEO -> {
                    screenTypeString = "Video"
                    formatFilterTypeString = "All"
                }
                DiscoverResourceType.LIVE_STREAM -> {
                    screenTypeString = "Webinar/Livestream"
                    formatFilterTypeString = "All"
                }
                else -> {
                    // Covers ONLINE_OTHER and any type not listed above. For example, ONLINE_OTHER
                    // yields "Other" and "Online".
                    screenTypeString = "Other"
                    formatFilterTypeString = "Online"
                }
            }
            params["view"] = screenTypeString
            params["formatFilter"] = formatFilterTypeString
            params["priceFilter"] = "All"
            params["sortFilter"] = "Newest"
            // The non-null assertion holds because the term was checked as non-empty above.
            params["SearchQuery"] = searchName!!

            return params
        } else return null
    }

    // The search flag read in onViewCreated picks between the search endpoint and the plain hub
    // endpoint.
    override fun getRequestPath(): String =
        if (isSearchMode) "/android/resource_hub/search" else "/android/resource_hub"

    companion object {
        /**
         * Bundle key under which the search term survives recreation.
         */
        const val KEY_SEARCH_NAME = "DiscoverResourcesFragment.KEY_SEARCH_NAME"

        @JvmStatic
        fun newInstance(): DiscoverResourcesFragment = DiscoverResourcesFragment()
    }
}
