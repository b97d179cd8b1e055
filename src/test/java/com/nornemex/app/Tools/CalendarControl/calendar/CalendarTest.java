/*
 * Drives the month and week calendar views with synthetic touches and checks the listener calls
 * they make, recorded as strings in one list. Each view is laid out by hand to a fixed size. A
 * touch's x then picks the weekday column and its y the week row. A touch with equal start and end
 * x is a tap, and a horizontal drag turns the page.
 */
package com.nornemex.app.Tools.CalendarControl.calendar;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.nornemex.app.Tools.CalendarControl.listener.OnClickMonthCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickWeekCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnMonthCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnWeekCalendarPageChangeListener;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages 700 px wide (100 px a day) at mdpi: the weekday row is 24 px, each week row 44 px.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * Click and page events in the order the listeners fire; JUnit makes a new instance per test,
     * so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    private static void touch(CalendarPageView view, float fromX, float toX, float y) {
        // Down, one move at the midpoint and up form one gesture; when fromX equals toX the move
        // goes nowhere and the calendar takes it as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private MonthCalendar month() {
        MonthCalendar calendar = new MonthCalendar(RuntimeEnvironment.getApplication());
        // Six week rows under the weekday row, 312 px in all.
        calendar.layout(0, 0, 700, 24 + 6 * 44);
        calendar.setOnClickMonthCalendarListener(new OnClickMonthCalendarListener() {
            @Override
            public void onClickMonthCalendar(DateTime dateTime) {
                events.add("click " + dateTime.toLocalDate());
            }
        });
        calendar.setOnMonthCalendarPageChangeListener(new OnMonthCalendarPageChangeListener() {
            @Override
            public void onMonthCalendarPageSelected(DateTime dateTime) {
                events.add("page " + dateTime.toLocalDate());
            }
        });
        return calendar;
    }

    @Test
    public void monthCalendarReportsTheTappedDay() {
        MonthCalendar calendar = month();
        // setDate itself fires a page event, which is cleared so that only the touches' events are
        // compared.
        calendar.setDate(2024, 2, 10, true, null);
        events.clear();
        // February 2024 starts on a Thursday, so the page starts on Monday 29 January; the third
        // row's Thursday is the 15th.
        touch(calendar, 350, 350, 24 + 2 * 44 + 20);
        // A day of the next month on the last row turns the page to it.
        touch(calendar, 50, 50, 24 + 5 * 44 + 20);
        // The first tap, at x 350 and y 132, lands in column 3 (350 / 100) and row 2 ((132 - 24) /
        // 44, rounded down). The second, at y 264, is row 5, column 0. For that tap the page event
        // comes before its click.
        assertEquals("[click 2024-02-15, page 2024-03-04, click 2024-03-04]", events.toString());
    }

    @Test
    public void monthCalendarPagesByMonth() {
        MonthCalendar calendar = month();
        calendar.setDate(2024, 1, 31, true, null);
        // A leftward drag from 600 to 100 goes to the next month and keeps the day of month where
        // it fits: day 31 becomes 29, the last day of that leap-year February. The two rightward
        // drags then step back two months, keeping day 29.
        touch(calendar, 600, 100, 100);
        touch(calendar, 100, 600, 100);
        touch(calendar, 100, 600, 100);
        // Moving within the month shown is no page change.
        calendar.setDate(2023, 12, 5, true, null);
        // Moving to another month fires a page event even with the fourth argument false.
        calendar.setDate(2024, 5, 1, false, null);
        assertEquals("[page 2024-01-31, page 2024-02-29, page 2024-01-29, page 2023-12-29, page 2024-05-01]",
                events.toString());
    }

    @Test
    public void weekCalendarPagesByWeekAndReportsTheTappedDay() {
        WeekCalendar calendar = new WeekCalendar(RuntimeEnvironment.getApplication());
        // One week row under the weekday row, so y 40 falls inside it.
        calendar.layout(0, 0, 700, 24 + 44);
        calendar.setOnWeekCalendarPageChangeListener(new OnWeekCalendarPageChangeListener() {
            @Override
            public void onWeekCalendarPageSelected(DateTime dateTime, List<DateTime> weekDates) {
                events.add("page " + dateTime.toLocalDate() + " " + weekDates.get(0).toLocalDate() + ".." + weekDates.get(6).toLocalDate());
            }
        });
        calendar.setOnClickWeekCalendarListener(new OnClickWeekCalendarListener() {
            @Override
            public void onClickWeekCalendar(DateTime dateTime) {
                events.add("click " + dateTime.toLocalDate());
            }
        });
        calendar.setDate(2024, 2, 15, true, null);
        events.clear();
        // The first drag goes to the next week: the selected day moves seven days on, and the
        // reported week runs Monday to Sunday. The tap at x 650 is column 6, the Sunday, which
        // becomes the selected day. The rightward drag back a week then reports that Sunday minus
        // seven.
        touch(calendar, 600, 100, 40);
        touch(calendar, 650, 650, 40);
        touch(calendar, 100, 600, 40);
        assertEquals("[page 2024-02-22 2024-02-19..2024-02-25, click 2024-02-25, page 2024-02-18 2024-02-12..2024-02-18]",
                events.toString());
    }
}
