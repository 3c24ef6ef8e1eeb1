package com.ixnoto.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    public static final String PX_API_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** photo date format with Zulu time zone */
    private static ThreadLocal stFormatZ =
        new ThreadLocal() {

            @Override
            protected synchronized Object initialValue() {
                final DateFormat lFormat = new SimpleDateFormat(PX_API_DATE_FORMAT, Locale.US);
                // UTC is fixed so that format() writes +0000 regardless of the device's time zone.
                lFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                return lFormat;
            }

        };

    public static Date parse(String pDate) throws Exception {
        return getFormatZ().parse(pDate);
    }

    public static String format(Date pDate) {
        return getFormatZ().format(pDate);
    }

    private static DateFormat getFormatZ() {
        return (DateFormat) stFormatZ.get();
    }

    public static String durationSinceNow(String date) {
        String duration = "";
        long now = System.currentTimeMillis();
        try {
            Date uploadTime = DateUtils.parse(date);
            duration =
                android.text.format.DateUtils
                    .getRelativeTimeSpanString(uploadTime.getTime(), now, 60000).toString();
        } catch (Exception e) {
            /* No recovery necessary */
        }
        return duration;
    }

    public static int currentTimeMillis() {
        // This keeps the value within int range by wrapping modulo Integer.MAX_VALUE, so it is not
        // monotonic and is not a real timestamp.
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    /**
     * The time left until {@code date} as the quest cards show it (whole days, else whole hours);
     * null once it has passed or without a date, so that callers show their own "ended" text.
     */
    public static String formatTimeUntil(Date date, android.content.res.Resources resources) {
        if (date == null || !date.after(new Date())) {
            return null;
        }
        return dates.TimeLeftKt.formatTimeLeft(date, resources);
    }
}
