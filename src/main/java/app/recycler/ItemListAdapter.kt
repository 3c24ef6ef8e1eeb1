/*
 * RecyclerView adapter that shows each item in a view built by reflection from viewClass. setItems
 * appends and updateItems replaces the list. Both hide the loading footer first. When a
 * ListDiffCallback is set, they diff the old and new lists and dispatch fine-grained updates;
 * otherwise they notify a full data change.
 */
package app.recycler

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import app.emptystate.EmptyStateListener
import app.loading.LoadingFooterAdapter
import app.loading.ProgressViewHolder

open class ItemListAdapter(
    private val context: Context,
    private val viewClass: Class<*>
) : LoadingFooterAdapter(),
    EmptyStateListener {
    /**
     * Only this class replaces the list, and updateItems swaps in a new instance, so callers
     * should not keep a reference to it.
     */
    var items = ArrayList<Any?>()
        private set
    private var diffCallback: ListDiffCallback? = null

    fun setDiffCallback(diffCallback: ListDiffCallback?) {
        this.diffCallback = diffCallback
    }

    final override fun setItems(items: List<Any?>) {
        hideFooter()
        val diffCallback = diffCallback
        if (diffCallback == null) {
            this.items.addAll(items)
            notifyDataSetChanged()
        } else {
            // A copy is taken so the old side of the diff stays fixed while addAll changes items;
            // the new side is the old items followed by the appended ones.
            val oldItems: List<Any?> = this.items.toList()
            diffCallback.setLists(oldItems, oldItems + items)
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
            this.items.addAll(items)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    final override fun updateItems(items: List<Any?>) {
        hideFooter()
        // Null entries are dropped, so [a, null, b] becomes [a, b].
        val nonNullItems: ArrayList<Any?> = ArrayList()
        for (item in items) {
            if (item != null) {
                nonNullItems.add(item)
            }
        }
        val diffCallback = diffCallback
        if (diffCallback == null) {
            this.items = nonNullItems
            notifyDataSetChanged()
        } else {
            // The diff is computed before items is swapped, so the callback compares the old
            // contents while the dispatched updates refer to the new list.
            val oldItems: List<Any?> = this.items.toMutableList()
            diffCallback.setLists(oldItems, nonNullItems)
            val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)
            this.items = ArrayList<Any?>(nonNullItems)
            diffResult.dispatchUpdatesTo(this)
        }
    }

    override fun getContentCount(): Int {
        return items.size
    }

    final override fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    final override fun getContentViewType(position: Int): Int {
        return 0
    }

    override fun bindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each content view must implement ItemBindable and each item must be Identifiable, or
        // these casts throw.
        val item = items[position]
        (holder.itemView as ItemBindable).bind(item as Identifiable)
    }

    override fun createContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var view: View? = null
        try {
            // viewClass needs a constructor taking a single Context; any failure is swallowed
            // here, and view!! below then throws.
            view = viewClass.getDeclaredConstructor(Context::class.java).newInstance(context) as View
        } catch (e: Exception) {
            /* no-op */
        }
        return ProgressViewHolder(this, view!!)
    }

    fun getItem(position: Int): Any? {
        // A position at or past the end returns null instead of throwing (position 5 in a list of
        // 3); a negative position still throws.
        return if (items.size <= position) null else items[position]
    }
}
