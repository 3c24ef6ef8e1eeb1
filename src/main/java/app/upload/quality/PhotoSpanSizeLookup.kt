/*
 * Tells a grid layout how many columns each adapter position spans, for three photo grids chosen
 * by type: header or footer rows fill the whole row, and photo cells take one column. Each branch
 * reads the column count from resources and checks its fragment's adapter at that position.
 */
package app.upload.quality

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ixnoto.viewer.R
import com.ixnoto.viewer.upload.licensingbridge.LicensingUploadedPhotoFragment
import com.ixnoto.viewer.upload.selectphotos.AlbumPhotosFragment
import com.ixnoto.viewer.upload.selectphotos.library.AddFromLibraryFragment

/**
 * The type must match the fragment's class (0 licensing, 1 album, any other value library), or the
 * cast in getSpanSize throws ClassCastException.
 */
class PhotoSpanSizeLookup(private val fragment: Fragment, private val type: Int) : GridLayoutManager.SpanSizeLookup() {

    /** The licensing scan's grid (type 0). */
    constructor(fragment: LicensingUploadedPhotoFragment) : this(fragment, 0)

    override fun getSpanSize(position: Int): Int {
        return when(type) {
            0 -> {
                fragment as LicensingUploadedPhotoFragment
                val spanCount = fragment.resources.getInteger(2131427349)
                if (fragment.photoAdapter.items[position].isTitle) spanCount else 1
            }
            1 -> {
                fragment as AlbumPhotosFragment
                val spanCount = fragment.resources.getInteger(R.integer.grid_layout_columns)
                if (fragment.albumPhotosAdapter.items[position].isPhoto) 1 else spanCount
            }
            else -> {
                fragment as AddFromLibraryFragment
                val spanCount = fragment.resources.getInteger(R.integer.grid_layout_columns)
                // view type 99 is the full-width footer row
                if (fragment.photosAdapter.getItemViewType(position) != 99) 1 else spanCount
            }
        }
    }
}
