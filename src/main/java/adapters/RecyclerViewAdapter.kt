/*
 * A generic list adapter. setItems replaces the whole list and redraws every row, rows are made by
 * reflection, and each row binds its own item, so subclasses need only pick the item and view
 * types.
 */
package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.diskcache.Identifiable
import itemviews.ItemView

/**
 * A list of items, each shown in a row view of [holder]'s class (built with its Context
 * constructor) that is an [ItemView] and bound to the item at its position.
 */
open class RecyclerViewAdapter<T : Identifiable, V : View>(
    protected val context: Context,
    private val holder: Class<V>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<T>()

    /** Shows these items in place of the ones shown before. */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /**
     * The row class needs a public constructor that takes only a Context, or getConstructor throws
     * when the first row is made.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(holder.getConstructor(Context::class.java).newInstance(context))

    /**
     * A row class that is not an ItemView fails here with a cast error.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ItemView).bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /** Holds one row view. */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
