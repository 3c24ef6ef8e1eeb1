/*
 * Parses the server's date strings and formats dates for display, age checks and relative times.
 * Each format lives in a ThreadLocal, because SimpleDateFormat keeps parse state and must not be
 * shared across threads; every call gets the calling thread's own copy. All patterns use
 * Locale.US, so month names and digits do not follow the device language. Parsing goes through
 * parseDateWithFormat, which never throws and returns epoch 0 when nothing fits, and the age
 * helpers build on that.
 */
package app.feed.images

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * The app's date formats and date arithmetic. The server's dates come in a few formats, chosen by
 * index: 0 REST timestamps, 1 days, 2 GraphQL ISO timestamps, 3 plain date-times. Parsing tries the
 * chosen format first and then the others.
 */
object DateFormats {

    /**
     * A pattern's list index is the format number that callers pass; 4 and 5 are tried as
     * fallbacks, or first when passed directly.
     */
    private val serverPatterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        "yyyy-MM-dd",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd HH:mm:ss",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ssZ",
    )

    /**
     * Only the utc flag sets a zone; every other format uses the device's default zone as it was
     * when each thread created its copy.
     */
    private fun format(pattern: String, utc: Boolean = false) = object : ThreadLocal<SimpleDateFormat>() {
        override fun initialValue() = SimpleDateFormat(pattern, Locale.US).apply {
            if (utc) timeZone = TimeZone.getTimeZone("UTC")
        }
    }

    /**
     * Kept in the same order as serverPatterns, so serverFormats[i] parses pattern i.
     */
    private val serverFormats = serverPatterns.map { format(it) }

    /** Server timestamps with milliseconds (format 0), as tracking records are stamped. */
    val formatter: ThreadLocal<SimpleDateFormat> get() = serverFormats[0]

    /** Server timestamps to the second. */
    @JvmField
    val DATE_FORMAT_WITHOUT_MS_2: ThreadLocal<SimpleDateFormat> = format("yyyy-MM-dd'T'HH:mm:ssZ")

    /** Day of a date as the screens show it, e.g. "Jan 2, 2024". */
    @JvmField
    val dateFormat: ThreadLocal<SimpleDateFormat> = format("MMM d, yyyy")

    @JvmField
    val dateTimeFormat: ThreadLocal<SimpleDateFormat> = format("MMM d, yyyy HH:mm")

    @JvmField
    val primaryDateFormat: ThreadLocal<SimpleDateFormat> = format("MMMM d, yyyy")

    /** The chart days, in UTC. */
    @JvmField
    val defaultZoneDateFormat: ThreadLocal<SimpleDateFormat> = format("yyyy-MM-dd", true)

    @JvmField
    val exifDateFormat: ThreadLocal<SimpleDateFormat> = format("yyyy:MM:dd")

    @JvmField
    val exifDateTimeFormat: ThreadLocal<SimpleDateFormat> = format("yyyy:MM:dd HH:mm:ss")

    /** A photo's taken-at time as the server takes it. */
    @JvmField
    val takenAtFormat: ThreadLocal<SimpleDateFormat> = format("yyyy-MM-dd'T'HH:mm:ss.SSSZ")

    private val compactFormat = format("yyyyMMddHHmmss")
    private val dayFormat = format("yyyy-MM-dd")
    private val yearMonthFormat = format("yyyy-MM")

    /** The date of [text] in server format [format], or in another server format; epoch 0 when none fits. */
    @JvmStatic
    fun parseDateWithFormat(format: Int, text: String): Date {
        // Example: format 2 gives the order 2, 0, 1, 3, 4, 5. An unknown format such as 9 stays
        // first in the list but is skipped below, so the others run in their usual order.
        val order = listOf(format) + serverFormats.indices.filter { it != format }
        for (index in order) {
            val parser = serverFormats.getOrNull(index)?.get() ?: continue
            try {
                // The first pattern that parses without a ParseException wins, so this order
                // decides between patterns that could both read the text.
                return parser.parse(text) ?: continue
            } catch (e: ParseException) {
                // next format
            }
        }
        // Epoch 0 stands for text that fits no pattern; the age helpers then treat it as decades
        // old.
        return Date(0)
    }

    @JvmStatic
    fun parseDate(format: Int, text: String): Date = parseDateWithFormat(format, text)

    @JvmStatic
    fun parseDate(text: String): Date = parseDateWithFormat(0, text)

    /** Whether [text] lies more than [amount] [unit]s in the past. */
    @JvmStatic
    fun isDateOlderThanWithFormat(text: String, amount: Long, unit: TimeUnit, format: Int): Boolean =
        System.currentTimeMillis() - parseDateWithFormat(format, text).time > unit.toMillis(amount)

    /**
     * Worked case for the age check above: amount 2 with DAYS gives 172,800,000 ms, and a date
     * three days back is about 259,200,000 ms old, so the result is true; a future date has a
     * negative age and gives false.
     */
    @JvmStatic
    fun isDateOlderThan(text: String, amount: Long, unit: TimeUnit): Boolean =
        isDateOlderThanWithFormat(text, amount, unit, 0)

    /** Whole days between now and [text], whichever side of now it is. */
    @JvmStatic
    fun daysSinceDate(text: String?): Int =
        TimeUnit.MILLISECONDS.toDays(Math.abs(System.currentTimeMillis() - parseDate(text ?: "").time)).toInt()

    @JvmStatic
    fun formatStringDate(text: String?): String = formatDisplayDate(parseDate(text ?: ""))

    /**
     * get() never returns null here, since initialValue always builds a format.
     */
    @JvmStatic
    fun formatDisplayDate(date: Date): String = dateFormat.get()!!.format(date)

    /** A resource's date as the cards and the details show it (the display date). */
    fun format(date: Date): String = formatDisplayDate(date)

    fun formatDate(date: Date): String = formatDisplayDate(date)

    /** A quest's start or end date as shown on its info page; empty when the quest has none. */
    @JvmStatic
    fun formatQuestDate(date: Date?): String = if (date == null) "" else formatDisplayDate(date)

    /**
     * Uses format 0, so the output carries milliseconds and a numeric offset such as +0100, the
     * form that parseDate tries first.
     */
    @JvmStatic
    fun formatDateTime(date: Date): String = serverFormats[0].get()!!.format(date)

    /** A date and time as the resource cards show it ("Mar 4, 2027 18:30"), in [zone] (null: the device's zone); empty for none. */
    @JvmStatic
    fun format(date: Date?, zone: String?): String {
        if (date == null) return ""
        // Built fresh on each call instead of taken from a ThreadLocal, because the zone varies by
        // call; an unknown zone id makes TimeZone.getTimeZone return GMT.
        val formatter = SimpleDateFormat("MMM d, yyyy HH:mm", Locale.US)
        if (zone != null) formatter.timeZone = TimeZone.getTimeZone(zone)
        return formatter.format(date)
    }

    /**
     * Gives 14 digits, from year down to second, in the device zone.
     */
    @JvmStatic
    fun formatCompactDate(time: Long): String = compactFormat.get()!!.format(Date(time))

    @JvmStatic
    fun currentDateString(): String = dayFormat.get()!!.format(Date())

    @JvmStatic
    fun currentYearMonth(): String = yearMonthFormat.get()!!.format(Date())

    /** The first and last millisecond of the day [offset] days from today. */
    @JvmStatic
    fun dayBounds(offset: Int): Pair<Long, Long> {
        val calendar = Calendar.getInstance()
        // Calendar.add rolls over month and year ends, so offset -1 on the first of a month lands
        // on the last day of the previous month.
        calendar.add(Calendar.DAY_OF_YEAR, offset)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val start = calendar.timeInMillis
        // The end is the next midnight minus 1 ms, so a day lengthened or shortened by daylight
        // saving still ends at 23:59:59.999.
        calendar.add(Calendar.DAY_OF_YEAR, 1)
        return Pair(start, calendar.timeInMillis - 1)
    }

    /** The last millisecond of this month. */
    @JvmStatic
    fun endOfCurrentMonth(): Date {
        val calendar = Calendar.getInstance()
        // getActualMaximum gives this month's length, 28 to 31, for example 29 for February in a
        // leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time
    }

    /** How long ago [text] was, e.g. "5m", "3h", "2d"; older than a week gives its date. */
    @JvmStatic
    fun relativeTimeSince(text: String?): String {
        val date = parseDate(text ?: "")
        // relative returns null at a week or more, and the display date is used then; text that
        // fits no pattern becomes epoch 0 and so always shows a date.
        return relative(System.currentTimeMillis() - date.time) ?: formatDisplayDate(date)
    }

    /** The same for an age given as milliseconds since creation. */
    @JvmStatic
    fun shortRelativeTimeFromString(millisAgo: String?): String {
        // Text that is not a whole number of milliseconds gives an empty string.
        val age = millisAgo?.toLongOrNull() ?: return ""
        return relative(age) ?: formatDisplayDate(Date(System.currentTimeMillis() - age))
    }

    /**
     * Units truncate: 90 minutes gives 1h, 47 hours gives 1d and 6.9 days gives 6d. A negative
     * age, meaning a future time, counts as under a minute and reads now.
     */
    private fun relative(age: Long): String? = when {
        age < TimeUnit.MINUTES.toMillis(1) -> "now"
        age < TimeUnit.HOURS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toMinutes(age)}m"
        age < TimeUnit.DAYS.toMillis(1) -> "${TimeUnit.MILLISECONDS.toHours(age)}h"
        age < TimeUnit.DAYS.toMillis(7) -> "${TimeUnit.MILLISECONDS.toDays(age)}d"
        else -> null
    }
}

/** The time left until this date (a quest's end), as the quest cards show it (dates.formatTimeLeft). */
fun Date?.timeUntilDate(resources: android.content.res.Resources): String = dates.formatTimeLeft(this, resources)
