/*
 * Shows a bottom sheet with four filter groups (quality, type, achievements and category). Each
 * group is a TagsAdapter filled from a fixed list and preselected from a comma-separated id string
 * passed in the fragment arguments. The feature argument decides whether the achievements and
 * quality groups are shown. The clear button's label shows how many ids are selected across all
 * four groups. The adapters are lateinit and are set only in onViewCreated, so updateClearButton
 * and any other adapter access must come after that.
 */
package com.ixnoto.components.fragments.photosfragment

import app.photos.grid.TagsAdapter
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callbacks.FilterSelectionCallback
import com.ixnoto.core.models.FilterItem
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.core.rest.RestUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import styling.ViewStyling as ServiceLocator
import databinding.Me
import app.feed.images.SheetShowListener
import app.photos2.FilterDismissAction as ChunkTreeNode
import app.photos2.FilterClickListener
import window.FragmentRunnable as StatsType

class PhotosFilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read in onViewCreated, which the fragment lifecycle always runs
     * afterwards.
     */
    lateinit var binding: Me
    var listener: FilterSelectionCallback? = null

    var qualityEnabled = true
    var typeEnabled = true
    var achievementsEnabled = true
    var categoryEnabled = true

    /**
     * The cast assumes the superclass returns a BottomSheetDialog and would throw
     * ClassCastException otherwise. The show listener gets the dialog itself and the tag 1.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply { setOnShowListener(SheetShowListener(this, 1)) }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?
    ): View? {
        // The third argument is false because the fragment manager attaches the returned view
        // itself.
        binding = Me.inflate(inflater, container, false)
        // Posting defers the runnable to the view's message queue, so it runs only after this
        // method has returned the view.
        binding.root.post(StatsType(binding.root, 2))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ctx = requireContext()
        ServiceLocator.setCornerRadius(ctx, binding.bottomSheetContainer, 8f)


        // With no arguments Bundle, every value here is null. A null feature matches no branch
        // below, and null filters give the adapters nothing to preselect.
        val feature = arguments?.getString(FEATURE_ARG)
        val qualityFilter = arguments?.getString(QUALITY_ARG)
        val typeFilter = arguments?.getString(TYPE_ARG)
        val achievementsFilter = arguments?.getString(ACHIEVEMENTS_ARG)
        val categoryFilter = arguments?.getString(CATEGORY_ARG)

        // EDITORS shows achievements and hides quality, and FRESH does the reverse. UPCOMING and
        // POPULAR hide both, and any other value keeps the layout's own visibility. The type and
        // category groups are never changed here.
        if (feature == DiscoverItemV2.Feature.EDITORS.feature) {
            binding.achievementsTitleContainer.visibility = View.VISIBLE
            binding.achievementsRecyclerView.visibility = View.VISIBLE
            binding.qualityTitleContainer.visibility = View.GONE
            binding.qualityRecyclerView.visibility = View.GONE
        } else if (feature == DiscoverItemV2.Feature.FRESH.feature) {
            binding.achievementsTitleContainer.visibility = View.GONE
            binding.achievementsRecyclerView.visibility = View.GONE
            binding.qualityTitleContainer.visibility = View.VISIBLE
            binding.qualityRecyclerView.visibility = View.VISIBLE
        } else if (feature == DiscoverItemV2.Feature.UPCOMING.feature || feature == DiscoverItemV2.Feature.POPULAR.feature ) {
            binding.achievementsTitleContainer.visibility = View.GONE
            binding.achievementsRecyclerView.visibility = View.GONE
            binding.qualityTitleContainer.visibility = View.GONE
            binding.qualityRecyclerView.visibility = View.GONE
        }

        // All four groups are built the same way, with a callback tagged 0 to 3 by group. The
        // preselection runs before the adapter is attached, so the first bind already shows it. A
        // flexWrap of 1 is FlexWrap.WRAP, which lets tags wrap onto new rows.
        qualityAdapter = TagsAdapter(3).also {
            it.callback = ChunkTreeNode(this, 0)
            it.setFilterItems(QUALITY_LIST)
            it.selectFromIdsString(qualityFilter)
            binding.qualityRecyclerView.adapter = it
            binding.qualityRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).also { it.flexWrap = 1 }
        }
        typeAdapter = TagsAdapter(3).also {
            it.callback = ChunkTreeNode(this, 1)
            it.setFilterItems(TYPE_LIST)
            it.selectFromIdsString(typeFilter)
            binding.typeRecyclerView.adapter = it
            binding.typeRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).also { it.flexWrap = 1 }
        }
        achievementsAdapter = TagsAdapter(3).also {
            it.callback = ChunkTreeNode(this, 2)
            it.setFilterItems(ACHIEVEMENTS_LIST)
            it.selectFromIdsString(achievementsFilter)
            binding.achievementsRecyclerView.adapter = it
            binding.achievementsRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).also { it.flexWrap = 1 }
        }
        categoryAdapter = TagsAdapter(3).also {
            it.callback = ChunkTreeNode(this, 3)
            it.setFilterItems(CATEGORY_LIST)
            it.selectFromIdsString(categoryFilter)
            binding.categoryRecyclerView.adapter = it
            binding.categoryRecyclerView.layoutManager = FlexboxLayoutManager(requireContext()).also { it.flexWrap = 1 }
        }


        // One listener class serves all six controls and tells them apart by the integer: 1 to 4
        // for the section titles, 5 for clear and 0 for done.
        binding.qualityTitleContainer.setOnClickListener(FilterClickListener(this, 1))
        binding.typeTitleContainer.setOnClickListener(FilterClickListener(this, 2))
        binding.achievementsTitleContainer.setOnClickListener(FilterClickListener(this, 3))
        binding.categoryTitleContainer.setOnClickListener(FilterClickListener(this, 4))
        binding.clearButton.setOnClickListener(FilterClickListener(this, 5))
        binding.doneButton.setOnClickListener(FilterClickListener(this, 0))

        // Runs last because it reads all four adapters, so the label matches the selections
        // preselected from the arguments.
        updateClearButton()
    }

    /**
     * Reading any of these before onViewCreated has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qualityAdapter: TagsAdapter
    lateinit var typeAdapter: TagsAdapter
    lateinit var achievementsAdapter: TagsAdapter
    lateinit var categoryAdapter: TagsAdapter

    /**
     * Sums the items in every adapter's selected id string. For example, quality "0", type "0,1"
     * and the other two empty gives 1 + 2 + 0 + 0 = 3, so the label reads "Clear (3)".
     */
    fun updateClearButton() {
        var count = 0
        val quality = qualityAdapter.getSelectedIdsString()
        val type = typeAdapter.getSelectedIdsString()
        val achievements = achievementsAdapter.getSelectedIdsString()
        val category = categoryAdapter.getSelectedIdsString()
        count += countItems(quality)
        count += countItems(type)
        count += countItems(achievements)
        count += countItems(category)
        if (count > 0) {
            binding.clearButton.setText("Clear ($count)")
        } else {
            binding.clearButton.setText("Clear")
        }
    }

    companion object {
        /**
         * Keys carry the class name as a prefix so they can't clash with other entries in the same
         * Bundle.
         */
        const val FEATURE_ARG =
            "PhotosFilterBottomSheet.FEATURE_ARG"
        const val QUALITY_ARG =
            "PhotosFilterBottomSheet.QUALITY_ARG"
        const val TYPE_ARG =
            "PhotosFilterBottomSheet.TYPE_ARG"
        const val ACHIEVEMENTS_ARG =
            "PhotosFilterBottomSheet.ACHIEVEMENTS_ARG"
        const val CATEGORY_ARG =
            "PhotosFilterBottomSheet.CATEGORY_ARG"
        /**
         * Ids start at "0" in every list, so they are unique only within a group, and the same id
         * means different things in different groups.
         */
        private val QUALITY_LIST = listOf(
            FilterItem("Highlighted", "0"),
        )
        private val TYPE_LIST = listOf(
            FilterItem("Mobile", "0"),
            FilterItem("Camera", "1"),
        )
        private val ACHIEVEMENTS_LIST = listOf(
            FilterItem("Licensed Photos", "0"),
            FilterItem("Quest Shortlisted", "1"),
            FilterItem("Quest Winners", "2"),
        )
        /**
         * This is computed once, when the companion object is first initialised, so the NSFW
         * setting read at that moment stays fixed for the process. Entries whose category is null
         * get an empty id.
         */
        private val CATEGORY_LIST =
            DiscoverItemV2.getSortedCategoryList(
                !RestUtils.shouldFilterNsfw(),
                true
            ).map { category ->
                FilterItem(category.title, category.category?.name ?: "")
            }

        // Number of comma-separated values in the text; empty text counts as none.
        @JvmStatic
        fun countItems(text: String): Int {
            if (text.length == 0) {
                return 0
            } else {
                // Every comma counts, with no trimming, so "a,,b" gives 3 and "a," gives 2.
                return text.split(",").size
            }
        }
    }
}
