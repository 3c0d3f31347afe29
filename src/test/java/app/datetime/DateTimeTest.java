/*
 * Checks DateTime parsing, formatting, arithmetic and minute differences against expected strings.
 * It checks TimeUtil's fixed zones against the JDK's zone offsets and its rounding against exact
 * decimals.
 */
package app.datetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;

public class DateTimeTest {

	/**
	 * The input text is the assertion message, so a failure names the form that broke.
	 */
	private static void assertParsed(String text, String expected) {
		assertEquals(text, expected, DateTime.parse(text).toMillisString());
	}

	@Test
	public void parsesEachAcceptedForm() {
		assertParsed("2020/01/02 03:04:05.006", "2020/01/02 03:04:05.006");
		assertParsed("20200102_030405.006", "2020/01/02 03:04:05.006");
		// Fractions are decimal seconds: one digit .7 becomes 700 ms, .06 becomes 60 ms, and
		// digits past the third are dropped.
		assertParsed("20200102030405.7", "2020/01/02 03:04:05.700");
		assertParsed("2020/01/02 03:04:05.5", "2020/01/02 03:04:05.500");
		assertParsed("20200102_030405.06", "2020/01/02 03:04:05.060");
		assertParsed("20200102_030405.0061", "2020/01/02 03:04:05.006");
		assertParsed("2020-03-04", "2020/03/04 00:00:00.000");
		assertParsed("2020.03.04", "2020/03/04 00:00:00.000");
		assertParsed("2020/1/2", "2020/01/02 00:00:00.000");
		assertParsed("2020/1/2 10:30", "2020/01/02 10:30:00.000");
		// A lone number after the date is not taken as an hour, so the time stays midnight.
		assertParsed("2020/1/2 12", "2020/01/02 00:00:00.000");
		assertParsed("2020-03-04 05:06:07", "2020/03/04 05:06:07.000");
		assertParsed("2020.03.04 05:06", "2020/03/04 05:06:00.000");
		assertParsed("20200304050607", "2020/03/04 05:06:07.000");
		assertParsed("20200304", "2020/03/04 00:00:00.000");
		// Two spaces before the time are accepted, and everything from the comma on is ignored.
		assertParsed("2020/01/02  03:04:05,rest", "2020/01/02 03:04:05.000");
		// A week form gives the Monday of that week in the default calendar, and a second week
		// suffix is ignored.
		DateTime week = DateTime.parse("2020w45");
		assertEquals(Calendar.MONDAY, week.get(Calendar.DAY_OF_WEEK));
		assertEquals(45, week.get(Calendar.WEEK_OF_YEAR));
		assertEquals(week.toMillisString(), DateTime.parse("2020w45w46").toMillisString());
	}

	@Test
	public void refusesNullEmptyAndUnrecognisedText() {
		assertNull(DateTime.parse(null));
		assertNull(DateTime.parse(""));
		// Separators alone, a word, or a time without a date give null instead of throwing.
		assertNull(DateTime.parse(",,"));
		assertNull(DateTime.parse("hello"));
		assertNull(DateTime.parse("12:30"));
	}

	@Test
	public void formatsEachForm() {
		DateTime d = new DateTime(2021, Calendar.DECEMBER, 3, 4, 5, 6, 7);
		assertEquals("2021/12/03 04:05:06.007", d.toString());
		assertEquals("2021/12/03 04:05:06", d.toSecondsString());
		assertEquals("20211203_040506.007", d.toCompactString());
		assertEquals("2021/12/03 04:05", d.toMinutesString());
		DateTime later = d.plus(Calendar.SECOND, 90);
		assertEquals("2021/12/03 04:05:06", d.toSecondsString());
		// 90 seconds apart: the default gives 2 and -2, so halves go away from zero. Floor and
		// down give 1, ceiling gives 2, and a null operand gives 0.
		assertEquals(2, DateTime.diffMinutes(later, d));
		assertEquals(-2, DateTime.diffMinutes(d, later));
		assertEquals(1, DateTime.diffMinutes(later, d, BigDecimal.ROUND_FLOOR));
		assertEquals(2, DateTime.diffMinutes(later, d, BigDecimal.ROUND_CEILING));
		assertEquals(1, DateTime.diffMinutes(later, d, BigDecimal.ROUND_DOWN));
		assertEquals(0, DateTime.diffMinutes(null, d));
		assertEquals(d.toString(), DateTime.fromCalendar(d).toString());
	}

	@Test
	public void timeUtilZonesKeepTheRealOffsets() {
		java.util.TimeZone ny = java.util.TimeZone.getTimeZone("America/New_York");
		java.util.TimeZone london = java.util.TimeZone.getTimeZone("Europe/London");
		// Around each change of 2021: 14 and 28 March, 31 October and 7 November.
		for (String day : new String[] {"2021/01/10", "2021/03/13", "2021/03/15", "2021/03/27",
				"2021/03/29", "2021/10/30", "2021/11/01", "2021/11/06", "2021/11/08"}) {
			// Each day is taken at noon, so a fixed zone with a wrong switch date would differ
			// from the JDK by an hour on one of them.
			long at = DateTime.parse(day + " 12:00").getTimeInMillis();
			assertEquals(day, ny.getOffset(at), TimeUtil.NEW_YORK_ZONE.getOffset(at));
			assertEquals(day, london.getOffset(at), TimeUtil.LONDON_ZONE.getOffset(at));
		}
	}

	@Test
	public void timeUtilRoundsThroughTheDecimalText() {
		// The double 2.675 lies just below 2.675, yet 2.68 comes back, so rounding works on the
		// decimal text. A negative scale rounds to tens.
		assertEquals(2.68, TimeUtil.roundTo(2.675, 2), 0);
		assertEquals(-1.0, TimeUtil.ceilTo(-1.5, 0), 0);
		assertEquals(-2.0, TimeUtil.floorTo(-1.5, 0), 0);
		assertEquals(-2.0, TimeUtil.roundTo(-1.5, 0), 0);
		assertEquals(120.0, TimeUtil.roundTo(123.0, -1), 0);
	}
}
