/*
 * Formats and parses dates and times with SimpleDateFormat in the device's default time zone, and
 * does small Calendar arithmetic. Most long inputs are Unix seconds, multiplied by 1000 before
 * use; isSameDay, formatIsoDateMillis and formatTimeAgo take milliseconds instead.
 * formatRelativeDate and formatChatTime move one Calendar back through boundaries (today,
 * yesterday, start of year) and return at the first boundary the timestamp lies after. Localized
 * year, month, day and yesterday labels come from string resources through ContextHolder, so those
 * methods need it to hold a Context.
 */
package com.norbenor.talvetro.weplay.utils;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norbenor.utils.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

	public static final String PATTERN_DATE = "yyyy-MM-dd";

	public static final String PATTERN_TIME = "";

	public static final String PATTERN_TIME_SECONDS = "";

	public static final String PATTERN_DATE_TIME = "";

	private static final String PATTERN_UNUSED = "";

	/**
	 * Each call builds its own SimpleDateFormat, a class that is not thread-safe, so no formatter
	 * is shared between threads.
	 */
	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		return sdf.format(date);
	}

	/**
	 * Throws ParseException when the start of the text does not match the pattern; text left over
	 * after a match is ignored.
	 */
	public static Date parseDate(String date, String pattern) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		return sdf.parse(date);
	}

	public static String formatDuration(long duration) {
		StringBuilder sb = new StringBuilder();
		// duration is in seconds. For example, 3725 gives hours 1, and the remaining 125 splits
		// into 2 minutes and 5 seconds; the hour part is added only when it is non-zero.
		long hours = duration / 60 / 60;
		if (hours > 0) {
			sb.append(String.format("", hours));
		}
		long remaining = duration - hours * 60 * 60;
		sb.append(String.format("", remaining / 60, remaining % 60));
		return sb.toString();
	}

	/**
	 * Compares the yyyy-MM-dd strings of two millisecond times in the default time zone, so 23:59
	 * and 00:01 of the next day count as different days.
	 */
	public static boolean isSameDay(long time1, long time2) {
		String dateTime1 = formatIsoDateMillis(time1);
		String dateTime2 = formatIsoDateMillis(time2);
		if (dateTime1.equals(dateTime2))
			return true;
		else
			return false;
	}

	/**
	 * Takes milliseconds, while formatIsoDate takes seconds.
	 */
	public static String formatIsoDateMillis(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
		return sdf.format(new Date(timestamp));
	}

	public static String formatTimeOnly(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_TIME);
		return sdf.format(new Date(timestamp * 1000));
	}

	public static String formatDateTime(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return sdf.format(new Date(timestamp * 1000));
	}

	public static String formatRelativeDate(long timestamp) {
		// 0 is treated as "no time" and gives an empty string.
		if (timestamp == 0) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp * 1000);
		Date dateTime = cal.getTime();
		// After the end of today: full date
		Calendar lastCal = Calendar.getInstance();
		// Only the hour and minute are set, so seconds and milliseconds keep the current clock
		// values. A timestamp after this point, tomorrow or later, is shown as a full date.
		lastCal.set(Calendar.HOUR_OF_DAY, 23);
		lastCal.set(Calendar.MINUTE, 59);
		if (lastCal.before(cal)) {
			return new SimpleDateFormat(
					"yyyy" + ContextHolder.getContext().getResources().getString(R.string.time_year)
					+ "MM" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "dd" + ContextHolder.getContext().getResources().getString(R.string.time_day))
					.format(dateTime);

		}
		// Today
		lastCal.set(Calendar.HOUR_OF_DAY, 0);
		// Resets the same Calendar to today's midnight. before() is strict, so a timestamp exactly
		// at midnight falls through to the yesterday check.
		lastCal.set(Calendar.MINUTE, 0);
		lastCal.set(Calendar.SECOND, 0);
		lastCal.set(Calendar.MILLISECOND, 0);
		if (lastCal.before(cal)) { 
			return new SimpleDateFormat(PATTERN_TIME).format(dateTime);
		}

		// Yesterday
		lastCal.add(Calendar.DATE, -1);
		// lastCal is now yesterday's midnight; add() handles month and year rollover, for example
		// from March 1 back to the last day of February.
		if (lastCal.before(cal)) {
			return ContextHolder.getContext().getResources().getString(R.string.time_yesterday);
		}

		// This year
		lastCal.set(Calendar.DATE, 1);
		// With the line above, this moves to January 1 of the year that yesterday falls in. On
		// January 1 that is the previous calendar year, so all of that year also takes this
		// branch.
		lastCal.set(Calendar.MONTH, 0);
		if (lastCal.before(cal)) { 
			return new SimpleDateFormat(
					"" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "" + ContextHolder.getContext().getResources().getString(R.string.time_day)).format(dateTime);
		} else { 
			return new SimpleDateFormat(
					"yyyy" + ContextHolder.getContext().getResources().getString(R.string.time_year)
					+ "MM" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "dd" + ContextHolder.getContext().getResources().getString(R.string.time_day))
					.format(dateTime);
		}
	}

	public static String formatRelativeTime(long timestamp) {
		// timestamp is in seconds; time is the elapsed milliseconds up to now, and day counts
		// whole 24-hour periods.
		Long l = Long.valueOf(timestamp);
		Date date = new Date(l * 1000);
		Date now = new Date(System.currentTimeMillis());
		long time = now.getTime() - date.getTime();
		long day = time / (24 * 60 * 60 * 1000);
		long hour = time / (60 * 60 * 1000);
		String text = "";
		if (day < 1) {
			text = formatTimestamp(timestamp,"");
		} else {
			text = formatTimestamp(timestamp, "");
		}
		return text;
	}

	private static String getWeekdayName(String date) {
		String d = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			// On a parse error the stack trace is printed and the calendar keeps the current time,
			// so today's weekday is used.
			calendar.setTime(df.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		if (weekday == Calendar.SUNDAY) {
			d += "";
		}
		if (weekday == Calendar.MONDAY) {
			d += "";
		}
		if (weekday == Calendar.TUESDAY) {
			d += "";
		}
		if (weekday == Calendar.WEDNESDAY) {
			d += "";
		}
		if (weekday == Calendar.THURSDAY) {
			d += "";
		}
		if (weekday == Calendar.FRIDAY) {
			d += "";
		}
		if (weekday == Calendar.SATURDAY) {
			d += "";
		}
		return d;
	}

	/**
	 * timestamp is in seconds, and format is any SimpleDateFormat pattern.
	 */
	public static String formatTimestamp(long timestamp, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(timestamp * 1000));

	}

	/**
	 * The start uses the caller's pattern and the end uses PATTERN_TIME, joined with "--"; both
	 * times are in seconds.
	 */
	public static String formatRange(long startTime, long endTime, String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		String startTimeString = formatTimestamp(startTime, pattern);
		String endTimeString = formatTimestamp(endTime, PATTERN_TIME);
		return startTimeString + "--" + endTimeString;
	}

	public static String formatIsoDate(long timestamp) {
		SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DATE);
		return sdf.format(new Date(timestamp * 1000));
	}

	public static String formatChatTime(long timestamp) {
		if (timestamp == 0) {
			return "";
		}
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(timestamp * 1000);
		Date dateTime = cal.getTime();
		// Not in the past: full date
		Calendar lastCal = Calendar.getInstance();
		// Here the boundary is the current instant, not the end of today as in formatRelativeDate,
		// so a timestamp at or after now gets the full date.
		if (!lastCal.after(cal)) {
			return new SimpleDateFormat(
					"yyyy" + ContextHolder.getContext().getResources().getString(R.string.time_year)
					+ "MM" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "dd" + ContextHolder.getContext().getResources().getString(R.string.time_day)
					).format(dateTime);
		}

		// Today
		lastCal.set(Calendar.HOUR_OF_DAY, 0);
		lastCal.set(Calendar.MINUTE, 0);
		lastCal.set(Calendar.SECOND, 0);
		lastCal.set(Calendar.MILLISECOND, 0);
		if (lastCal.before(cal)) { 
			return new SimpleDateFormat(PATTERN_TIME).format(dateTime);
		}

		// Yesterday
		lastCal.add(Calendar.DATE, -1);
		if (lastCal.before(cal)) {
			// The yesterday label is followed by a space and the timestamp formatted with
			// PATTERN_TIME.
			String weekdayString = new SimpleDateFormat(PATTERN_TIME).format(dateTime);
			return ContextHolder.getContext().getResources().getString(R.string.time_yesterday) + " " + weekdayString;
		}

		// This year
		lastCal.set(Calendar.DATE, 1);
		// As in formatRelativeDate, this is January 1 of yesterday's year.
		lastCal.set(Calendar.MONTH, 0);
		if (lastCal.before(cal)) { 
			return new SimpleDateFormat(
					"" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "" + ContextHolder.getContext().getResources().getString(R.string.time_day) + ""
					)
					.format(dateTime);
		} else { 
			return new SimpleDateFormat(
					"yyyy" + ContextHolder.getContext().getResources().getString(R.string.time_year)
					+ "MM" + ContextHolder.getContext().getResources().getString(R.string.time_month)
					+ "dd" + ContextHolder.getContext().getResources().getString(R.string.time_day)
					+ ""
					).format(dateTime);
		}
	}

	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	public static int getDaysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// month is zero-based as in Calendar (0 = January), while getCurrentMonth returns 1..12.
		calendar.set(year, month, 1);
		return getLastDayOfMonth(calendar);
	}

	public static int getLastDayOfMonth(Calendar calendar) {
		// Moving to day 1 and rolling back one day wraps within the same month without changing
		// it, which lands on its last day; February 2024 gives 29. The Calendar passed in is
		// modified.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.roll(Calendar.DAY_OF_MONTH, -1);
		return calendar.get(Calendar.DATE);
	}

	public static int getCurrentMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.MONTH) + 1;
	}

	public static int getCurrentDay() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Time elapsed since a millisecond timestamp given as text: "just now" under a minute,
	 * then minutes, hours, days, months (of 30 days) and years.
	 */
	public static String formatRelativeAgo(String timestamp) {
		if (TextUtils.isEmpty(timestamp)) {
			return "";
		}
		// Long.valueOf throws NumberFormatException for non-numeric text; only null or empty input
		// returns early.
		long createTime = Long.valueOf(timestamp);
		long currentTime = System.currentTimeMillis();
		long seconds = (currentTime - createTime) / 1000;
		// A timestamp in the future gives negative seconds and takes this first branch.
		if (seconds < 60) {
			return "\u521a\u521a";
		}
		long minutes = seconds / 60;
		if (minutes < 60) {
			return String.format("", String.valueOf(minutes));
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return String.format("", String.valueOf(hours));
		}
		long days = hours / 24;
		if (days < 30) {
			return String.format("", String.valueOf(days));
		}
		// A month here is 30 days and a year is 12 such months (360 days), so 400 days gives
		// months 13 and then year 1.
		long months = days / 30;
		if (months < 12) {
			return String.format("", String.valueOf(months));
		}
		return String.format("", String.valueOf(months / 12));
	}

	/**
	 * Time elapsed since a millisecond timestamp: "just now" under a minute,
	 * then minutes, hours, days, months (of 30 days) and years.
	 */
	public static String formatTimeAgo(long timestamp) {
		long currentTime = System.currentTimeMillis();
		// Uses the same thresholds as formatRelativeAgo, with the input already in milliseconds.
		// For example, 5,400,000 ms ago is 5400 s, which is 90 minutes, so hours is 1.
		long seconds = (currentTime - timestamp) / 1000;
		if (seconds < 60) {
			return "\u521a\u521a";
		}
		long minutes = seconds / 60;
		if (minutes < 60) {
			return String.format("", String.valueOf(minutes));
		}
		long hours = minutes / 60;
		if (hours < 24) {
			return String.format("", String.valueOf(hours));
		}
		long days = hours / 24;
		if (days < 30) {
			return String.format("", String.valueOf(days));
		}
		long months = days / 30;
		if (months < 12) {
			return String.format("", String.valueOf(months));
		}
		return String.format("", String.valueOf(months / 12));
	}

	private static long parseTimestamp(@NonNull String timestamp) {
		try {
			// Timestamp.valueOf expects yyyy-[m]m-[d]d hh:mm:ss[.f...] in the default time zone;
			// any failure prints the trace and the method returns 0.
			return Timestamp.valueOf(timestamp).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static long getDayStartMillis(@IntRange(from = -1, to = 1) int delta) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		// Truncates to today's local midnight, then shifts by delta days, so -1 gives yesterday's
		// midnight and 1 gives tomorrow's, in milliseconds.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (delta != 0) {
			calendar.add(Calendar.DATE, delta);
		}
		return calendar.getTimeInMillis();
	}
}
