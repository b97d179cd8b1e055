/*
 * Static date helpers that convert between Date objects, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm[:ss]"
 * strings, Integer lists and weekday numbers. Strings are split by fixed character positions into
 * lists that getAmPmBy and getDateStrBy read back. getDayOfWeekByDate yields a short weekday name
 * that changeWeekIntBy turns into Calendar-style numbers (Sunday 1 to Saturday 7), and those
 * numbers feed getDayByWeekDay and getWeekStrBy. No state is shared, so the calls can be made in
 * any order.
 */
package com.nornemex.app.BussinessLayer;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarBusiness {

    //返回连续日期
    public static Date duration(int days, Date date) {
        // Casting days to long before multiplying keeps the product from overflowing int, which
        // would happen past about 24 days; a negative count moves the date backwards.
        return new Date(date.getTime() + (long) days * 24 * 60 * 60 * 1000);
    }

    //根据日期获取天数
    public static int getDaysByYearMonth(int y, int m) {
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, y);
        a.set(Calendar.MONTH, m - 1);
        // Rolling DATE changes only the day field and wraps inside the same month, so rolling back
        // one day from the 1st lands on the month's last day; for m=2 in a leap year this gives
        // 29.
        a.set(Calendar.DATE, 1);//把日期设置为当月第一天
        a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
        return a.get(Calendar.DATE);
    }

    //根据日期求周几
    public static String getDayOfWeekByDate(String date) {
        String dayOfweek = "-1";
        try {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = myFormatter.parse(date);
            // "E" formats with the default locale, so the result is a short name such as "Mon" or
            // "周一", the forms changeWeekIntBy matches; any parse failure leaves "-1".
            SimpleDateFormat formatter = new SimpleDateFormat("E");
            String str = formatter.format(myDate);
            dayOfweek = str;

        } catch (Exception e) {
            System.out.println("错误!");
        }
        return dayOfweek;
    }

    /**
     * Builds "y-MM-dd" with zero padding below 10, for example m=3, d=9 appends "-03-09" after the
     * year.
     */
    public static String GetDateStrBy(int y,int m,int d){
        String returnStr = String.valueOf(y);
        if(m<10){
            returnStr  = returnStr +"-0"+String.valueOf(m);
        }
        else {
            returnStr  = returnStr +"-"+String.valueOf(m);
        }
        if(d<10){
            returnStr  = returnStr +"-0"+String.valueOf(d);
        }
        else {
            returnStr  = returnStr +"-"+String.valueOf(d);
        }
        return  returnStr;
    }

    /**
     * Formats two numbers as "HH:ss" with zero padding, so 9 and 5 give "09:05".
     */
    public static String GetDateHHssStrBy(int hh,int ss){
        String returnStr = "";
        if(hh<10){
            returnStr  = returnStr +"0"+String.valueOf(hh);
        }
        else {
            returnStr  = returnStr +String.valueOf(hh);
        }
        if(ss<10){
            returnStr  = returnStr +":0"+String.valueOf(ss);
        }
        else {
            returnStr  = returnStr +":"+String.valueOf(ss);
        }
        return  returnStr;
    }

    /**
     * Pads by string length rather than value, so "3" becomes "-03" while "12" is used unchanged.
     */
    public static String GetDateStrBy(String y,String m,String d){
        String returnStr = String.valueOf(y);
        if(m.length()<2){
            returnStr  = returnStr +"-0"+m;
        }
        else {
            returnStr  = returnStr +"-"+m;
        }
        if(d.length()<2){
            returnStr  = returnStr +"-0"+d;
        }
        else {
            returnStr  = returnStr +"-"+d;
        }
        return  returnStr;
    }

    public static ArrayList<Integer> getDateInfoBy(String dateStr){
        ArrayList<Integer> dateInfo = new ArrayList<Integer>();
        // Positions assume a "yyyy-MM-dd" prefix; a shorter string yields [0,0,0], and non-digit
        // text in those positions throws NumberFormatException.
        if (dateStr.length() >= 10) {
            int y = Integer.valueOf(dateStr.substring(0, 4));
            int m = Integer.valueOf(dateStr.substring(5, 7));
            int d = Integer.valueOf(dateStr.substring(8, 10));
            dateInfo.add(Integer.valueOf(y));
            dateInfo.add(Integer.valueOf(m));
            dateInfo.add(Integer.valueOf(d));
        }
        else {
            dateInfo.add(Integer.valueOf(0));
            dateInfo.add(Integer.valueOf(0));
            dateInfo.add(Integer.valueOf(0));
        }
        return dateInfo;
    }

    public static ArrayList<Integer> getDateInfoHHSSBy(String dateStr){
        ArrayList<Integer> dateInfo = new ArrayList<Integer>();
        // Reads hour and minute from positions 11-13 and 14-16 of "yyyy-MM-dd HH:mm", returning
        // [hour, minute] or [0,0] when shorter than 16 characters.
        if (dateStr.length() >= 16) {
            int HH = Integer.valueOf(dateStr.substring(11, 13));
            int MM = Integer.valueOf(dateStr.substring(14, 16));
            dateInfo.add(Integer.valueOf(HH));
            dateInfo.add(Integer.valueOf(MM));
        }
        else {
            dateInfo.add(Integer.valueOf(0));
            dateInfo.add(Integer.valueOf(0));
        }
        return dateInfo;
    }

    public static ArrayList<Integer> getDateInfoHHMMSSBy(String dateStr){
        ArrayList<Integer> dateInfo = new ArrayList<Integer>();
        // Needs the full 19-character "yyyy-MM-dd HH:mm:ss" form; the result is [hour, minute,
        // second].
        if (dateStr.length() >= 19) {
            int HH = Integer.valueOf(dateStr.substring(11, 13));
            int MM = Integer.valueOf(dateStr.substring(14, 16));
            int SS = Integer.valueOf(dateStr.substring(17, 19));
            dateInfo.add(Integer.valueOf(HH));
            dateInfo.add(Integer.valueOf(MM));
            dateInfo.add(Integer.valueOf(SS));
        }
        else {
            dateInfo.add(Integer.valueOf(0));
            dateInfo.add(Integer.valueOf(0));
            dateInfo.add(Integer.valueOf(0));
        }
        return dateInfo;
    }

    /**
     * Expects the hour at index 0 and the minute at index 1, as getDateInfoHHSSBy produces; during
     * hour 12, minutes 0 or 1 give "AM" and 12:30 gives "PM".
     */
    public static String getAmPmBy(ArrayList<Integer> dateInfo){
        String amPm = "";
        if(dateInfo.get(0)>12)
        {
            amPm = "PM";
        }
        else if(dateInfo.get(0)<12){
            amPm = "AM";
        }
        else{
            if(dateInfo.get(1)>1)
            {
                amPm = "PM";
            }
            else
            {
                amPm = "AM";
            }
        }
        return amPm;
    }

    public static String getDateStrBy(ArrayList<Integer> dateInfo){
        String dateStr = "";
        // The year is added only when the list has more than two entries, but indices 1 and 2 are
        // read in every case, so a list of [y,3,9] gives "y-03-09".
        if(dateInfo.size()>2) {
            dateStr = dateStr + String.valueOf(dateInfo.get(0));
        }
        if(dateInfo.get(1)<10) {
            dateStr = dateStr + "-0" + String.valueOf(dateInfo.get(1));
        }
        else
        {
            dateStr = dateStr + "-" + String.valueOf(dateInfo.get(1));
        }
        if(dateInfo.get(2)<10) {
            dateStr = dateStr + "-0" + String.valueOf(dateInfo.get(2));
        }
        else
        {
            dateStr = dateStr + "-" + String.valueOf(dateInfo.get(2));
        }
        return  dateStr;
    }

    public static  int changeWeekIntBy(Context context, String week){
        // Results follow Calendar.DAY_OF_WEEK numbering (Sunday 1 to Saturday 7); any unmatched
        // text also returns 1.
        int weekInt =1;
        if(week.equals("Mon") || week.equals("周一"))
        {
            weekInt =2;
        }
        else if(week.equals("Tue") || week.equals("周二"))
        {
            weekInt =3;
        }
        else if(week.equals("Wed") || week.equals("周三")) {
            weekInt = 4;
        }
        else if(week.equals("Thu") || week.equals("周四")) {
            weekInt = 5;
        }
        else if(week.equals("Fri") || week.equals("周五")) {
            weekInt = 6;
        }
        else if(week.equals("Sat") || week.equals("周六")) {
            weekInt = 7;
        }
        else if(week.equals("Sun") || week.equals("周日")) {
            weekInt = 1;
        }
        return  weekInt;
    }

    /**
     * Converts Calendar numbering to a Monday-first count, so 2 (Monday) becomes 1 and 1 (Sunday)
     * becomes 7; values outside 1 to 7 return 1.
     */
    public static int getDayByWeekDay(int weekDay){
        int day=1;
        if(weekDay==1)
        {
            day=7;
        }
        else if(weekDay==2)
        {
            day=1;
        }
        else if(weekDay==3)
        {
            day=2;
        }
        else if(weekDay==4)
        {
            day=3;
        }
        else if(weekDay==5)
        {
            day=4;
        }
        else if(weekDay==6)
        {
            day=5;
        }
        else if(weekDay==7)
        {
            day=6;
        }
        return day;
    }

    /**
     * Uses the same Calendar numbering, with 1 giving the last label; any other value returns an
     * empty string.
     */
    public static String getWeekStrBy(int weekDay){
        String result = "";
        if(weekDay==2)
        {
            result="星期一";
        }
        else if(weekDay==3)
        {
            result="星期二";
        }
        else if(weekDay==4)
        {
            result="星期三";
        }
        else if(weekDay==5)
        {
            result="星期四";
        }
        else if(weekDay==6)
        {
            result="星期五";
        }
        else if(weekDay==7)
        {
            result="星期六";
        }
        else if(weekDay==1)
        {
            result="星期七";
        }
        return result;
    }
}
