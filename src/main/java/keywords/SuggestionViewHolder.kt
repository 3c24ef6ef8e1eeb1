/*
 * Holds a suggestion row: it finds the label TextView once and routes row clicks through a
 * ClickDispatcher given code 2, this holder and the TagsAdapter.
 */
package keywords

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.photos.grid.TagsAdapter
import com.ixnoto.viewer.R
import explore.ClickDispatcher

class SuggestionViewHolder(tagsAdapter: TagsAdapter, view: View) : RecyclerView.ViewHolder(view) {
    val label: TextView

    init {
        val findViewById = view.findViewById<TextView>(R.id.keyword_label)
        label = findViewById
        view.setOnClickListener(ClickDispatcher(2, this, tagsAdapter))
    }
}
