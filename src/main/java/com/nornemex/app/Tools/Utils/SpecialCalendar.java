package com.nornemex.app.Tools.Utils;

import java.util.Calendar;

/**
 * Month grid arithmetic for the calendars. Months are 1 to 12, weekdays 0 (Sunday) to 6
 * (Saturday), weeks are the rows of a grid that starts on Sunday, counted from 1.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /** Days in month 1 to 12; 13 is read as December. */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        // Any month not listed, in range or not, gets 31.
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /** Weekday of the first day of the month. */
    public int getWeekdayOfMonth(int year, int month) {
        return getWeekDayOfLastMonth(year, month, 1);
    }

    /** Weekday of the given day of the month (a day of 0 is the last day of the month before). */
    public int getWeekDayOfLastMonth(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time so only the date below counts. The calendar is lenient,
        // so day 0 rolls back to the last day of the month before.
        calendar.clear();
        calendar.set(year, month - 1, day);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 to 6.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    /** Weekday of the given day; the week view uses it to find the day's column. */
    public int getTodayPosition(int year, int month, int day) {
        return getWeekDayOfLastMonth(year, month, day);
    }

    /** Weekday of the last day of the month. */
    public int getLastDayOfWeek(int year, int month, boolean isLeapYear) {
        return getWeekDayOfLastMonth(year, month, getDaysOfMonth(isLeapYear, month));
    }

    /** Rows the month takes in the grid. */
    public int getWeeksOfMonth(int year, int month) {
        return getWeeksOfMonth(getWeekdayOfMonth(year, month), getDaysOfMonth(isLeapYear(year), month), 0);
    }

    /** Rows of a month whose first day falls on dayOfWeek and that has daysOfMonth days. */
    public int getWeeksOfMonth(int dayOfWeek, int daysOfMonth, int weeksOfMonth) {
        // Leading blank cells plus the days, rounded up to whole weeks. A 31-day month starting on
        // Saturday (6) needs (6 + 31 + 6) / 7 = 6 rows.
        return (dayOfWeek + daysOfMonth + 6) / 7;
    }

    /** Row of the given day in a month whose first day falls on dayOfWeek. */
    public int getWeek(int dayOfWeek, int week, int day) {
        // With day 1 on Wednesday (3), day 5 is in row (3 + 5 - 1) / 7 + 1 = 2.
        return (dayOfWeek + day - 1) / 7 + 1;
    }
}
