/*
 * A view binding built by inflate, which adds the row's views into the given parent and then looks
 * them up there by id. The parent, not an inflated view, serves as the root.
 */
package app.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.view.ViewGroup
import com.ixnoto.viewer.R

/**
 * The views of a licensing release file row (layout view_licensing_file_info, merged into the
 * row): the file name, the download/retry icon and the upload progress.
 */
class ViewLicensingFileInfoBinding(
    private val rootView: ViewGroup,
    @JvmField val fileNameText: TextView,
    @JvmField val actionIcon: ImageView,
    @JvmField val uploadProgress: ProgressBar,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the row's views into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewLicensingFileInfoBinding {
            // With attachToRoot true, the inflated views join parent directly, so the ids are
            // looked up on parent and nothing new is returned as the root.
            inflater.inflate(R.layout.view_licensing_file_info, parent, true)
            return ViewLicensingFileInfoBinding(
                parent,
                parent.findViewById(R.id.file_name_text),
                parent.findViewById(R.id.action_icon),
                parent.findViewById(R.id.upload_progress),
            )
        }
    }
}
