package com.nornemex.app.Tools.CalendarControl.listener;

import org.joda.time.DateTime;

/**
 * The month calendar shows another month; dateTime is the day it focuses in that month.
 */
public interface OnMonthCalendarPageChangeListener {
    /**
     * Also called once after the first layout; not called when the month stays the same.
     */
    void onMonthCalendarPageSelected(DateTime dateTime);
}
