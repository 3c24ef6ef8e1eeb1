/*
 * Formats prices with a comma grouping separator and a point decimal, whatever the device locale.
 */
package formatting

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** Prices as the resources show them: whole amounts without decimals, others with two (12, 12.50). */
object CurrencyFormatter {

    /**
     * A whole amount has no fractional part, e.g. 1234.0 gives "1,234" and 1234.5 gives
     * "1,234.50".
     */
    @JvmStatic
    fun formatAmount(amount: Double): String =
        DecimalFormat(if (amount % 1.0 == 0.0) "#,##0" else "#,##0.00", DecimalFormatSymbols(Locale.US)).format(amount)
}
