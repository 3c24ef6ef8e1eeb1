package dateutils

import app.feed.images.DateFormats
import java.util.concurrent.TimeUnit

/** The older feed cards' dates, over the server date formats of [DateFormats]. */
object DateUtils {
    /** Whether the server date [text] lies within the last [amount] [unit]s. */
    fun isWithin(text: String, amount: Long, unit: TimeUnit): Boolean = !DateFormats.isDateOlderThan(text, amount, unit)

    /** "5 minutes ago" and the like. */
    fun relativeTime(text: String): String = DateFormats.relativeTimeSince(text)

    /** The short display date. */
    fun shortDate(text: String): String = DateFormats.formatStringDate(text)
}
