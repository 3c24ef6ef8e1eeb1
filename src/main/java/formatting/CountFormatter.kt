/*
 * Formats an Int count through the shared Long formatter.
 */
package formatting

import app.core.formatCount

/** A count as the app writes counts: 999, 1.5 K, 2.3 M (app.core.formatCount). */
object CountFormatter {
    fun format(count: Int): String = formatCount(count.toLong())
}
