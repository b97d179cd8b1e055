package com.nornemex.app.Tools.View.views;

import com.nornemex.app.BussinessLayer.EntityObject.todo;

import java.util.Calendar;

public class TaskContent {
    public final int type;
    public todo todo;
    public String title;

    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public TaskContent(int type, String title, todo todo) {
        this.type = type;
        this.todo = todo;
        this.title = title;
    }

    /**
     * date is a number of months added to today's date, and a negative value goes back. For
     * example, in March (MONTH 2), date 1 moves to April (MONTH 3), which becomes "4" and then
     * "四月".
     */
    public static String getMonth(int date)
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH,date);
        // Calendar.MONTH is zero-based, so the number is shifted by one (December wraps to 0) before
        // conversionType. For example, a month value of 2 gives "三月".
        return conversionType(String.valueOf((c.get(c.MONTH) + 1) % 12));
    }

    /**
     * Any string outside "0" to "11" returns the empty string; getMonth never passes "12" because
     * of its % 12. A null argument throws a NullPointerException when the switch runs.
     */
    public static String conversionType(String type) {
        String name = "";
        switch (type) {
            case "1":
                name = "一月";
                break;
            case "2":
                name = "二月";
                break;
            case "3":
                name = "三月";
                break;
            case "4":
                name = "四月";
                break;
            case "5":
                name = "五月";
                break;
            case "6":
                name = "六月";
                break;
            case "7":
                name = "七月";
                break;
            case "8":
                name = "八月";
                break;
            case "9":
                name = "九月";
                break;
            case "10":
                name = "十月";
                break;
            case "11":
                name = "十一月";
                break;
            // "0" stands for December because getMonth wraps month 12 to 0.
            case "0":
                name = "十二月";
                break;
            default:
                break;
        }
        return name;
    }
}
