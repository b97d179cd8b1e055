package com.nornemex.app.Tools.Utils;

import static org.junit.Assert.assertEquals;

import org.joda.time.DateTime;
import org.junit.Test;

import java.util.Calendar;

/**
 * The date steps the attendance, roster and task screens take through GetTimeUtil, at the edges
 * of a month and a year.
 */
public class GetTimeUtilTest {

    @Test
    public void monthArrowsStepOverTheYearEnd() {
        // AttendanceStoreInfoActivity's arrows: dateFormat(2 = Calendar.MONTH, dateStr, ±1, "yyyy-MM").
        assertEquals("2020-01", GetTimeUtil.dateFormat(Calendar.MONTH, "2019-12", 1, "yyyy-MM"));
        // Stepping back from January rolls the year back, to 2019-12.
        assertEquals("2019-12", GetTimeUtil.dateFormat(Calendar.MONTH, "2020-01", -1, "yyyy-MM"));
        // A month step from the 31st lands on the last day of a shorter month.
        assertEquals("2020-02-29", GetTimeUtil.dateFormat(Calendar.MONTH, "2020-01-31", 1, "yyyy-MM-dd"));
    }

    @Test
    public void dayArrowsStepOverMonthAndYearEnds() {
        // 2020 is a leap year, so the day after Feb 28 is Feb 29.
        assertEquals("2020-02-29", GetTimeUtil.dateFormat(Calendar.DATE, "2020-02-28", 1, "yyyy-MM-dd"));
        // 2019 is not, so the day after Feb 28 is Mar 1.
        assertEquals("2019-03-01", GetTimeUtil.dateFormat(Calendar.DATE, "2019-02-28", 1, "yyyy-MM-dd"));
        assertEquals("2020-01-01", GetTimeUtil.dateFormat(Calendar.DATE, "2019-12-31", 1, "yyyy-MM-dd"));
        assertEquals("2019-12-31", GetTimeUtil.dateFormat(Calendar.DATE, "2020-01-01", -1, "yyyy-MM-dd"));
    }

    @Test
    public void daysBetweenCountAcrossTheYearEnd() {
        // The task lists call a task late when getDays(today, planned end) is negative.
        assertEquals(3, GetTimeUtil.getDays("2019-12-30", "2020-01-02"));
        // The sign follows the argument order: second date minus first.
        assertEquals(-3, GetTimeUtil.getDays("2020-01-02", "2019-12-30"));
        // A stamp with a time of day counts by its date; the planned length shows days + 1.
        assertEquals(0, GetTimeUtil.getDays("2020-01-02 23:59", "2020-01-02"));
    }

    @Test
    public void rosterMonthDistanceAcrossTheYearEnd() {
        // The roster screens allow last month (-1) only up to a set day, and nothing earlier.
        DateTime january = new DateTime(2020, 1, 5, 10, 0);
        // Months count by calendar, not elapsed days: Dec 28 is only 8 days before Jan 5 yet gives
        // -1.
        assertEquals(-1, GetTimeUtil.getInPoor(january, new DateTime(2019, 12, 28, 0, 0)));
        // November is two calendar months back, though only 36 days earlier.
        assertEquals(-2, GetTimeUtil.getInPoor(january, new DateTime(2019, 11, 30, 0, 0)));
        // A later day in the same month still gives 0.
        assertEquals(0, GetTimeUtil.getInPoor(january, new DateTime(2020, 1, 31, 0, 0)));
        // Dec 31 23:00 to Jan 5 crosses one month boundary.
        assertEquals(1, GetTimeUtil.getInPoor(new DateTime(2019, 12, 31, 23, 0), january));
    }
}
