package com.nornemex.app.Tools.CalendarControl.calendar;

import android.content.Context;
import android.util.AttributeSet;

import com.nornemex.app.Tools.CalendarControl.listener.OnClickMonthCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnMonthCalendarPageChangeListener;

import org.joda.time.LocalDate;

/**
 * Month calendar: six weeks around one month, paged by month with a sideways swipe. A swipe keeps
 * the day of the month (the 31st becomes the last day of a shorter month).
 */
public class MonthCalendar extends CalendarPageView {

    private OnClickMonthCalendarListener onClickListener;
    private OnMonthCalendarPageChangeListener onPageChangeListener;

    public MonthCalendar(Context context) {
        this(context, null);
    }

    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickMonthCalendarListener(OnClickMonthCalendarListener listener) {
        onClickListener = listener;
    }

    public void setOnMonthCalendarPageChangeListener(OnMonthCalendarPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    /** "camera": a recording calendar, whose days after today cannot be picked. */
    public void setType(String type) {
        futureDisabled = "camera".equals(type);
        invalidate();
    }

    @Override
    LocalDate anchorOf(LocalDate date) {
        // Every day of a month shares the 1st as its anchor, so showPage reports only a change of
        // month.
        return date.withDayOfMonth(1);
    }

    @Override
    LocalDate move(LocalDate date, int pages) {
        // E.g. 31 March moved back one page gives 28 February (29 in a leap year).
        return date.plusMonths(pages);
    }

    @Override
    int rows() {
        // Six rows always fit a month: a 31-day month starting on a Sunday needs all six
        // Monday-first rows.
        return 6;
    }

    @Override
    void onPageSelected(LocalDate focus) {
        if (onPageChangeListener != null) {
            // Reports the focus day, not the 1st, at midnight in the default time zone.
            onPageChangeListener.onMonthCalendarPageSelected(focus.toDateTimeAtStartOfDay());
        }
    }

    @Override
    void onDayClicked(LocalDate day) {
        if (onClickListener != null) {
            onClickListener.onClickMonthCalendar(day.toDateTimeAtStartOfDay());
        }
    }
}
