package com.nornemex.app.Tools.CalendarControl.listener;

import org.joda.time.DateTime;

import java.util.List;

/**
 * The week calendar shows another week: dateTime is the day it focuses, weekDates the seven days
 * of that week, Monday first.
 */
public interface OnWeekCalendarPageChangeListener {
    /**
     * Also called once after the first layout; weekDates always holds seven entries.
     */
    void onWeekCalendarPageSelected(DateTime dateTime, List<DateTime> weekDates);
}
