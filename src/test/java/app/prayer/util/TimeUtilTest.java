/*
 * Pins TimeUtil's clock-string helpers: 12-hour formatting, "after" comparisons on loosely padded
 * times, minute and second differences that wrap past midnight, duration formatting, and adding
 * days to now.
 */
package app.prayer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimeUtilTest {

  @Test
  public void to12Hour() {
    // The midnight hour stays 00 with AM rather than becoming 12, while 12:00 itself is PM.
    assertEquals("00:15 AM", TimeUtil.to12Hour("00:15"));
    assertEquals("12:00 PM", TimeUtil.to12Hour("12:00"));
    assertEquals("06:05 PM", TimeUtil.to12Hour("18:05"));
    assertEquals("11:59 PM", TimeUtil.to12Hour("23:59"));
  }

  @Test
  public void isTimeAfterReadsEachShape() {
    assertTrue(TimeUtil.isTimeAfter("13:00", "09:59"));
    assertFalse(TimeUtil.isTimeAfter("09:59", "13:00"));
    assertFalse(TimeUtil.isTimeAfter("05:30", "05:30"));
    // The hour and the minute may each have one or two digits. For example, 4:5 reads as 04:05,
    // which is before 04:06.
    assertTrue(TimeUtil.isTimeAfter("5:31", "05:30"));   // h:mm
    assertTrue(TimeUtil.isTimeAfter("10:5", "10:04"));   // hh:m
    assertFalse(TimeUtil.isTimeAfter("4:5", "04:06"));   // h:m
    // The third argument decides whether equal times count as after.
    assertTrue(TimeUtil.isTimeAfterOrEqual("05:30", "05:30", true));
    assertFalse(TimeUtil.isTimeAfterOrEqual("05:30", "05:30", false));
  }

  @Test
  public void durations() {
    assertEquals(90, TimeUtil.parseMinutes("01:30"));
    // parseMinutes needs a two-digit hour: 1:30 gives 0, not 90.
    assertEquals(0, TimeUtil.parseMinutes("1:30"));
    assertEquals(90, TimeUtil.minutesBetween("05:00", "06:30"));
    // An end earlier than the start wraps past midnight, so 23:00 to 01:00 is 120 minutes. A null
    // start gives 0.
    assertEquals(120, TimeUtil.minutesBetween("23:00", "01:00"));
    assertEquals(0, TimeUtil.minutesBetween(null, "05:00"));
    // Seconds wrap the same way: 23:59:59 to 00:00:00 is one second.
    assertEquals(1, TimeUtil.secondsBetween("23:59:59", "00:00:00"));
    assertEquals(3661, TimeUtil.secondsBetween("00:00:00", "01:01:01"));
    // formatDuration takes milliseconds: 3 725 000 ms is 1 h 2 min 5 s. It prints only minutes and
    // seconds of the remainder, 02:05, so whole hours are dropped.
    assertEquals("02:05", TimeUtil.formatDuration(3725000));
    // formatHms takes seconds and lets hours pass 24: 90 061 s is 25 h 1 min 1 s.
    assertEquals("25:01:01", TimeUtil.formatHms(90061));
    assertEquals("00:00:09", TimeUtil.formatHms(9));
  }

  @Test
  public void dateAfterDaysDoesNotOverflow() {
    long before = System.currentTimeMillis();
    long millis = TimeUtil.dateAfterDays(30).getTime() - before;
    // Thirty days is 2 592 000 000 ms, which is more than Integer.MAX_VALUE, so any int overflow
    // in the sum shows up here. The one second of slack covers the time between the two clock
    // reads.
    assertTrue(millis >= 2_592_000_000L && millis < 2_592_000_000L + 1000);
  }
}
