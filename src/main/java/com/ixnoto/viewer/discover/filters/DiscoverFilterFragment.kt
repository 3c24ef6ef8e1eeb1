/*
 * Lets the user pick discover photo categories and the undiscovered photographers filter, then
 * saves the choice to DiscoverSelectionManager. onViewCreated sets up the toolbar and a
 * CategoryFilterAdapter, loads the starting selection, and wires the reset and done buttons.
 * Changes in the adapter or the checkbox call updateResetButton, which refreshes the count on the
 * reset button. Views are found through getCachedView, whose cache is emptied in onDestroyView.
 * onSaveInstanceState and onViewCreated share the two bundle keys.
 */
package com.ixnoto.viewer.discover.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.R
import filterlist.CategoryFilterAdapter
import selection.DiscoverSelectionManager
import ui.ServiceLocator as ViewUtils

class DiscoverFilterFragment : Fragment() {

    /**
     * Maps view ids to views that were found; it should hold only views of the current view
     * hierarchy.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Null until onViewCreated; while it is null, updateResetButton counts zero filters.
     */
    private var adapter: CategoryFilterAdapter? = null

    /**
     * Counts the selected categories plus one when the undiscovered box is checked. For example, 2
     * categories with the box checked give 3, shown with the plural text and an enabled button; a
     * count of 0 shows the plain reset text and disables the button.
     */
    private fun updateResetButton() {
        val categoriesCount = adapter?.selectedCount
        val filtersCount =
            if (categoriesCount != null) {
                val undiscoveredChecked = (getCachedView(R.id.undiscovered_photographers_checkbox) as FilterCheckBox).view.isChecked ?: false
                categoriesCount + (if (undiscoveredChecked) 1 else 0)
            } else {
                0
            }
        val resetText =
            if (filtersCount == 0) {
                getString(R.string.discover_reset_filters)
            } else {
                resources.getQuantityString(
                    R.plurals.discover_filters_reset,
                    filtersCount,
                    filtersCount
                )
            }
        (getCachedView(R.id.reset_filters) as Button).text = resetText
        (getCachedView(R.id.reset_filters) as Button).isEnabled = filtersCount > 0
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_done_action, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_discover_filter, container, false)
        // Without this call the fragment's options menu callbacks are not invoked, so the done
        // action would not appear.
        setHasOptionsMenu(true)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The done action only closes the activity; unlike filters_done_btn, it does not save
            // the selection.
            R.id.action_done -> {
                activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Stores the on-screen choice rather than the saved one, so a recreated fragment shows what
     * the user had picked; the box is stored as 1 or 0.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val selectedCategories = adapter?.getSelectedCategories() ?: listOf()
        outState.putStringArrayList(selectedCategoriesKey, ArrayList(selectedCategories))
        val showUndiscovered =
            (getCachedView(R.id.undiscovered_photographers_checkbox) as FilterCheckBox).view.isChecked == true
        outState.putInt(
            undiscoveredFilterKey,
            if (showUndiscovered) 1 else 0
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getCachedView(R.id.toolbar) as Toolbar).visibility = View.VISIBLE
        ViewUtils.setToolbarElevation(
            requireContext(),
            getCachedView(R.id.toolbar) as Toolbar,
            4f
        )
        (activity as AppCompatActivity?)?.setSupportActionBar(getCachedView(R.id.toolbar) as? Toolbar)
        val actionBar = (activity as AppCompatActivity?)?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(false)
        actionBar?.setDisplayShowHomeEnabled(false)
        actionBar?.setDisplayShowTitleEnabled(true)

        (getCachedView(R.id.toolbar) as Toolbar).setNavigationOnClickListener {
            // Closes without saving, like the done menu action.
            activity?.finish()
        }

        adapter = CategoryFilterAdapter(requireContext()).apply {
            filterChangeListener = object : FilterChangeListener {
                override fun onFiltersChanged() {
                    updateResetButton()
                }
            }
        }
        (getCachedView(R.id.recycler_view) as RecyclerView).apply {
            adapter = this@DiscoverFilterFragment.adapter
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
            isNestedScrollingEnabled = false
        }

        val categoryList = DiscoverItemV2.getSortedCategoryList(false, true)

        // Saved state wins over the arguments, which win over the stored selection.
        val selectedCategories: Collection<String?>
        val showUndiscovered: Int
        if (savedInstanceState != null) {
            selectedCategories = savedInstanceState.getStringArrayList(selectedCategoriesKey) ?: ArrayList()
            showUndiscovered = savedInstanceState.getInt(undiscoveredFilterKey)
        } else if (arguments?.getStringArrayList(selectedCategoriesKey) != null) {
            selectedCategories = arguments?.getStringArrayList(selectedCategoriesKey) ?: ArrayList()
            // getInt gives 0 for a missing key, and -1 only when arguments is null; either way the
            // box starts unchecked, since only 1 checks it.
            showUndiscovered = arguments?.getInt(undiscoveredFilterKey) ?: -1
        } else {
            selectedCategories = ArrayList<String?>(DiscoverSelectionManager.getInstance().selectedCategories)
            // The stored filter is read from the preference key "undiscoveredFilter" and defaults
            // to 0, which means unchecked.
            showUndiscovered = DiscoverSelectionManager.getInstance().preferences.getInt("undiscoveredFilter", 0)
        }

        val newCategoryList = mutableListOf<DiscoverItemV2.Category>()
        categoryList.forEach {
            val category = it.category
            // This loop only ever sets isSelected to true and never clears it. Entries whose
            // category is null are dropped from the list.
            if (selectedCategories.isNotEmpty() && selectedCategories.contains(category?.name)) {
                category?.isSelected = true
            }
            category?.let { it3 -> newCategoryList.add(it3) }
        }

        (getCachedView(R.id.undiscovered_photographers_checkbox) as FilterCheckBox).setChecked(
            showUndiscovered == 1
        )

        // Items are added after their isSelected flags are set. The checkbox listener is attached
        // only after the box was set above, so that first setChecked does not call
        // updateResetButton.
        adapter?.setItems(newCategoryList)

        (getCachedView(R.id.undiscovered_photographers_checkbox) as FilterCheckBox).checkedChangedListener =
            (CompoundButton.OnCheckedChangeListener { _, _ -> updateResetButton() })

        (getCachedView(R.id.reset_filters) as Button).setOnClickListener {
            // Clears every Category item in place; notifyDataSetChanged then redraws all rows,
            // because the adapter is not told about the changes one item at a time.
            for (i in 0 until (adapter?.getItems()?.size ?: 0)) {
                adapter?.getItems()?.get(i)?.let { it2 ->
                    if (it2 is DiscoverItemV2.Category) {
                        it2.isSelected = false
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            (getCachedView(R.id.undiscovered_photographers_checkbox) as? FilterCheckBox)?.setChecked(false)
            // Recounts after the clearing, so the button ends up showing the plain reset text and
            // disabled.
            updateResetButton()
        }

        (getCachedView(R.id.filters_done_btn) as Button).setOnClickListener {
            // Only this button writes the choice to DiscoverSelectionManager before closing; the
            // list and the box state are read at the moment of the tap.
            val categoryList = adapter?.getSelectedCategories()?.toList() ?: listOf<String>()
            val undiscoveredFiltersClicked =
                (getCachedView(R.id.undiscovered_photographers_checkbox) as? FilterCheckBox)?.view?.isChecked == true

            DiscoverSelectionManager.getInstance().updateSelectedCategories(categoryList)
            DiscoverSelectionManager.getInstance()
                .updateUndiscoveredFilter(undiscoveredFiltersClicked)
            requireActivity().finish()
        }
    }

    interface FilterChangeListener {
        fun onFiltersChanged()
    }

    /**
     * Checks viewCache first, then the fragment's view. A miss is not cached, so a later call
     * tries findViewById again. Returns null when there is no view hierarchy or the id is absent.
     */
    private fun getCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = this.view?.findViewById(i)
            if (view == null) {
                return null
            }
            viewCache[i] = view
        }
        return view
    }

    companion object {

        /**
         * Both keys carry the class name so they do not clash with other entries in the same
         * bundle; they are used for saved state and for arguments alike.
         */
        private val selectedCategoriesKey = "${DiscoverFilterFragment::class.java.name}.SELECTED_CATEGORIES_KEY"
        private val undiscoveredFilterKey = "${DiscoverFilterFragment::class.java.name}.UNDISCOVERED_FILTER_KEY"

        @JvmStatic
        fun newInstance(args: Bundle?): DiscoverFilterFragment {
            return DiscoverFilterFragment().apply {
                arguments = args
            }
        }
    }
}
