/*
 * Thin wrappers over DateFormats that add null handling for server dates.
 */
package app.client.core.util;

import app.feed.images.DateFormats;

import java.util.concurrent.TimeUnit;

/** The feed cards' dates: the server's date strings, as relative times or display dates (app.feed.images.DateFormats). */
public final class DateUtils {
    private DateUtils() {
    }

    /** Whether the server date lies within the last amount of unit. */
    public static boolean isWithin(String serverDate, long amount, TimeUnit unit) {
        // A null date does not count as within, so the result is false.
        return serverDate != null && !DateFormats.isDateOlderThan(serverDate, amount, unit);
    }

    public static String formatTimeAgo(String serverDate) {
        return DateFormats.relativeTimeSince(serverDate);
    }

    public static String formatDate(String serverDate) {
        // A null date gives an empty string instead of a formatted one, whereas formatTimeAgo
        // passes null through unchanged.
        return serverDate == null ? "" : DateFormats.formatStringDate(serverDate);
    }
}
