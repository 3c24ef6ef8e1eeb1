/*
 * Picks one of two formatters by kind.
 */
package app.utils

import java.text.NumberFormat

/**
 * Numbers of the stats screens, by kind: 0 a compact count (999, 1.5 K, 2.3 M), any other kind
 * the number with grouping and at most one decimal (1,234.5).
 */
object ValueFormatter {
    @JvmStatic
    fun formatValue(kind: Int, value: Float): String =
        if (kind == 0) {
            // toLong() drops the fraction first, so 1.9 counts as 1.
            app.core.formatCount(value.toLong())
        } else {
            // The default locale and rounding apply, so 1234.56 shows as 1,234.6 in English and
            // 1.234,6 in German.
            NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 }.format(value.toDouble())
        }

    @JvmStatic
    fun format(kind: Int, value: Float): String = formatValue(kind, value)
}
