/*
 * A plain RecyclerView holder for a given view, such as the loading footer's ProgressBarView.
 */
package app.loading

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.ItemListAdapter

class ProgressViewHolder : RecyclerView.ViewHolder {
    constructor(adapter: ItemListAdapter, view: View) : super(view)

    constructor(view: View) : super(view)
}
