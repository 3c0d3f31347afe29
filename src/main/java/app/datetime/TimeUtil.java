/*
 * Shared helpers for the date code: zero-padded and fixed-decimal number formats, regex patterns
 * for file names and date shapes, two hand-built daylight-saving time zones, rounding to a given
 * number of decimal places, and a sleep that absorbs interruption. DateTime takes its padded
 * formats and minute rounding from here.
 */
package app.datetime;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.regex.Pattern;

public class TimeUtil {
	/**
	 * Read once, at class load, from the system property.
	 */
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * Zero patterns pad to a minimum width but never cut: FOUR_DIGITS gives 7 as "0007" and 12345
	 * as "12345". The decimal patterns round half-even, so TWO_DECIMALS gives 0.125 as "0.12", and
	 * their separator follows the default locale.
	 */
	public static DecimalFormat EIGHT_DIGITS = new DecimalFormat("00000000");
	public static DecimalFormat SEVEN_DIGITS = new DecimalFormat("0000000");
	public static DecimalFormat SIX_DIGITS = new DecimalFormat("000000");
	public static DecimalFormat FIVE_DIGITS = new DecimalFormat("00000");
	public static DecimalFormat FOUR_DIGITS = new DecimalFormat("0000");
	public static DecimalFormat THREE_DIGITS = new DecimalFormat("000");
	public static DecimalFormat TWO_DIGITS = new DecimalFormat("00");
	public static DecimalFormat ONE_DIGIT = new DecimalFormat("0");
	public static DecimalFormat SIX_DECIMALS = new DecimalFormat("0.000000");
	public static DecimalFormat EIGHT_DECIMALS = new DecimalFormat("0.00000000");
	public static DecimalFormat FIVE_DECIMALS = new DecimalFormat("0.00000");
	public static DecimalFormat FOUR_DECIMALS = new DecimalFormat("0.0000");
	public static DecimalFormat THREE_DECIMALS = new DecimalFormat("0.000");
	public static DecimalFormat TWO_DECIMALS = new DecimalFormat("0.00");
	public static DecimalFormat ONE_DECIMAL = new DecimalFormat("0.0");
	/**
	 * "#" shows no fraction and rounds half-even, so 2.5 gives "2" and 3.5 gives "4".
	 */
	public static DecimalFormat INTEGER = new DecimalFormat("#");

	public enum Status{ng, busy, ok;
		/**
		 * 3, one per status.
		 */
		public static final int COUNT_STATUS = Status.values().length;
	};

	public static final Pattern ANY_PREFIX_PATTERN = Pattern.compile("^.*");
	public static final Pattern ANY_CHARS_PATTERN = Pattern.compile(".+?");
	public static final Pattern WORD_PATTERN = Pattern.compile("^\\w+?$");
	/**
	 * DIGITS_PATTERN needs the whole string to be digits, while DIGIT_RUN_PATTERN has no anchors
	 * and can be found inside longer text.
	 */
	public static final Pattern DIGITS_PATTERN = Pattern.compile("^\\d+$");
	public static final Pattern DIGIT_RUN_PATTERN = Pattern.compile("\\d+");
	public static final Pattern LEADING_DIGITS_PATTERN
			= Pattern.compile("^\\d+.*?$");

	public static final Pattern SLASH_DATE_PREFIX_PATTERN
			= Pattern.compile("(\\d{4}/\\d{1,2}/\\d{1,2}).*");
	/**
	 * Groups 1 to 3 capture year, month and day, e.g. "2020/1/02 x" gives "2020", "1" and "02".
	 */
	public static final Pattern SLASH_DATE_GROUPS_PATTERN
			= Pattern.compile("^(\\d{4})/(\\d{1,2})/(\\d{1,2}).*$");
	public static final Pattern SLASH_DATE_SUFFIX_PATTERN
			= Pattern.compile("(\\d{4}/\\d{1,2}/\\d{1,2})$");
	public static final Pattern YEAR_PREFIX_PATTERN
			= Pattern.compile("^\\d{4}.*$");
 	public static final Pattern YEAR_PREFIX_ANY_PATTERN
			= Pattern.compile("^\\d{4}.*");
	public static final Pattern WEEK_PREFIX_PATTERN
			= Pattern.compile("^w\\d{2}.*$");
	public static final Pattern WEEK_PREFIX_ANY_PATTERN
			= Pattern.compile("^w\\d{2}.*");
	public static final Pattern WEEK_ONLY_PATTERN
			= Pattern.compile("^w\\d{2}$");
	/**
	 * Character classes make the extension match in any letter case, e.g. "data.CsV".
	 */
	public static final Pattern CSV_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Cc][Ss][Vv]$");
	public static final Pattern TXT_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Tt][Xx][Tt]$");
	public static final Pattern XML_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Xx][Mm][Ll]$");
	public static final Pattern PNG_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Pp][Nn][Gg]$");
	public static final Pattern JPG_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Jj][Pp][Gg]$");
	public static final Pattern JPEG_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Jj][Pp][Ee][Gg]$");
	public static final Pattern JSON_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Jj][Ss][Oo][Nn]$");
	public static final Pattern HTML_FILE_PATTERN
			= Pattern.compile("^.*?\\.[Hh][Tt][Mm][Ll]$");

	/**
	 * Offset −5 h; daylight time runs from the second Sunday of March to the first Sunday of
	 * November, switching at 02:00 wall time, with a one-hour saving.
	 */
	public static final SimpleTimeZone NEW_YORK_ZONE = new SimpleTimeZone(-(5 * 60 * 60 * 1000),
			"America/NY", Calendar.MARCH, 2, Calendar.SUNDAY, (2 * 60 * 60 * 1000), Calendar.NOVEMBER,
			1, Calendar.SUNDAY, (2 * 60 * 60 * 1000), (1 * 60 * 60 * 1000));
	/**
	 * Offset 0; day −1 picks the last Sunday, so daylight time runs from the last Sunday of March
	 * to the last Sunday of October, switching at 01:00 UTC, with a one-hour saving.
	 */
	public static final SimpleTimeZone LONDON_ZONE = new SimpleTimeZone(0, 
			"Europe/London", Calendar.MARCH, -1, Calendar.SUNDAY, (1 * 60 * 60 * 1000), SimpleTimeZone.UTC_TIME,
			Calendar.OCTOBER, -1, Calendar.SUNDAY, (1 * 60 * 60 * 1000), SimpleTimeZone.UTC_TIME,
			(1 * 60 * 60 * 1000));

	public static double ceilTo(double d, int decimals) {
		// Going through String.valueOf gives BigDecimal the shortest decimal text of the double,
		// so 2.675 is handled as 2.675 rather than its binary value just below; NaN and infinities
		// raise NumberFormatException.
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Rounds toward positive infinity: 1.21 to one place gives 1.3, and -1.29 gives -1.2.
		return bd.setScale(decimals, BigDecimal.ROUND_CEILING).doubleValue();
	}

	public static double floorTo(double d, int decimals) {
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Rounds toward negative infinity: 1.29 to one place gives 1.2, and -1.21 gives -1.3.
		return bd.setScale(decimals, BigDecimal.ROUND_FLOOR).doubleValue();
	}

	public static double roundTo(double d, int decimals) {
		BigDecimal bd = new BigDecimal(String.valueOf(d));
		// Ties go away from zero: 2.675 to two places gives 2.68, and -0.5 to none gives -1.0.
		return bd.setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	public static void sleep(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException ex) {
			// An interrupt ends the sleep early; the exception is printed and the method returns
			// normally.
			ex.printStackTrace();
		}
	}
}
