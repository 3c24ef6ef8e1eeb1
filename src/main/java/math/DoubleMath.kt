/*
 * Exposes Kotlin's roundToInt to Java as static calls. Halves round up, so 2.5 gives 3 and -2.5
 * gives -2.
 */
package math

import kotlin.math.roundToInt

/** Rounding of measured sizes to whole pixels. */
object DoubleMath {

    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun roundToInt(value: Double): Int = value.roundToInt()
}
