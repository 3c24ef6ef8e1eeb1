/*
 * Handles checkbox changes. With kind 0, a gallery row's checkbox updates that gallery's photoed
 * flag, the adapter's set of unchecked galleries and its save callbacks. Any other kind stores the
 * EXIF choice in the advanced-details view model and shows or hides the container.
 */
package app.galleries.ui

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnoto.viewer.galleries.dialog.AddToGalleryFragment
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment

// [kind] 0: gallery row checkbox in the add-to-gallery list; otherwise: EXIF toggle in advanced details.
class CheckedChangeHandler(
  val kind: Int,
  val owner: Any?,
  val payload: Any?,
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    when (kind) {
      0 -> {
        val holder = owner as GalleryViewHolder
        val adapter = payload as GalleryAdapter
        val index = holder.adapterPosition
        // A holder that is not bound to a row reports NO_POSITION, so the change is ignored.
        if (index == RecyclerView.NO_POSITION) return
        val offset = if (adapter.showHeader) 1 else 0
        // When the header row is shown, every row moves down by one; for example, position 3 reads
        // galleries[2].
        val gallery = adapter.galleries[index - offset]
        val selected = adapter.selectedGalleries
        when {
          !isChecked && gallery.isPhotoed -> selected.add(gallery)
          isChecked && !gallery.isPhotoed -> selected.remove(gallery)
        }
        gallery.isPhotoed = isChecked
        adapter.onSaveClickListener?.invoke(isChecked)
        adapter.selectionCallback?.let { delegate ->
          (delegate.delegate as AddToGalleryFragment).onSaveButtonClick(isChecked)
        }
      }
      else -> {
        val container = payload as RelativeLayout
        (owner as AdvancedDetailsFragment).viewModel.showExif = isChecked
        container.visibility = if (isChecked) View.VISIBLE else View.GONE
      }
    }
  }
}
