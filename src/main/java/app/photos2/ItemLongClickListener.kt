package app.photos2

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.crash.AppComponent
import app.dialog.base.DialogBuilder
import app.dialog.builder.AlertDialogBuilder
import app.dialog.params.DialogParams
import app.dispatch2.CrashHandler
import app.dispatch2.CrashReport
import app.gallery.detail.PhotoDialogClickListener
import app.loading.ProgressViewHolder
import com.ixnoto.core.rest.RestManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.galleries.gallerydetail.GalleryDetailFragment

/**
 * One long-click handler shared by two adapters; mode picks the branch and fixes which adapter and
 * holder types the casts expect.
 */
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
                // Without a gallery callback there is no dialog to show, so the event is left
                // unconsumed.
                if (adapter.galleryCallback == null) return false
                val position = viewHolder.adapterPosition
                // A position of -1 means the holder is detached or pending layout; indexing photos
                // with it would throw, so it is reported and ignored.
                if (position == -1) {
                    // Report the missing adapter position as a non-fatal error
                    val error = Throwable("AdapterNoPositionException")
                    val restManager = RestManager.instance
                    val crashHandler = AppComponent.instance().application.crashHandler as CrashHandler
                    val thread = Thread.currentThread()
                    val currentTimeMillis = System.currentTimeMillis()
                    val report = CrashReport(crashHandler, currentTimeMillis, error, thread)
                    com.google.android.material.datepicker.h_2.l(crashHandler.worker, report)
                    return false
                }
                // Read again because the field is mutable; the null check keeps the smart cast
                // valid.
                val callback = adapter.galleryCallback
                if (callback != null) {
                    val photo = adapter.photos[position]
                    val fragment = callback.target as GalleryDetailFragment
                    val dialogBuilder: DialogBuilder = AlertDialogBuilder(fragment.requireActivity(), 0)
                    // Item order matters: the dialog listener receives the index, so 0 is set as
                    // cover and 1 is remove.
                    val options = arrayOf<CharSequence>(
                        fragment.getString(R.string.set_as_cover_picture),
                        fragment.getString(R.string.remove_from_gallery)
                    )
                    val listener = PhotoDialogClickListener(fragment, photo, 1)
                    val params = dialogBuilder.params as DialogParams
                    params.items = options
                    params.itemClickListener = listener
                    fragment.activeDialog = dialogBuilder.create()
                }
                // Consumed even if the callback vanished after the earlier check.
                return true
            }
            else -> {
                // Mode 1 only casts here, so a long press on a cover item falls through and
                // returns false.
                val adapter = owner as PhotoCoverAdapter
                val viewHolder = holder as ProgressViewHolder
            }
        }
        return false
    }
}
