/*
 * Shows one text tab per string resource id in itemLabelIds and keeps one index marked as
 * selected. A tap moves selectedIndex, redraws only the old and the new tab through
 * notifyItemChanged, and then passes the new index and then the old one to onItemSelected. The
 * selected tab is drawn fully opaque and the others at half alpha.
 */
package com.ixnoto.viewer.renvirio

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The liked contents' type tabs (AllLikedFragment): one label a tab ([itemLabelIds], string
 * resources); tapping one selects it and reports the new and the old index to [onItemSelected].
 */
class ContentTypesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new array does not notify the adapter by itself. The item count is its size, so
     * an empty array shows no tabs.
     */
    var itemLabelIds: IntArray = IntArray(0)
    /**
     * Assigning this directly does not redraw anything. A value outside the tab range leaves every
     * tab drawn at half alpha.
     */
    var selectedIndex = 0
    var onItemSelected: ((Int, Int) -> Unit)? = null

    override fun getItemCount(): Int = itemLabelIds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val label = TextView(parent.context).apply {
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding / 2, padding, padding / 2)
        }
        return object : RecyclerView.ViewHolder(label) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val label = holder.itemView as TextView
        label.setText(itemLabelIds[position])
        label.isSelected = position == selectedIndex
        label.alpha = if (position == selectedIndex) 1f else 0.5f
        label.setOnClickListener {
            val old = selectedIndex
            // The position is read when the tap happens, not when the tab was bound, so a tab that
            // has moved still reports its current index. Taps during a pending removal
            // (NO_POSITION) and taps on the already selected tab do nothing.
            val new = holder.bindingAdapterPosition
            if (new == RecyclerView.NO_POSITION || new == old) return@setOnClickListener
            selectedIndex = new
            notifyItemChanged(old)
            notifyItemChanged(new)
            onItemSelected?.invoke(new, old)
        }
    }
}
