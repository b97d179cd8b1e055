/*
 * Supplies the week-paging rules to CalendarPageView: a page is anchored on its Monday, moves
 * seven days per page and draws one row. Page changes and day taps go to listeners as DateTime
 * values at the start of the day; with no listener set, the event is dropped. A page change also
 * hands over the seven days of that week, built by Utils.getWeekCalendar from the same focus day.
 */
package com.nornemex.app.Tools.CalendarControl.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.nornemex.app.Tools.CalendarControl.listener.OnClickWeekCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnWeekCalendarPageChangeListener;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Week calendar: one row Monday to Sunday, paged by week with a sideways swipe.
 */
public class WeekCalendar extends CalendarPageView {

    private OnClickWeekCalendarListener onClickListener;
    private OnWeekCalendarPageChangeListener onPageChangeListener;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickWeekCalendarListener(OnClickWeekCalendarListener listener) {
        onClickListener = listener;
    }

    public void setOnWeekCalendarPageChangeListener(OnWeekCalendarPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    @Override
    LocalDate anchorOf(LocalDate date) {
        // Joda weeks run Monday to Sunday, so any day maps back to its Monday, never forward:
        // Sunday the 14th gives Monday the 8th.
        return date.withDayOfWeek(DateTimeConstants.MONDAY);
    }

    @Override
    LocalDate move(LocalDate date, int pages) {
        // Negative pages move backward, and plusWeeks keeps the weekday, so a Monday anchor stays
        // a Monday.
        return date.plusWeeks(pages);
    }

    @Override
    int rows() {
        return 1;
    }

    @Override
    void onPageSelected(LocalDate focus) {
        if (onPageChangeListener != null) {
            DateTime day = focus.toDateTimeAtStartOfDay();
            // The list is built from the same day as the first argument, so both always describe
            // one week.
            onPageChangeListener.onWeekCalendarPageSelected(day, Utils.getWeekCalendar(day).dateTimeList);
        }
    }

    @Override
    void onDayClicked(LocalDate day) {
        if (onClickListener != null) {
            onClickListener.onClickWeekCalendar(day.toDateTimeAtStartOfDay());
        }
    }
}
