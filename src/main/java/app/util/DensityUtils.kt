/*
 * Every dp conversion multiplies by a display density and truncates with toInt(). The context-free
 * forms use Resources.getSystem(), and the context forms use the context's own resources. The many
 * differently named functions, and the top-level and Number extensions, all forward to dpToPx,
 * getScreenWidth, getStatusBarHeight or hide. The inset helpers register one listener per view and
 * then request a fresh inset pass; hide removes that listener. The JvmName annotation names the
 * file's Java class Density.
 */
@file:JvmName("Density")

package app.util

import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Converts dp to px, reads screen sizes and keeps views clear of the system bars. Without a context
 * the system density is used; the result is truncated to whole pixels, so 1.5 dp at density 2
 * gives 3 and 0.3 dp gives 0.
 */
object DensityUtils {
    @JvmStatic
    fun dpToPx(dp: Number): Int = (dp.toFloat() * Resources.getSystem().displayMetrics.density).toInt()

    /**
     * A null context falls back to the system metrics, which ignore any configuration carried by a
     * context's resources.
     */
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
        // The framework dimension is looked up by name at run time, and getIdentifier returns 0
        // when it is not found.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(context: Context): Int = getStatusBarHeight(context)

    /** The height under the status bar, where the photo full screen's touches start counting. */
    @JvmStatic
    fun getTopInset(context: Context): Int = getStatusBarHeight(context)

    /** Pads the top of [view] by the status bar's height, as the window insets report it. */
    @JvmStatic
    fun applyTopInset(view: View) {
        // The padding is captured once, so every inset pass adds the bar's height to the view's
        // original padding rather than to the previous result.
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
        // Requests a new pass, so the padding is applied even when insets were already dispatched
        // before the listener was set.
        ViewCompat.requestApplyInsets(view)
    }

    /** Pads [view] at the bottom by the navigation bar, so snackbars shown in it stay above it. */
    @JvmStatic
    fun applyBehavior(view: View) {
        // Here the bottom padding is replaced by the bar's height rather than added to the view's
        // own padding.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    /** Stops the inset handling that [applyTopInset] or [applyBehavior] set on [view]. */
    @JvmStatic
    fun hide(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
    }

    @JvmStatic
    fun clearBehavior(view: View) = hide(view)
}

/**
 * Renamed for Java because Number.dipToPx() compiles to the same static dipToPx(Number) in
 * Density.
 */
@JvmName("dipToPxOf")
fun dipToPx(dp: Number): Int = DensityUtils.dpToPx(dp)

fun dpToPx(dp: Number, context: Context? = null): Int = DensityUtils.dpToPx(dp, context)

val Number.dipToPx: Int get() = DensityUtils.dpToPx(this)

fun Number.dipToPx(): Int = DensityUtils.dpToPx(this)

val Number.dpToPx: Int get() = DensityUtils.dpToPx(this)

fun Number.dpToPx(): Int = DensityUtils.dpToPx(this)

val Number.dp: Int get() = DensityUtils.dpToPx(this)

fun Number.toPx(): Int = DensityUtils.dpToPx(this)

fun Context.screenWidth(): Int = DensityUtils.getScreenWidth(this)
