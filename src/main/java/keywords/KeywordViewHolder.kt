/*
 * Holds a keyword row: it finds the label TextView once and routes row clicks through a
 * ClickDispatcher given code 1, this holder and the adapter.
 */
package keywords

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R
import explore.ClickDispatcher

class KeywordViewHolder(adapter: KeywordAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val label: TextView

    init {
        val findViewById = itemView.findViewById<TextView>(R.id.keyword_label)
        label = findViewById
        itemView.setOnClickListener(ClickDispatcher(1, this, adapter))
    }
}
