package app.albumphotos

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A cell of the photo picker's grid: a photo or a day's header. */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
