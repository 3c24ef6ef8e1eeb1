/*
 * Keeps direct references to the views of one release file row on the licensing status screen.
 * inflate merges release_file_item into the given parent, which becomes the binding's root, and
 * looks up each child by id in that parent. The constructor's argument order is what ties each id
 * to its field.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.ixnoto.components.views.textviews.PxTextView
import com.ixnoto.viewer.R

/**
 * The views of a release file row of the licensing status screen (layout release_file_item,
 * merged into the row): the file name, the progress and status icon, and the gender, age and
 * ethnicity pickers in their container.
 */
class ReleaseFileItemBinding(
    private val rootView: ViewGroup,
    @JvmField val licensingFileViewTitle: TextView,
    @JvmField val licensingFileCircularProgressIndicator: CircularProgressIndicator,
    @JvmField val licensingFileDownloadButton: ImageView,
    @JvmField val selectorContainer: View,
    @JvmField val ivEditViewTitle: PxTextView,
    @JvmField val posFirstNameWrapper: PxTextView,
    @JvmField val postLastNameWrapper: PxTextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the row's views into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ReleaseFileItemBinding {
            // With attachToRoot true the inflated views join parent directly, so the lookups must
            // search parent; calling inflate twice on the same parent adds a second set of
            // children, and findViewById then returns the first match of each id.
            inflater.inflate(R.layout.release_file_item, parent, true)
            // Arguments follow the constructor's order. Each id must name a view of its field's
            // type (a PxTextView for the last three), or building the binding fails inside
            // inflate.
            return ReleaseFileItemBinding(
                parent,
                parent.findViewById(R.id.licensing_file_view_title),
                parent.findViewById(R.id.licensing_file_circular_progress_indicator),
                parent.findViewById(R.id.licensing_file_download_button),
                parent.findViewById(R.id.selector_container),
                parent.findViewById(R.id.iv_edit_view_title),
                parent.findViewById(R.id.pos_first_name_wrapper),
                parent.findViewById(R.id.post_last_name_wrapper),
            )
        }
    }
}
