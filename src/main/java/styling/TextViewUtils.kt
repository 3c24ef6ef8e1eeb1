/*
 * Applies the gradient_start to gradient_end colors either to a TextView's letters, through a
 * shader on its paint, or to any other view as a new background that replaces the old one.
 */
package styling

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixnoto.viewer.R

/** The brand gradient on a text (its letters) or on another view (its background, with rounded corners). */
object TextViewUtils {

    /** [radius] is in dp: the corners of a view's background; a text's letters are shaded across [radius] times their height. */
    @JvmStatic
    fun setTextColorGradient(context: Context, view: View, radius: Float) {
        val start = ContextCompat.getColor(context, R.color.gradient_start)
        val end = ContextCompat.getColor(context, R.color.gradient_end)
        // A Button is a TextView too, so it gets coloured letters rather than a gradient
        // background.
        if (view is TextView) {
            val width = view.textSize * radius
            // Example: a textSize of 40 px and a radius of 2 give an 80 px gradient, which MIRROR
            // repeats back and forth beyond that width.
            view.paint.shader = LinearGradient(0f, 0f, width, 0f, start, end, Shader.TileMode.MIRROR)
            view.invalidate()
        } else {
            view.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(start, end)).apply {
                // radius is in dp: 8 on a density of 2 gives 16 px corners.
                cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.resources.displayMetrics)
            }
        }
    }
}
