package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.SpecialCalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One week row (Sunday to Saturday) of a month for the inspection calendars. Cells of week 1
 * before the month's first weekday belong to the previous month, cells past the last day to the
 * next one; getCurrentYear/getCurrentMonth give each cell's own year and month.
 */
public class DateAdapter extends BaseAdapter {
    private Context context;
    private Resources res;
    private String[] dayNumber = new String[7];   //本周七天的日期
    private int[] yearNumber = new int[7];
    private int[] monthNumber = new int[7];
    private int clickTemp = -1;                   //标记选择的item
    private int month;
    private SpecialCalendar sc = new SpecialCalendar();

    /**
     * week counts from 1 within the month, and defaultSelect is the column marked at start (-1
     * marks none).
     */
    public DateAdapter(Context context, Resources rs, int year, int month, int week, int weeksOfMonth, int defaultSelect, boolean isStart) {
        this.context = context;
        this.res = rs;
        this.clickTemp = defaultSelect;
        this.month = month;

        int dayOfWeek = sc.getWeekdayOfMonth(year, month);                 //该月第一天是星期几
        int daysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(year), month);
        // January's previous month is December of the year before, and December's next month is
        // January of the year after; cells that spill over take these values.
        int lastYear = month == 1 ? year - 1 : year;
        int lastMonth = month == 1 ? 12 : month - 1;
        int lastDaysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(lastYear), lastMonth);
        int nextYear = month == 12 ? year + 1 : year;
        int nextMonth = month == 12 ? 1 : month + 1;

        for (int i = 0; i < 7; i++) {
            // Cell i of week w holds day (w-1)*7 + i - dayOfWeek + 1, so column dayOfWeek of week
            // 1 is day 1. Example: dayOfWeek 3 gives days -2, -1, 0 in columns 0 to 2, which show
            // as 29, 30, 31 when the previous month has 31 days.
            int day = (week - 1) * 7 + i - dayOfWeek + 1;
            if (day < 1) {              //上一个月
                dayNumber[i] = String.valueOf(lastDaysOfMonth + day);
                yearNumber[i] = lastYear;
                monthNumber[i] = lastMonth;
            } else if (day > daysOfMonth) {   //下一个月
                // Example: in a 30-day month, day 32 shows as day 2 of the next month.
                dayNumber[i] = String.valueOf(day - daysOfMonth);
                yearNumber[i] = nextYear;
                monthNumber[i] = nextMonth;
            } else {
                dayNumber[i] = String.valueOf(day);
                yearNumber[i] = year;
                monthNumber[i] = month;
            }
        }
    }

    /**
     * This returns the adapter's own array, so anything the caller writes into it changes the
     * cells.
     */
    public String[] getDayNumbers() {
        return dayNumber;
    }

    public int getCurrentYear(int position) {
        return yearNumber[position];
    }

    public int getCurrentMonth(int position) {
        return monthNumber[position];
    }

    /**
     * Column of the given date in a Sunday-first week; the calendars take it as the day they list,
     * so it is marked as the selected one.
     */
    public int getTodayPosition(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives columns 0 to 6.
        // Calling this also replaces the current selection.
        clickTemp = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return clickTemp;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_calendar, parent, false);
        }
        TextView d = (TextView) convertView.findViewById(R.id.tv_calendar);
        d.setText(dayNumber[position]);
        d.setTextSize(15);
        // With clickTemp at -1, or any value outside 0 to 6, no cell is marked.
        if (clickTemp == position) {
            d.setSelected(true);
            d.setBackgroundResource(R.drawable.orange_round);
            d.setTextColor(Color.WHITE);
        } else {
            d.setSelected(false);
            d.setBackgroundResource(R.drawable.click_calendar_background);
            // Days of the neighbouring months are grey, like in the month grid.
            if (monthNumber[position] == month) {
                d.setTextColor(Color.BLACK);
            } else {
                d.setTextColor(Color.parseColor("#aaaaaa"));
            }
        }
        return convertView;
    }
}
