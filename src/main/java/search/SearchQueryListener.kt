/*
 * Rebinds the picker's adapter with the same categoryId and items on every query change and on
 * submit alike, passing a null query as an empty string.
 */
package search

import androidx.appcompat.widget.SearchView
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment

/**
 * The category picker's search field: every change of the query filters the full category list
 * again, keeping [categoryId] selected.
 */
class SearchQueryListener(
    private val categoryId: Int,
    private val fragment: ChooseCategoryFragment,
    private val items: List<DiscoverItemV2>
) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.bindSearchViewAdapter(categoryId, items, query ?: "")
        // Returning true marks the event handled, so SearchView does not run its own submit
        // action.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.bindSearchViewAdapter(categoryId, items, newText ?: "")
        return true
    }
}
