/*
 * Adapter for the category chooser. Each content row is a new CategoryItemView whose taps reach
 * the fragment through a CategoryClickListener, and the view is wrapped in a ProgressViewHolder.
 */
package explore

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.upload.category.ChooseCategoryFragment
import app.loading.ProgressViewHolder
import app.recycler.ItemListAdapter

class CategoryAdapter(
    val fragment: ChooseCategoryFragment,
    context: Context?
) : ItemListAdapter(context!!, CategoryItemView::class.java) {
    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // fragment.context!! throws if the fragment has no context when a row is created.
        val itemView = CategoryItemView(
            fragment.context!!,
            CategoryClickListener(fragment)
        )
        return ProgressViewHolder(this, itemView)
    }
}
