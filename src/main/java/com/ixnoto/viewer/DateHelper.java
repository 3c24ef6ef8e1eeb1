/*
 * Parses server timestamps into Date objects and renders them either as relative "time ago"
 * phrases or as fixed English day-month-year strings. The string overload of
 * getHumanTimestampFromNow parses its input, the Date overload subtracts it from the current
 * clock, and convertToHumanTimestamp picks a localized resource and its argument from the
 * millisecond difference. Months count as 30 days and years as 12 such months.
 */
package com.ixnoto.viewer;

import android.content.Context;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateHelper {
	private static final String TAG = "DateHelper";
	
	public static String getHumanTimestampFromNow(Context context, String dateString) {
		Date now = null;
		String timestamp = null;
		
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			// parse reads from the start of the string and ignores any trailing text, so a
			// trailing zone marker or offset is dropped and the time is taken as UTC.
			now = format.parse(dateString);
			timestamp = getHumanTimestampFromNow(context, now);
		} catch (ParseException e) {
			Log.e(DateHelper.TAG, "Unable to parse date");
		}
		
		// Null when parsing failed; the error is only logged.
		return timestamp;
	}
    
	public static String getHumanTimestampFromNow(Context context, Date date) {
		long difference;
		Date now = null;
		long createdAt = 0;
		String timestamp = null;
		
		if (date != null) {
			now = new Date();
			
			createdAt = date.getTime();
			// A date in the future gives a negative difference, which falls into the just-now
			// case.
			difference = now.getTime() - createdAt ;
			timestamp = convertToHumanTimestamp(context, difference);
		}
		
		return timestamp;
	}
	
	static final long MILLISECOND = 1;
	static final long SECOND = 1000 * MILLISECOND;
	static final long MINUTE = 60 * SECOND;
	static final long HOUR = 60 * MINUTE;
	static final long DAY = 24 * HOUR;
	static final long MONTH = 30 * DAY;
	static final long YEAR = 12 * MONTH;
	/**
	 * Units are truncated by integer division: 9,000,000 ms (2.5 hours) is below DAY, gives time 2
	 * and the hours-ago string with 2, while 5,400,000 ms (90 minutes) gives time 1 and the
	 * one-hour-ago string with no argument.
	 */
	public static String convertToHumanTimestamp(Context context, long difference) {
		String timestamp = null;
		Long time = null;
		int localizedStringId;
		// Only selects the formatting call below: 1 means no argument, 30 (the month branch)
		// always passes time, and any other value passes time only when it exceeds 1.
		int differenceScale = 1;

		if (difference < MINUTE) {
			localizedStringId = R.string.date_just_now;
		} else if (difference < HOUR) {
			time = difference / MINUTE;
			differenceScale = 60;
			if(time > 1) {
				localizedStringId = R.string.date_minutes_ago;
			}
			else {
				localizedStringId = R.string.date_one_minute_ago;
			}
		} else if (difference < DAY) {
			time = difference / HOUR;
			differenceScale = 60;
			if(time > 1) {
				localizedStringId = R.string.date_hours_ago;
			}
			else {
				localizedStringId = R.string.date_one_hour_ago;
			}
		} else if (difference < MONTH) {
			time = difference / DAY;
			differenceScale = 24;
			if(time > 1) {
				localizedStringId = R.string.date_days_ago;
			}
			else {
				localizedStringId = R.string.date_one_day_ago;
			}
		} else if (difference < YEAR) {
			time = difference / MONTH;
			differenceScale = 30;
			if (time > 1) {
				localizedStringId = R.string.date_months_ago;
			} else {
				localizedStringId = R.string.date_one_month_ago;
			}
		} else {
			time = difference / YEAR;
			differenceScale = 12;
			if(time > 1) {
				localizedStringId = R.string.date_years_ago;
			} else {
				localizedStringId = R.string.date_one_year_ago;
			} 
		}
		
		if(differenceScale == 1) {
			 timestamp = context.getString(localizedStringId);
		} else if(differenceScale == 30) {
			timestamp = context.getString(localizedStringId, time);
		} else {
			timestamp = time > 1 ? context.getString(localizedStringId, time)
					: context.getString(localizedStringId);
		}
		return timestamp;
	}
	
	/**
	 * A value ending in z or Z is cut to its first 19 characters and read as UTC. Any other value
	 * must end in an RFC 822 offset such as +0000, which overrides the formatter's zone. A null
	 * input, or a z-suffixed value shorter than 19 characters, throws.
	 */
	public static Date getDate(String date) throws Exception {
		SimpleDateFormat formatter;
		Date formattedDate = null;
		
		if (date.toLowerCase().endsWith("z")) {
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
			formattedDate = formatter.parse(date.substring(0, 19));
		} else {
			formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
			formatter.setTimeZone(TimeZone.getTimeZone("Zulu"));
			formattedDate = formatter.parse(date);
		}
		
		return formattedDate;
	}
	
	/**
	 * Uses English day and month names whatever the device locale and adds the weekday when
	 * displayWeek is set; a null date gives an empty string.
	 */
	public static String buildDateString(Date date, boolean displayWeek) {
		String retval;
		
		if(date == null) {
			retval = "";
		} else {
			SimpleDateFormat format;
			
			if(displayWeek) {
				format = new SimpleDateFormat("EEE, dd MMM, yyyy", Locale.US);
			} else {
				format = new SimpleDateFormat("dd MMM, yyyy", Locale.US);
			}
			
			retval = format.format(date);
		}
		
		return retval;
	}
}
