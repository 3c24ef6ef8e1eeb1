/*
 * Handles long presses on photo items, and the mode chosen at construction decides which adapter
 * and holder types the casts expect. Mode 0 serves the grid adapter. When that adapter has a
 * gallery callback, it finds the pressed photo by the holder's current position and shows a
 * two-option dialog on the gallery detail fragment, which keeps the dialog as its active one. Any
 * other mode casts to the cover adapter and returns false, so the press is not consumed.
 */
package app.photos2

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.core.AppGlobals
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.gallery.detail.PhotoDialogClickListener
import app.loading.ProgressViewHolder
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment

class ItemLongClickListener(
    val owner: RecyclerView.Adapter<*>,
    val holder: RecyclerView.ViewHolder,
    val itemView: ConstraintLayout,
    val mode: Int
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        when (mode) {
            0 -> {
                val adapter = owner as PhotoGridAdapter
                val viewHolder = holder as ProgressViewHolder
                // Without a gallery callback the press is not consumed.
                if (adapter.galleryCallback == null) return false
                val position = viewHolder.adapterPosition
                // -1 is RecyclerView's NO_POSITION, and indexing photos with it would throw.
                if (position == -1) {
                    // Report the missing adapter position as a non-fatal error
                    AppGlobals.reportException(Throwable("AdapterNoPositionException"))
                    return false
                }
                val callback = adapter.galleryCallback
                if (callback != null) {
                    val photo = adapter.photos[position]
                    // This cast throws if the callback's target is anything other than a
                    // GalleryDetailFragment.
                    val fragment = callback.target as GalleryDetailFragment
                    val options = arrayOf<CharSequence>(
                        fragment.getString(R.string.set_as_cover_picture),
                        fragment.getString(R.string.remove_from_gallery)
                    )
                    // setItems reports the chosen row's index to this listener, so the order of
                    // the options array fixes which index means which action.
                    val listener = PhotoDialogClickListener(fragment, photo, 1)
                    fragment.activeDialog = AlertDialog.Builder(fragment.requireActivity())
                        .setItems(options, listener)
                        .create()
                    fragment.activeDialog?.show()
                }
                return true
            }
            else -> {
                val adapter = owner as PhotoCoverAdapter
                val viewHolder = holder as ProgressViewHolder
            }
        }
        return false
    }
}
