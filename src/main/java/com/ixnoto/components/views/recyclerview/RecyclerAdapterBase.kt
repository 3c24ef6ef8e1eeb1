/*
 * Forwards RecyclerView.Adapter's count, view type, holder creation and binding calls unchanged to
 * the data-row methods, so positions mean the same in both.
 */
package com.ixnoto.components.views.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter of data rows: the subclass gives the rows' count, types, holders and binding
 * ([getDataItemCount] and the others); its own shimmer rows count among them.
 */
abstract class RecyclerAdapterBase : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract fun getDataItemCount(): Int

    abstract fun getDataItemViewType(position: Int): Int

    abstract fun onCreateDataViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindDataViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    /** Shows placeholder rows while the list has no data rows; a list with rows shows them as they are. */
    open fun showShimmerIfEmpty() {}

    /** Takes the placeholder rows away; the base has none of its own. */
    open fun hideShimmer() {}

    /**
     * The count is the subclass's alone, so a subclass that adds shimmer rows in
     * showShimmerIfEmpty must count them in getDataItemCount.
     */
    override fun getItemCount() = getDataItemCount()

    override fun getItemViewType(position: Int) = getDataItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = onCreateDataViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindDataViewHolder(holder, position)
}
