/*
 * Wraps one of AndroidX's three Material curves behind a plain Interpolator, so callers can choose
 * the curve by number.
 */
package animation

import android.view.animation.Interpolator
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator

/** The Material easing curves: [kind] 0 standard (fast out, slow in), 1 accelerate (fast out, linear in), 2 decelerate. */
class EasingInterpolator(@JvmField val kind: Int) : Interpolator {

    /**
     * The curve is picked once at construction. Any kind other than 1 or 2, including 0, gets the
     * standard curve.
     */
    private val curve: Interpolator = when (kind) {
        1 -> FastOutLinearInInterpolator()
        2 -> LinearOutSlowInInterpolator()
        else -> FastOutSlowInInterpolator()
    }

    override fun getInterpolation(input: Float): Float = curve.getInterpolation(input)
}
