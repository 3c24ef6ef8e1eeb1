package display

import android.content.Context
import app.util.DensityUtils

/** The screen measures that the photo full screen reads, over app.util.DensityUtils. */
object ScreenUtils {
    /** The height under the status bar, where the full screen's touches start counting. */
    @JvmStatic
    fun getTopInset(context: Context): Int = DensityUtils.getStatusBarHeight(context)

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = DensityUtils.getStatusBarHeight(context)

    @JvmStatic
    fun dpToPx(dp: Float): Int = DensityUtils.dpToPx(dp)
}
