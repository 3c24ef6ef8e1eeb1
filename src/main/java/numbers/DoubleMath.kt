package numbers

import java.util.Locale
import kotlin.math.roundToLong

/** Number formatting for EXIF values. */
object DoubleMath {

    /** Whole numbers from 1 up without decimals (250.4 gives "250"), smaller values with one. */
    @JvmStatic
    fun formatDouble(value: Double): String =
        if (value >= 1.0) value.roundToLong().toString() else String.format(Locale.US, "%.1f", value)
}
