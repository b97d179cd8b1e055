/*
 * Fills a month grid of day numbers, padded with the end of the previous month and the start of
 * the next. The constructor sizes the grid from the month length and the starting column. It must
 * call getMessage before getCalendar, because getCalendar needs the length of the previous month.
 * getView greys out the padding cells using the two boundary indices set by getCalendar. It also
 * highlights the cell chosen through setSeclection.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.SpecialCalendar;

public class CalendarAdapter extends BaseAdapter {
    private Boolean isLeapyear;  //是否为闰年
    private int daysOfMonth = 0;      //某月的天数
    private int lastDaysOfMonth = 0;  //上一个月的总天数
    private Context context;
    private String[] dayNumber = null;  //一个gridview中的日期存入到这里来

    /**
     * attribute ends as the index of the last current-month cell. lastAttribute ends as the index
     * of the last leading cell from the previous month, and stays 0 when the month starts in
     * column 0.
     */
    private int attribute;
    private int lastAttribute;

    private int currentWeek;
    private int index;
    /**
     * -1 means no cell is selected.
     */
    private int clickTemp = -1;          //标记选择的item
    private SpecialCalendar sc = null;
    private int day_of_week;  //day_of_week 为该月第一天所在星期
    private int after_Year;
    private int after_Month;

    public CalendarAdapter(Context context, int after_year, int after_month, int currentWeek, int daysMonth, int day_of_week, int index) {
        this.context = context;
        this.after_Year = after_year;
        this.after_Month = after_month;
        this.daysOfMonth = daysMonth;
        this.day_of_week = day_of_week;
        this.currentWeek = currentWeek;
        this.index = index;


        //为了设计日期的格式
        if (35 - (daysOfMonth + day_of_week) >= 0 && 28 - (daysOfMonth + day_of_week) < 0) {
            // The grid has four, five or six rows of seven cells. For example, 31 days starting in
            // column 3 gives a sum of 34, which picks 35 cells. A sum of 36 or more picks 42
            // cells, and a sum of exactly 28 picks 28 cells.
            dayNumber = new String[35];
        } else if (35 - (daysOfMonth + day_of_week) <= 0) {
            dayNumber = new String[42];
        } else if (28 - (daysOfMonth + day_of_week) <= 0) {
            dayNumber = new String[28];
        }

        sc = new SpecialCalendar();

        // getMessage sets lastDaysOfMonth, which getCalendar then reads to number the leading
        // cells.
        getMessage(after_year, after_month);
        getCalendar();
    }

    public int getClickIndex() {
        int clickIndex = -1;
        // day_of_week cancels out, so the result is (currentWeek - 1) * 7 + index. For example,
        // week 2 with index 3 gives cell 10.
        int currentDay = (currentWeek - 1) * 7 + index - day_of_week;
        clickIndex = currentDay + day_of_week;
        return clickIndex;
    }

    /**
     * Example: with a 30-day previous month, day_of_week 3 and a 31-day month, cells 0 to 2 are
     * "28", "29" and "30". Cells 3 to 33 are "1" to "31", and cell 34 is "1" of the next month.
     */
    private void getCalendar() {
        for (int i = 0; i < dayNumber.length; i++) {
            if (i < day_of_week) {  //前一个月
                int temp = lastDaysOfMonth - day_of_week + 1;
                dayNumber[i] = String.valueOf(temp + i);
                lastAttribute = i;
            } else if (i < daysOfMonth + day_of_week) {  //本月
                dayNumber[i] = String.valueOf(i - day_of_week + 1);
                attribute = i;
            } else {      //下一个月
                int temp = i - (day_of_week + daysOfMonth) + 1;
                dayNumber[i] = String.valueOf(temp);
            }
        }
    }

    public void getMessage(int year, int month) {
        isLeapyear = sc.isLeapYear(year);      //是否为闰年
        int currentMonth = month;
        // January is mapped to 13 so that currentMonth - 1 gives 12 and the lookup returns
        // December's length. The leap-year flag comes from the given year.
        if (currentMonth == 1) {
            currentMonth = 13;
        }

        lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, currentMonth - 1); //上一个月的总天数
    }

    public String[] getDayNumbers() {
        return dayNumber;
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
        ImageView signVoew = (ImageView) convertView.findViewById(R.id.oval);
        d.setText(dayNumber[position]);

        // When the month starts in column 0, lastAttribute is still 0 and cell 0 is a day of the
        // current month, so that bound is inclusive. Otherwise lastAttribute is the last padding
        // cell and is excluded.
        if (day_of_week < 1) {
            if (position >= lastAttribute && position <= attribute) {
                d.setTextColor(Color.BLACK);
            } else {
                d.setTextColor(Color.parseColor("#aaaaaa"));
            }
        } else {
            if (position > lastAttribute && position <= attribute) {
                d.setTextColor(Color.BLACK);
            } else {
                d.setTextColor(Color.parseColor("#aaaaaa"));
            }
        }

        // The selected cell overrides the colour chosen above with white text on an orange round
        // background. Every other cell gets the normal background back, because views are reused.
        if (clickTemp == position) {
            d.setSelected(true);
            d.setTextSize(15);
            d.setBackgroundResource(R.drawable.orange_round);
            d.setTextColor(Color.WHITE);
        } else {
            d.setSelected(false);
            d.setTextSize(15);
            d.setBackgroundResource(R.drawable.click_calendar_background);
        }
        return convertView;
    }

    /**
     * Only stores the index; the highlight appears the next time getView runs for these cells.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    public int getSelection() {
        return clickTemp;
    }
}
