/*
 * Two helpers: elevation given in dp and set in pixels, and EXIF data read back from the advanced
 * details screen's result intent, which is null when the extra is missing.
 */
package util

import android.content.Context
import android.content.Intent
import android.view.View
import com.ixnoto.core.models.ExifData
import com.ixnoto.viewer.upload.advdetails.AdvancedDetailsFragment

object ActivityUtils {

    /** Lifts [view] by [elevationDp]. */
    @JvmStatic
    fun setElevation(context: Context, view: View, elevationDp: Float) {
        // Density scales dp to pixels, so 8dp at density 3 is 24px.
        view.elevation = elevationDp * context.resources.displayMetrics.density
    }

    /** The EXIF details that the advanced details screen returns, if any. */
    @JvmStatic
    fun getAdvancedDetails(data: Intent): ExifData? =
        data.getSerializableExtra(AdvancedDetailsFragment.KEY_EXIF_DATA) as ExifData?
}
