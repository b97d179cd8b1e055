package com.nornemex.app.Tools.CalendarControl.utils;

import android.content.Context;
import android.util.TypedValue;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Calendar helpers: the week around a day and dp to px.
 */
public class Utils {

    /** The days of one calendar page. */
    public static class NCalendar {
        /**
         * Filled in day order; never null.
         */
        public List<DateTime> dateTimeList = new ArrayList<>();
    }

    /** The week (Monday to Sunday, each at the start of its day) that holds dateTime. */
    public static NCalendar getWeekCalendar(DateTime dateTime) {
        NCalendar calendar = new NCalendar();
        // Start of day first, then Monday, so the week runs from Monday 00:00. E.g. a Sunday at
        // 15:30 maps to the Monday six days earlier.
        DateTime monday = dateTime.withTimeAtStartOfDay().withDayOfWeek(DateTimeConstants.MONDAY);
        for (int i = 0; i < 7; i++) {
            calendar.dateTimeList.add(monday.plusDays(i));
        }
        return calendar;
    }

    /**
     * E.g. 10 dp is 30 px on a screen of density 3.
     */
    public static float dp2px(Context context, int dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }
}
