/*
 * Holds the views of one gallery row and connects its checkbox. Tapping the row toggles the
 * checkbox, and each change goes to a kind 0 CheckedChangeHandler.
 */
package app.galleries.ui

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.foryou.listeners.ClickDispatcher
import com.ixnoto.components.views.photo.PhotoViewV2

class GalleryViewHolder(
  adapter: GalleryAdapter,
  itemView: View,
) : RecyclerView.ViewHolder(itemView) {

  val title: TextView = itemView.findViewById(2131363716)

  val privateBadge: ImageView = itemView.findViewById(2131362732)

  val photo: PhotoViewV2 = itemView.findViewById(2131362734)

  val checkBox: CheckBox = itemView.findViewById(2131362162)

  init {
    // A tap on the row toggles its checkbox.
    itemView.setOnClickListener { checkBox.toggle() }
    // The handler gets this holder so that it reads the row's position when the change happens,
    // not when the holder was created.
    checkBox.setOnCheckedChangeListener(CheckedChangeHandler(0, this, adapter))
  }
}
