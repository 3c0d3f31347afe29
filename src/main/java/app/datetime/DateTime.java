/*
 * A GregorianCalendar subclass that builds date-times from fields or from a year and week number,
 * or parses them from text in slash, dash, dot, compact and week layouts. It renders them back in
 * fixed zero-padded layouts. parse tries the static Patterns at the bottom in a fixed order,
 * slices the matched text into year, month, day and time pieces, and passes them to the
 * millisecond constructor. plus works on a copy and leaves the original unchanged. The difference
 * helpers accept any Calendar and return zero when either side is null.
 */
package app.datetime;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class DateTime extends GregorianCalendar implements Cloneable {

	public enum Weekday {
		/**
		 * Dummy takes ordinal 0 so each real day's ordinal equals its Calendar constant: Sunday is
		 * 1 and Monday is 2, and ofWeekAt passes that ordinal straight to DAY_OF_WEEK.
		 */
		Dummy, Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday;

		/**
		 * Dummy is counted too, so this is 8, not 7.
		 */
		public static final int COUNT = Weekday.values().length;
	};
	
	@Override
	public Object clone() {
		// Delegates to copy, so a failed clone yields null here as well.
		return copy();
	}

	/**
	 * A container for a date and time
	 */
	public DateTime() {
	}

	// The month is zero-based, as in Calendar.
	public DateTime(int year, int month, int day, int hour, int minute, int second) {
		super(year, month, day, hour, minute, second);
	}
	
	public DateTime(int year, int month, int day, int hour, int minute, int second, int milliSecond) {
		super(year, month, day, hour, minute, second);
		// The superclass constructor takes fields only down to seconds, so milliseconds are set as
		// a separate step.
		super.set(Calendar.MILLISECOND, milliSecond);
	}

	public static DateTime now() {
		// The no-argument superclass constructor takes the current time in the default time zone
		// and locale.
		return new DateTime();
	}

	public static DateTime fromCalendar(Calendar calendar) {
		DateTime result;
		if (calendar == null) {
			result = null;
		} else {
			// A clone keeps the runtime class of its source, so the cast succeeds only when the
			// argument is itself a DateTime; any other Calendar raises ClassCastException.
			result = (DateTime) calendar.clone();
		}
		return result;
	}

	public static DateTime ofDate(int year, int month, int day) {
		return new DateTime(year, month, day, 0, 0, 0);
	}

	public DateTime copy() {
		DateTime result = null;
		try {
			// The superclass clone keeps the runtime class, so the cast holds; any exception is
			// printed and null is returned.
			result = (DateTime) super.clone();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static DateTime ofWeek(int year, int week, Weekday dayOfWeek) {
		return ofWeekAt(year, week, dayOfWeek, 0);
	}

	public static DateTime ofWeekAt(int year, int week, Weekday dayOfWeek, int hour) {
		// Starting from 1 January fixes the year, then the week and weekday fields decide the day;
		// the locale's first day of week and minimal days in week 1 decide which date a week
		// number lands on.
		DateTime result = ofDate(year, Calendar.JANUARY, 1);
		result.set(Calendar.WEEK_OF_YEAR, week);
		result.set(Calendar.DAY_OF_WEEK, dayOfWeek.ordinal());
		result.set(Calendar.HOUR_OF_DAY, hour);
		return result;
	}

	// Text longer than 23 characters is truncated, which limits the digits of milliseconds.
	public static DateTime parse(String text) {
		DateTime result;
		if (text == null) {
			result = null;
		} else {
			if (text.length() <= 0) {
				result = null;
			} else {
				// Example: "2020/01/02 10:20:30.1234" has 24 characters and becomes "2020/01/02
				// 10:20:30.123".
				if (text.length() > 23) {
					text = text.substring(0, 23);
				}				
				// Only the text before the first comma is parsed; text made only of commas splits
				// into an empty array and yields null.
				String[] textParts = text.split(",");
				if (textParts.length == 0) {
					result = null;
				} else {
					String dateText = textParts[0];
					// Each pair of spaces becomes one in a single pass, so a run of three spaces
					// still leaves two.
					dateText = dateText.replace("  ", " ");
					String date = null;
					String[] timeFraction = null;
					String[] dateTime = null;
					String[] dateParts = null;
					String[] timeParts = null;
					String millisString = null;
					// Order matters: this fraction pattern must run before slashDateTime, which
					// would also match and lose the milliseconds; likewise dotCompactTimestamp
					// precedes compactDateTime, and slashDateOnly precedes slashDateTime.
					if (slashDateTimeFraction.matcher(dateText).matches()) {
						dateTime = dateText.split(" ");
						date = dateTime[0];
						dateParts = date.split("/");
						timeFraction = dateTime[1].split("\\.");
						timeParts = timeFraction[0].split(":");
						millisString = timeFraction[1];
					} else if (underscoreTimestamp.matcher(dateText).matches()) {
						dateTime = new String[2];
						dateTime[0] = dateText.substring(0, 8);
						dateTime[1] = dateText.substring(8, 14);
						dateParts = new String[3];
						dateParts[0] = dateText.substring(0, 4);
						dateParts[1] = dateText.substring(4, 6);
						dateParts[2] = dateText.substring(6, 8);
						timeParts = new String[3];
						timeParts[0] = dateText.substring(9, 11);
						timeParts[1] = dateText.substring(11, 13);
						timeParts[2] = dateText.substring(13, 15);
						millisString = dateText.substring(16);
					} else if (dotCompactTimestamp.matcher(dateText).matches()) {
						dateTime = new String[2];
						dateTime[0] = dateText.substring(0, 8);
						dateTime[1] = dateText.substring(8, dateText.length());
						dateParts = new String[3];
						dateParts[0] = dateText.substring(0, 4);
						dateParts[1] = dateText.substring(4, 6);
						dateParts[2] = dateText.substring(6, 8);
						timeFraction = dateTime[1].split("\\.");
						timeParts = new String[3];
						timeParts[0] = timeFraction[0].substring(0, 2);
						timeParts[1] = timeFraction[0].substring(2, 4);
						timeParts[2] = timeFraction[0].substring(4, 6);
						millisString = timeFraction[1];
					} else if (slashDateOnly.matcher(dateText).matches()) {
						dateTime = dateText.split(" ");
						date = dateTime[0];
						dateParts = date.split("/");
					} else if (slashDateTime.matcher(dateText).matches()) {
						dateTime = dateText.split(" ");
						date = dateTime[0];
						dateParts = date.split("/");
						// Without a space, e.g. "2020/1/2T10", there is one piece, the time stays
						// null and the result is midnight.
						timeParts = dateTime.length > 1 ? dateTime[1].split(":") : null;
					} else if (dashDateTime.matcher(dateText).matches()) {
						dateTime = dateText.split(" ");
						date = dateTime[0];
						dateParts = date.split("-");
						timeParts = dateTime.length > 1 ? dateTime[1].split(":") : null;
					} else if (dotDateTime.matcher(dateText).matches()) {
						dateTime = dateText.split(" ");
						date = dateTime[0];
						dateParts = date.split("\\.");
						timeParts = dateTime.length > 1 ? dateTime[1].split(":") : null;
					} else if (compactDateTime.matcher(dateText).matches()) {
						dateTime = new String[2];
						dateTime[0] = dateText.substring(0, 8);
						dateTime[1] = dateText.substring(8, 14);
						dateParts = new String[3];
						dateParts[0] = dateText.substring(0, 4);
						dateParts[1] = dateText.substring(4, 6);
						dateParts[2] = dateText.substring(6, 8);
						timeParts = new String[3];
						timeParts[0] = dateText.substring(8, 10);
						timeParts[1] = dateText.substring(10, 12);
						timeParts[2] = dateText.substring(12, 14);
					} else if (compactDate.matcher(dateText).matches()) {
						dateTime = new String[2];
						dateTime[0] = dateText.substring(0, 8);
						dateParts = new String[3];
						dateParts[0] = dateText.substring(0, 4);
						dateParts[1] = dateText.substring(4, 6);
						dateParts[2] = dateText.substring(6, 8);
					} else if (weekYearWeek.matcher(text).matches()) { // No time found, but year and week
						String[] arr = text.split("w");
						return DateTime.ofWeek(
							Integer.parseInt(arr[0]), 
							Integer.parseInt(arr[1]), Weekday.Monday);
					} else if (weekYearWeekPrefix.matcher(text).matches()) { // 2020w03w34
						String[] arr = text.split("w");
						String year = arr[0];
						// "2020w33w34" splits into "2020", "33" and "34", and only the first week
						// is used.
						String week = arr[1].substring(0, 2);
						return DateTime.ofWeek(Integer.parseInt(year), Integer.parseInt(week), Weekday.Monday);
					} else { // No date found
						dateTime = null;
						dateParts = null;
						timeParts = null;
					}
					if (dateTime == null || dateParts == null) {
						result = null;
					} else {
						// Date pieces are parsed outside the try, so a non-numeric piece such as
						// "2x" in "2020/1/2x" raises NumberFormatException to the caller.
						int year = Integer.parseInt(dateParts[0]);
						// Text months are 1-based and Calendar months 0-based; the calendar is
						// lenient, so month 13 rolls over into January of the next year.
						int month = Integer.parseInt(dateParts[1]) - 1;
						int day = Integer.parseInt(dateParts[2]);
						int hour;
						int minute;
						int second;
						int milliSeconds;
						try {
							if (timeParts == null) {
								hour = 0;
								minute = 0;
								second = 0;
							} else {
								hour = Integer.parseInt(timeParts[0]);
								minute = Integer.parseInt(timeParts[1]);
								// Two time pieces, as in "10:20", give second 0.
								second = timeParts.length > 2 ? Integer.parseInt(timeParts[2]) : 0;
							}
							if (millisString == null) {
								milliSeconds = 0;
							} else {
								// The digits are a fraction of a second: ".5" is 500 ms, ".0061" is 6 ms.
								milliSeconds = Integer.parseInt((millisString + "00").substring(0, 3));
							}
						} catch (ArrayIndexOutOfBoundsException ex) {
							// A time with too few pieces, e.g. "2020/1/2 10", resets the whole
							// time to midnight instead of failing.
							hour = 0; minute = 0; second = 0; milliSeconds = 0;
						}
						result = new DateTime(year, month, day, hour, minute, second, milliSeconds);
					}
				}
			}
		}
		return result;
	}

	// Returns a copy with the given amount added to the calendar field.
	public DateTime plus(int field, int amount) {
		// fromCalendar clones, so this object is left unchanged.
		DateTime result = fromCalendar(this);
		result.add(field, amount);
		return result;
	}

	public static long diffMillis(Calendar calendar, Calendar other) {
		if (calendar == null || other == null) {
			return 0L;
		}
		// Positive when calendar is later than other.
		return calendar.getTimeInMillis() - other.getTimeInMillis();
	}

	public static int diffMinutes(Calendar calendar, Calendar other) {
		return diffMinutes(calendar, other, BigDecimal.ROUND_HALF_UP);
	}

	// The rounding mode is one of BigDecimal's ROUND_ constants; others truncate.
	public static int diffMinutes(Calendar calendar, Calendar other, int roundingMode) {
		int result = 0;
		if (calendar != null && other != null) {
			// Example: 90,000 ms is 1.5 minutes, so HALF_UP and CEILING give 2 while FLOOR and
			// truncation give 1; for -1.5, HALF_UP and FLOOR give -2 while CEILING and truncation
			// give -1.
			double minutes = diffMillis(calendar, other) / 60000.0;
			switch (roundingMode) {
				case BigDecimal.ROUND_CEILING:
					result = (int) TimeUtil.ceilTo(minutes, 0);
					break;
				case BigDecimal.ROUND_FLOOR:
					result = (int) TimeUtil.floorTo(minutes, 0);
					break;
				case BigDecimal.ROUND_HALF_UP:
					result = (int) TimeUtil.roundTo(minutes, 0);
					break;
				default:
					// The int cast drops the fraction toward zero, so 1.9 becomes 1 and -1.9
					// becomes -1.
					result = (int) minutes;
					break;
			}
		}
		return result;
	}

	@Override
	public String toString() {
		// E.g. "2020/01/02 10:20:30.004".
		return toMillisString();
	}

	// yyyy/MM/dd HH:mm:ss
	public String toSecondsString() {
		// The month gets 1 added for display, and FOUR_DIGITS pads year 987 to "0987".
		return TimeUtil.FOUR_DIGITS.format(get(Calendar.YEAR)) + "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.MONTH) + 1)
				+ "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.DAY_OF_MONTH)) + " " + TimeUtil.TWO_DIGITS.format(get(Calendar.HOUR_OF_DAY))
				+ ":" + TimeUtil.TWO_DIGITS.format(get(Calendar.MINUTE)) + ":" + TimeUtil.TWO_DIGITS.format(get(Calendar.SECOND));
	}

	// yyyy/MM/dd HH:mm:ss.SSS
	public String toMillisString() {
		// This layout matches slashDateTimeFraction, so parse reads the output back with its
		// milliseconds.
		return TimeUtil.FOUR_DIGITS.format(get(Calendar.YEAR)) + "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.MONTH) + 1)
				+ "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.DAY_OF_MONTH)) + " " + TimeUtil.TWO_DIGITS.format(get(Calendar.HOUR_OF_DAY))
				+ ":" + TimeUtil.TWO_DIGITS.format(get(Calendar.MINUTE)) + ":" + TimeUtil.TWO_DIGITS.format(get(Calendar.SECOND))
				+ "." + TimeUtil.THREE_DIGITS.format(get(Calendar.MILLISECOND));
	}

	// yyyyMMdd_HHmmss.SSS
	public String toCompactString() {
		// E.g. "20200102_102030.004", a layout that underscoreTimestamp accepts, so parse reads it
		// back.
		return TimeUtil.FOUR_DIGITS.format(get(Calendar.YEAR)) + TimeUtil.TWO_DIGITS.format(get(Calendar.MONTH) + 1)
				+ TimeUtil.TWO_DIGITS.format(get(Calendar.DAY_OF_MONTH)) + "_" + TimeUtil.TWO_DIGITS.format(get(Calendar.HOUR_OF_DAY))
				+ TimeUtil.TWO_DIGITS.format(get(Calendar.MINUTE)) + TimeUtil.TWO_DIGITS.format(get(Calendar.SECOND))
				+ "." + TimeUtil.THREE_DIGITS.format(get(Calendar.MILLISECOND));
	}

	// yyyy/MM/dd HH:mm
	public String toMinutesString() {
		return TimeUtil.FOUR_DIGITS.format(get(Calendar.YEAR)) + "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.MONTH) + 1)
				+ "/" + TimeUtil.TWO_DIGITS.format(get(Calendar.DAY_OF_MONTH)) + " " + TimeUtil.TWO_DIGITS.format(get(Calendar.HOUR_OF_DAY))
				+ ":" + TimeUtil.TWO_DIGITS.format(get(Calendar.MINUTE));
	}

	/**
	 * Anchored after the day, so only a bare date matches; the slash, dash and dot patterns that
	 * follow accept anything after the date.
	 */
	public static Pattern slashDateOnly = Pattern.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}$)");
	public static Pattern slashDateTime = Pattern
			.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}.*$)");
	public static Pattern dashDateTime = Pattern
			.compile("^(\\d{4}-\\d{1,2}-\\d{1,2}.*$)");
	public static Pattern dotDateTime = Pattern
			.compile("^(\\d{4}\\.\\d{1,2}\\.\\d{1,2}.*$)");
	public static Pattern compactDateTime = Pattern
			.compile("^(\\d{14}.*$)");
	/**
	 * Only needs eight leading digits.
	 */
	public static Pattern compactDate = Pattern.compile("^\\d{8}.*?$");
	
	public static Pattern slashDateTimeFraction = Pattern
			.compile("^\\d{4}/\\d{1,2}/\\d{1,2}\\ \\d{1,2}:\\d{1,2}:\\d{1,2}\\.\\d+?$");

	public static Pattern slashDateTimeSpace = Pattern
			.compile("^(\\d{4}/\\d{1,2}/\\d{1,2}\\ \\d{1,2}:\\d{1,2}:\\d{1,2}.*$)");
	public static Pattern underscoreTimestamp = Pattern
			.compile("^\\d{4}\\d{1,2}\\d{1,2}\\_\\d{1,2}\\d{1,2}\\d{1,2}\\.\\d+?$");
	public static Pattern dotCompactTimestamp = Pattern
			.compile("^\\d{14}\\.\\d+?$");

	/**
	 * One or two digits each for hour and minute, with any tail; hourMinuteSecond also needs a
	 * seconds field.
	 */
	public static Pattern hourMinute = Pattern.compile("^(\\d{1,2}:\\d{1,2}.*$)");
	public static Pattern hourMinuteSecond = Pattern.compile("^(\\d{1,2}:\\d{1,2}:\\d{1,2}.*$)");

	// Year and week number; parse maps these to the Monday of that week.
	public static Pattern weekYearWeek = Pattern.compile("^(\\d{4}w\\d{2}$)"); // 2020w45
	/**
	 * Shares its start with weekYearWeek but allows any tail, so parse tries weekYearWeek first.
	 */
	public static Pattern weekYearWeekPrefix = Pattern.compile("^\\d{4}w\\d{2}.*"); // 2020w33w34
}
