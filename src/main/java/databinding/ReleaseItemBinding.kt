/*
 * Binds a release row's views into a ConstraintLayout the caller already has. inflate adds
 * item_release's views to that layout. It then finds the title, the retry-or-delete view, the
 * status icon and the progress bar inside it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/**
 * The views of a property release row (layout item_release, merged into the row's
 * ConstraintLayout): the file name, and the retry-or-delete button with its status icon and
 * upload progress.
 */
class ReleaseItemBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val releaseTitle: TextView,
    @JvmField val retryOrDelete: View,
    @JvmField val statusIcon: ImageView,
    @JvmField val retryButton: ProgressBar,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the row's views into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ConstraintLayout): ReleaseItemBinding {
            // Attaching with true adds the layout's views to parent and returns parent, so parent
            // rather than a new view becomes the root. Calling inflate twice on one parent adds
            // the views a second time, and the lookups then find the first copy.
            inflater.inflate(R.layout.item_release, parent, true)
            // Lookups search all of parent, including views it held before this call, and follow
            // the constructor's order.
            return ReleaseItemBinding(
                parent,
                parent.findViewById(R.id.release_title),
                parent.findViewById(R.id.retry_or_delete),
                parent.findViewById(R.id.status_icon),
                parent.findViewById(R.id.retry_button),
            )
        }
    }
}
