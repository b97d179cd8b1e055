package com.nornemex.app.Tools.CalendarControl.listener;

import org.joda.time.DateTime;

/**
 * A day of the week calendar was tapped; dateTime is that day.
 */
public interface OnClickWeekCalendarListener {
    /**
     * Called from touch handling on the main thread; dateTime is at the start of the day.
     */
    void onClickWeekCalendar(DateTime dateTime);
}
