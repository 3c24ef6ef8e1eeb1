@file:JvmName("Density")

package app.util

import android.content.Context
import android.content.res.Resources

/**
 * Converts dp to px and reads screen sizes. Without a context the system density is used; the
 * result is truncated to whole pixels, so 1.5 dp at density 2 gives 3 and 0.3 dp gives 0.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

    @JvmStatic
    fun dpToPx(dp: Number, context: Context?): Int =
        if (context == null) dpToPx(dp) else (dp.toFloat() * context.resources.displayMetrics.density).toInt()

    @JvmStatic
    fun dp(dp: Number): Int = dpToPx(dp)

    @JvmStatic
    fun dipToPx(dp: Number): Int = dpToPx(dp)

    /** A dimension given in dp, in px for [context]. */
    @JvmStatic
    fun scaleDimension(dp: Number, context: Context?): Int = dpToPx(dp, context)

    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun screenWidthPx(context: Context): Int = getScreenWidth(context)

    @JvmStatic
    fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    /** The status bar's height from the system dimension, or 0 where there is none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)
}

@JvmName("dipToPxOf")
fun dipToPx(dp: Number): Int = DensityUtils.dpToPx(dp)

fun dpToPx(dp: Number, context: Context? = null): Int = DensityUtils.dpToPx(dp, context)

val Number.dipToPx: Int get() = DensityUtils.dpToPx(this)

fun Number.dipToPx(): Int = DensityUtils.dpToPx(this)

val Number.dpToPx: Int get() = DensityUtils.dpToPx(this)

fun Number.dpToPx(): Int = DensityUtils.dpToPx(this)

val Number.dp: Int get() = DensityUtils.dpToPx(this)

fun Number.toPx(): Int = DensityUtils.dpToPx(this)
