/*
 * Each call returns a new root-locale SimpleDateFormat for time with milliseconds.
 */
package app.format

import java.text.SimpleDateFormat
import java.util.Locale

object TimeFormatProvider : () -> SimpleDateFormat {
    private const val format = "HH:mm:ss.SSS"

    override fun invoke() = SimpleDateFormat(format, Locale.ROOT)
}
