/*
 * Holds one text row in the explore card list. Its click listener is installed once, when the
 * holder is created.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.R
import app.explore.cards.ExploreCardAdapter
import menu.ClickDispatcher
import com.ixnoto.components.views.textviews.PxTextView

internal class TextViewHolder(clickListener: ExploreCardAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * If the layout has no item_text view, construction fails with a NullPointerException because
     * the property type is non-null.
     */
    val textView: PxTextView = itemView.findViewById(R.id.item_text)

    init {
        itemView.setOnClickListener(ClickDispatcher(clickListener, this, itemView, 10))
    }
}
