/*
 * Turns a server date string into the app's display text through DateFormats.
 */
package com.ixnoto.core.utils;

import android.content.res.Resources;

import app.feed.images.DateFormats;

import java.util.Date;

/** The older screens' date texts. */
public final class DateUtils {

    private DateUtils() {
    }

    /** A server date as the app shows dates; null when there is none or it can't be read. */
    public static String formatDate(String serverDate, Resources resources) {
        if (serverDate == null || serverDate.isEmpty()) {
            return null;
        }
        Date date = DateFormats.parseDate(serverDate);
        // A date at time 0, the epoch, is treated as no date and gives null.
        return date.getTime() == 0 ? null : DateFormats.formatDisplayDate(date);
    }
}
