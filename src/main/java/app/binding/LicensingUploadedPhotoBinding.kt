/*
 * Wraps the licensing photo grid layout. inflate builds it detached, adds it to parent only when
 * asked and finds the RecyclerView by id.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.BoundView
import com.ixnoto.viewer.R

/** The views of the licensing scan's photo grid (layout licensing_uploaded_photo): the grid itself. */
class LicensingUploadedPhotoBinding(
    @JvmField val rootView: View,
    @JvmField val recycler: RecyclerView,
) : BoundView {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LicensingUploadedPhotoBinding {
            val root = inflater.inflate(R.layout.licensing_uploaded_photo, parent, false)
            if (attachToParent) parent?.addView(root)
            // rootView is public as well as returned by getRoot, so both give the inflated
            // layout's root, not the grid.
            return LicensingUploadedPhotoBinding(root, root.findViewById(R.id.licensing_uploaded_photo_list))
        }
    }
}
