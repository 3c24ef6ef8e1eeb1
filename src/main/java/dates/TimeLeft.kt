/*
 * Formats the time left until a date as plural text in whole days or whole hours.
 */
package dates

import android.content.res.Resources
import com.ixnoto.viewer.R
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * How long until [endsAt]: whole days while a day or more is left, else whole hours (0 once it
 * has passed); empty without a date.
 */
fun formatTimeLeft(endsAt: Date?, resources: Resources): String {
    endsAt ?: return ""
    val left = endsAt.time - System.currentTimeMillis()
    // Counts truncate toward zero: 36 hours left gives 1 day, while 20 hours gives 0 days and
    // falls through to show 20 hours.
    val days = TimeUnit.MILLISECONDS.toDays(left).toInt()
    if (days > 0) return resources.getQuantityString(R.plurals.quest_days_left, days, days)
    val hours = TimeUnit.MILLISECONDS.toHours(left).toInt().coerceAtLeast(0)
    return resources.getQuantityString(R.plurals.quest_hours_left, hours, hours)
}
