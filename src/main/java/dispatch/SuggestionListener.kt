/*
 * Submits a tapped search suggestion's first text column as the query on the search screen.
 * Selecting a suggestion by other means is left to SearchView's default handling.
 */
package dispatch

import android.app.SearchManager
import android.database.Cursor
import androidx.appcompat.widget.SearchView
import com.ixnoto.viewer.search.SearchActivity

/**
 * The search field's suggestion listener, by kind. Kind 14 (the search screen): choosing a
 * suggestion submits its text as the query.
 */
class SuggestionListener(private val kind: Int, private val activity: SearchActivity) : SearchView.OnSuggestionListener {

    override fun onSuggestionSelect(position: Int): Boolean = false

    override fun onSuggestionClick(position: Int): Boolean {
        val searchView = activity.binding.searchView as SearchView
        // If the adapter is missing or the item is not a Cursor, false tells SearchView to handle
        // the click itself.
        val cursor = searchView.suggestionsAdapter?.getItem(position) as? Cursor ?: return false
        val column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)
        // A cursor without SUGGEST_COLUMN_TEXT_1 also falls back to the default handling.
        if (column < 0) return false
        // Passing true submits the query immediately instead of only filling the field.
        searchView.setQuery(cursor.getString(column), true)
        return true
    }
}
