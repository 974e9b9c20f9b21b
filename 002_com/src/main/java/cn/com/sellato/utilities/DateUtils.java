package cn.com.sellato.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Date formatting and parsing. Formatting a null date gives ""; parsing text that does not fit
 * gives null (getFormatHHmmss(String) throws).
 */
public class DateUtils {

	/** Dates in text fields, the XML device list and SQL. */
	private static final String DATE = "yyyy-MM-dd";
	private static final String TIMESTAMP = "yyyy-MM-dd HH:mm:ss";
	/** The UPS date commands, e.g. SBID and PBRPD. */
	private static final String YYYYMMDD = "yyyyMMdd";
	private static final String MMDDYYYY = "MMddyyyy";
	private static final String HHMMSS = "HH:mm:ss";
	private static final String HHMM = "HH:mm";
	private static final Pattern TIME = Pattern.compile("\\d{1,2}:\\d{2}:\\d{2}");

	public static String getFormatDate(Date date) {
		return getFormatDate(date, DATE);
	}

	/** A null pattern means yyyy-MM-dd. */
	public static String getFormatDate(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		return new SimpleDateFormat(pattern == null ? DATE : pattern).format(date);
	}

	/**
	 * Converts text in the given display pattern to yyyy-MM-dd. Text the pattern cannot read is
	 * returned as it is.
	 */
	public static String getFormatDate(String dateStr, String pattern) {
		Date date = parse(dateStr, pattern);
		return date == null ? dateStr : getFormatDate(date);
	}

	/**
	 * Shows a timestamp text (java.sql.Timestamp or Date.toString() form) in the given pattern.
	 * Other text is returned as it is.
	 */
	public static String getFormatDateStr(String dateStr, String pattern) {
		Date date = parse(dateStr, TIMESTAMP);
		if (date == null) {
			date = parse(dateStr, "EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
		}
		return date == null ? dateStr : getFormatDate(date, pattern);
	}

	public static String getFormatTimestamp(Date date) {
		return getFormatDate(date, TIMESTAMP);
	}

	public static String getFormatyyyyMMdd(Date date) {
		return getFormatDate(date, YYYYMMDD);
	}

	public static String getFormatMMddyyyy(Date date) {
		return getFormatDate(date, MMDDYYYY);
	}

	public static String getFormatHHmmss(Date date) {
		return getFormatDate(date, HHMMSS);
	}

	/**
	 * The first H:mm:ss found in the text, as a time of 1 January 1970. Text without one throws,
	 * so that ParSettingP35Handler.refreshTime falls back to the local clock.
	 */
	public static Date getFormatHHmmss(String str) {
		Matcher m = TIME.matcher(str);
		Date time = m.find() ? parse(m.group(), HHMMSS) : null;
		if (time == null) {
			throw new IllegalArgumentException("No time in: " + str);
		}
		return time;
	}

	public static Date getFormatHHmm(String str) {
		return parse(str, HHMM);
	}

	/** The time of day as the plan spinners show it. */
	public static String getFormatTime(Date date) {
		return getFormatDate(date, HHMM);
	}

	public static String getNowDate() {
		return getNowDate(DATE);
	}

	public static String getNowDate(String pattern) {
		return getFormatDate(new Date(), pattern);
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrentHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	/** The inverse of getFormatDate(Date). */
	public static Date parseDate(String str) {
		return parse(str, DATE);
	}

	public static Date parseDate(String str, String pattern) {
		return parse(str, pattern);
	}

	public static Date parseDate_yyyy_MM_dd(String str) {
		return parse(str, DATE);
	}

	public static Date parseTimestamp(String str) {
		return parse(str, TIMESTAMP);
	}

	public static Date parseFormatMMddyyyy(String str) {
		return parse(str, MMDDYYYY);
	}

	private static Date parse(String str, String pattern) {
		return parse(str, pattern, Locale.getDefault());
	}

	private static Date parse(String str, String pattern, Locale locale) {
		if (str == null || pattern == null) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
		sdf.setLenient(false);
		try {
			return sdf.parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
