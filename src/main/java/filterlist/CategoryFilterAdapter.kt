/*
 * Shows the discover filter's categories as check boxes and keeps the selection on the category
 * objects themselves: a check writes isSelected on the bound category and tells the listener, and
 * selectedCount and getSelectedCategories read it back from those objects. setItems replaces the
 * list and redraws every row.
 */
package filterlist

import android.content.Context
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import com.ixnoto.core.models.discover.DiscoverItemV2
import com.ixnoto.viewer.discover.filters.DiscoverFilterFragment
import com.ixnoto.viewer.discover.filters.FilterCheckBox

/**
 * The discover filter's category rows: one check box a category; checking one selects its
 * category and tells [filterChangeListener].
 */
class CategoryFilterAdapter(private val context: Context) : RecyclerView.Adapter<CategoryFilterAdapter.ViewHolder>() {

    private var items: List<Identifiable> = emptyList()
    var filterChangeListener: DiscoverFilterFragment.FilterChangeListener? = null

    /**
     * Counts only Category items, so other Identifiable entries never add to it.
     */
    val selectedCount: Int
        get() = items.count { it is DiscoverItemV2.Category && it.isSelected }

    fun getItems(): List<Identifiable> = items

    fun setItems(categories: List<DiscoverItemV2.Category>) {
        // The given list itself is kept, so the user's choices are written into its categories.
        items = categories
        notifyDataSetChanged()
    }

    /** The names of the selected categories. */
    fun getSelectedCategories(): Collection<String> =
        items.filterIsInstance<DiscoverItemV2.Category>().filter { it.isSelected }.map { it.name }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(FilterCheckBox(context))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val checkBox = holder.itemView as FilterCheckBox
        val item = items[position]
        // Binding sets the box's state, which must not count as the user's change.
        checkBox.checkedChangedListener = null
        checkBox.bind(item)
        // The new listener captures this row's item, so a recycled box writes to the category
        // bound now.
        checkBox.checkedChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
            (item as? DiscoverItemV2.Category)?.isSelected = isChecked
            filterChangeListener?.onFiltersChanged()
        }
    }

    class ViewHolder(view: FilterCheckBox) : RecyclerView.ViewHolder(view)
}
