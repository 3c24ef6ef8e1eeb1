/*
 * Listens to SearchView text for SearchActivity. While typing, it shows the close button only when
 * there is text and asks the activity to refresh the field's look. On submit, it relaunches
 * SearchActivity with an ACTION_SEARCH intent carrying the query under "query".
 */
package callbacks

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SearchView
import com.ixnoto.viewer.search.SearchActivity

/**
 * The search field's text listener, by kind. Kind 11 (the search screen): typing keeps the close
 * button and the field's look in step with the text; submitting runs the search as a SEARCH intent
 * to the screen itself (it is single-top, so the intent reaches onNewIntent).
 */
class QueryTextListener(
    private val kind: Int,
    private val activity: SearchActivity,
    private val closeButton: View,
) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(newText: String?): Boolean {
        // Empty or null text disables and hides the close button. Any text enables and shows it.
        closeButton.isEnabled = !newText.isNullOrEmpty()
        closeButton.visibility = if (newText.isNullOrEmpty()) View.GONE else View.VISIBLE
        activity.updateSearchViewState()
        // Returning true marks the change as handled, so SearchView skips its own suggestion
        // handling.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        activity.startActivity(
            Intent(activity, SearchActivity::class.java)
                .setAction(Intent.ACTION_SEARCH)
                .putExtra("query", query)
        )
        // Returning true tells SearchView that the submit is handled, so it does not fire its own
        // search intent.
        return true
    }
}
