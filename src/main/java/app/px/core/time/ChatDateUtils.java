/*
 * Static date helpers for chat: a day count found by stepping a calendar forward, plus date and
 * time strings formatted for the locale.
 */
package app.px.core.time;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/** The chat bubbles' dates: days between a time and today, a message's date and its time of day. */
public final class ChatDateUtils {

    private ChatDateUtils() {
    }

    /** Calendar days from the day of time to today (0: today, 1: yesterday). */
    public static long dayDifference(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        long days = 0;
        // Steps the time's calendar forward one day at a time until its year and day of year reach
        // today's, so a time today or later gives 0. For example, December 31 checked on January 2
        // steps to January 1 and then to January 2, and returns 2.
        while (day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
                || (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) < today.get(Calendar.DAY_OF_YEAR))) {
            day.add(Calendar.DAY_OF_YEAR, 1);
            days++;
        }
        return days;
    }

    public static String formatDate(Date date) {
        // Both formatters use the default locale and time zone.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatTimeOfDay(long time) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(time));
    }
}
