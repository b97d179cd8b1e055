package com.nornemex.app.Tools.CalendarControl.listener;

import org.joda.time.DateTime;

/**
 * A day of the month calendar was tapped; dateTime is that day.
 */
public interface OnClickMonthCalendarListener {
    /**
     * Called from touch handling on the main thread; dateTime is at the start of the day.
     */
    void onClickMonthCalendar(DateTime dateTime);
}
