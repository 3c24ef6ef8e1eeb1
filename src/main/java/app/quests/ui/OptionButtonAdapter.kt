/*
 * Shows each data item as the label of an option button in a RecyclerView and marks the button at
 * selectedPosition as selected. Binding reads the item list and the selected index. Every created
 * row gets a DispatchingClickListener that holds this adapter and the row's holder.
 */
package app.quests.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.DispatchingClickListener
import app.loading.ProgressViewHolder
import com.ixnoto.viewer.R

class OptionButtonAdapter(val dataItems: ArrayList<*>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only during binding, so rows already on screen keep their old selected look until they
     * are bound again.
     */
    var selectedPosition = 0
    var onItemSelected: ((position: Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return dataItems.size
    }

    /**
     * A null item clears the label, and a non-text item throws ClassCastException. A row whose
     * view is not an AppCompatButton is skipped.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as? AppCompatButton)?.text = dataItems[position] as CharSequence?
        (holder.itemView as? AppCompatButton)?.isSelected = position == selectedPosition
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_item_button_option, parent, false)
        val viewHolder = ProgressViewHolder(view)
        view.setOnClickListener(DispatchingClickListener(16,
            this, viewHolder))
        return viewHolder
    }

}
