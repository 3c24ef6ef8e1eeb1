/*
 * Keeps direct references to the views of one model release row, so the row's code reaches them
 * without looking them up again. inflate merges item_photo_release into the given
 * ConstraintLayout, which serves as both the inflation parent and the binding's root. It then
 * finds each child by id in that parent. Every id must exist there, because a null from
 * findViewById fails the constructor's non-null parameters.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.ixnoto.viewer.R

/**
 * The views of a model release row (layout item_photo_release, merged into the row's
 * ConstraintLayout): the file name, the delete button with the status icon and the upload
 * progress, and the gender, age and ethnicity pickers.
 */
class PhotoReleaseItemBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val filenameView: TextView,
    @JvmField val deleteButton: View,
    @JvmField val statusIcon: ImageView,
    @JvmField val progressIndicator: ProgressBar,
    @JvmField val genderView: TextView,
    @JvmField val ageView: TextView,
    @JvmField val ethnicityView: TextView,
) : ViewBinding {

    override fun getRoot(): View = root

    companion object {
        /** Inflates the row's views into [parent], which becomes the root. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ConstraintLayout): PhotoReleaseItemBinding {
            // attachToRoot is true, so the layout's views become children of parent and no
            // separate root exists; that is why the lookups below search parent and why parent is
            // passed as root.
            inflater.inflate(R.layout.item_photo_release, parent, true)
            return PhotoReleaseItemBinding(
                parent,
                parent.findViewById(R.id.filename_view),
                parent.findViewById(R.id.delete_button),
                parent.findViewById(R.id.status_icon),
                parent.findViewById(R.id.progress_indicator),
                parent.findViewById(R.id.gender_view),
                parent.findViewById(R.id.age_view),
                parent.findViewById(R.id.ethnicity_view),
            )
        }
    }
}
