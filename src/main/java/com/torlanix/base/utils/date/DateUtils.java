/*
 * Converts between millisecond timestamps and date text, and does millisecond and day arithmetic.
 * The parse and truncate patterns come from app string resources through ApplicationProvider's
 * context, so those methods need it to be set up first. truncateToDay and truncateToMinute format
 * a timestamp and then re-parse the text through the matching parse method. Every field the
 * pattern does not print is lost, working in the default time zone.
 */
package com.torlanix.base.utils.date;

import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.module.base.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {

	private static final int DATE_FORMAT_YMD_ALT_RES = R.string.date_format_yyyy_mm_dd_1;
	private static final int DATE_FORMAT_YMDHMS_RES = R.string.date_format_yyyy_mm_dd_hh_mm_ss;
	private static final int DATE_FORMAT_YMD_RES = R.string.date_format_yyyy_mm_dd;

	/**
	 * 用來解析 YYYY-MM-DD 的日期格式
	 */
	public static long parseDate(String d) throws ParseException {
	    SimpleDateFormat sdf = new SimpleDateFormat(getResString(DATE_FORMAT_YMD_ALT_RES));
	    // parse throws ParseException when the start of the text does not match the resource
	    // pattern.
	    final Date date = sdf.parse(d);
		
		return date.getTime();
	}

	/**
	 * 用來解析 YYYY-MM-DD HH:mm:ss 格式的時間
	 */
	public static long parseDateTime(String d) throws ParseException {
		SimpleDateFormat sdf = new SimpleDateFormat(getResString(DATE_FORMAT_YMDHMS_RES));
	    final Date date = sdf.parse(d);
		
		return date.getTime();
	}

	/**
	 * 計算 t1 和 t2 之間距離多久
	 *
	 * @return 天數
	 */
	public static int daysBetween(final long t1, final long t2) {
		// This counts whole 24-hour spans with truncating division, not calendar days. 36 hours
		// gives 1, minus 36 hours gives -1, and it turns negative when t2 is before t1.
		long days = (t2 - t1) / 86400000L;
		return (int)days;
	}

	/**
	 * 把一個日期（含有時間）截斷，並只取出以天數為單位的毫秒時間戳記
	 *
	 * 注意，如果有設定系統 TimeZone 來顯示的需求的話，請先用其它地方轉換後再呼叫本方法，
	 * 否則本方法不會回傳詳細時間，因為它是使用預設的 TimeZone
	 */
	public static long truncateToDay(final long timeStamp) throws ParseException {
		final Date date = new Date();
		date.setTime(timeStamp);

		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(getResString(DATE_FORMAT_YMD_ALT_RES));
		// The same resource pattern is used here and inside parseDate, so the re-parse gives back
		// midnight of that day in the default zone.
		final String dateStr = sdf.format(date);
		return parseDate(dateStr);
	}

	/**
	 * 把一個日期截斷，並只取得到秒為單位的毫秒時間戳記
	 *
	 * 注意，如果有設定系統 TimeZone 來顯示的需求的話，請先用其它地方轉換後再呼叫本方法，
	 * 否則本方法不會回傳詳細時間，因為它是使用預設的 TimeZone
	 */
	public static long truncateToMinute(final long timeStamp) throws ParseException {
		final Date date = new Date();
		date.setTime(timeStamp);

		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(getResString(DATE_FORMAT_YMDHMS_RES));
		// Whatever finer field the date-time resource pattern does not print, such as
		// milliseconds, is dropped by this round trip.
		final String dateStr = sdf.format(date);
		return parseDateTime(dateStr);
	}

	/**
	 * 判斷現在時間是否在 startTime and endTime 之間
	 */
	public static boolean isNowBetween(final long startTime, final long endTime) {
		final long now = (new java.util.Date()).getTime();
		// Both ends are inclusive, so a now equal to startTime or endTime counts as between.
		return (startTime <= now && now <= endTime);
	}
	
	public static String formatDate(long timeMillis, String formatStr) {
		final Date date = new Date();
		date.setTime(timeMillis);
		// The default locale affects any month or weekday names in formatStr.
		final SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
		return sdf.format(date);
	}

	public static String formatDateInZone(long timeMillis, String formatStr, TimeZone timeZone) {
		final Date date = new Date();
		date.setTime(timeMillis);
		final SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
		// A null zone leaves the formatter on the default zone.
		if (timeZone != null)
			sdf.setTimeZone(timeZone);
		return sdf.format(date);
	}
	
	public static int getYear(long timeMillis) {
		// This uses the default time zone, so an instant near New Year can give a different year
		// elsewhere.
		final Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		return calendar.get(Calendar.YEAR);
	}

	private static String getResString(int resId) {
		return ApplicationProvider.getInstance().getContext().getString(resId);
	}

	/**
	 * @return 現在 App 使用的顯示日期格式
	 */
	public static String getDateFormatPattern() {
		return getResString(DATE_FORMAT_YMD_RES);
	}

	public static String getLastYearDate() {
		Calendar cal = new GregorianCalendar();
		cal.add(Calendar.YEAR, -1);
		// Date.toString gives the fixed "EEE MMM dd HH:mm:ss zzz yyyy" form, not the app's date
		// pattern.
		return cal.getTime().toString();
	}

	/**
	 * @return 現在時間（ms）
     */
	public static Long getNowMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * @return true if milliseconds is before the X days from the current time
     */
	public static boolean isBeforeDaysFromNow(long milliseconds, int days) {
		final Calendar calendar = Calendar.getInstance();
		// The reference point is now plus days, so a negative days value checks against a point in
		// the past.
		calendar.add(Calendar.DAY_OF_YEAR, days);
		return milliseconds < calendar.getTimeInMillis();
	}

	/**
	 * @return the milliseconds of input seconds
     */
	public static long secondsToMillis(final long second) {
		return second * 1000;
	}

	/**
	 * @return the milliseconds of input hours
	 */
	public static long getHourMillis(final long hours) {
		return hours * 1000 * 60 * 60;
	}

	/**
	 * @return the milliseconds of input days
	 */
	public static long daysToMillis(final long days) {
		// The value is converted through seconds: 2 days gives 172800 s, then 172800000 ms. Long
		// overflow is not checked.
		return secondsToMillis(days * 86400);
	}
}
