/*
 * Turns timestamp strings into elapsed-time labels and reformatted clock times.
 * getTimeDifferenceToStr gets a millisecond difference from getTimeDifference, and strSplice then
 * picks the largest fitting unit among minutes, hours and days. subInteger rounds the value
 * through conversionTime to one decimal and drops a trailing ".0". The caller's StringBuffer is
 * appended to in place and also returned.
 */
package com.nornemex.app.BussinessLayer;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DailyController {

    /*计算时间相差小时及分钟*/
    public  StringBuffer getTimeDifferenceToStr(String startTime, String lastTime, StringBuffer type)throws Exception{
        double intervalObj = -1;
        try {
            intervalObj = getTimeDifference(startTime, lastTime);
        } catch (ParseException e) {
        }
        //解析失败时返回值保持为-1，此时不格式化字符串；差值为毫秒，换算成秒再格式化
        if(intervalObj != -1) {
            type = strSplice(intervalObj / 1000, type);
        }
        return type;
    }

    /*计算时间*/
    public double getTimeDifference(String startTime, String lastTime)throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();

        // Both strings must match "yyyy-MM-dd HH:mm:ss"; if either fails, ParseException
        // propagates. The same Calendar is reused, so the start millis are read before the second
        // setTime.
        calendar.setTime(simpleDateFormat.parse(startTime));
        double startDate = calendar.getTimeInMillis();
        calendar.setTime(simpleDateFormat.parse(lastTime));
        double lastDate = calendar.getTimeInMillis();

        return (lastDate - startDate);
    }

    /*格式化时间为字符串*/
    public  StringBuffer strSplice(double intervalObj,StringBuffer type) throws Exception{
        // Worked example: 5400 seconds becomes 90 minutes and then 1.5 hours, so "1.5小时" is
        // appended. Any positive value under 60 seconds shows as 1 minute, while zero or negative
        // input appends only the newline.
        if(intervalObj > 0)
         {
            //格式化显示
             if (intervalObj < 60) {
             type.append("1");
             type.append("分钟");//显示分钟
             } else {
                 intervalObj = intervalObj / 60;
                 if (intervalObj < 60) {
                 type.append(subInteger(intervalObj) + "");
                 type.append("分钟");//显示分钟
                 } else {
                     intervalObj = intervalObj / 60;
                     if (intervalObj < 24) {
                        type.append(subInteger(intervalObj) + "");
                         type.append("小时");//显示小时
                     } else {
                         intervalObj = intervalObj / 24;
                         type.append(subInteger(intervalObj) + "");
                         type.append("天");//显示天数
                     }
                 }
              }

         }
        type.append("\n");
        return type;
    }

    //"yyyy-MM-dd HH:mm:ss"转成24小时时间 小时:分钟
    public  String changeFormat(String time)throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        try {
            // Falls back to a pattern without seconds; if that also fails, the ParseException
            // leaves the method, so the initial new Date() is never formatted.
            date= dateFormat.parse(time);
        } catch (ParseException e) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            date=dateFormat.parse(time);
        }
        SimpleDateFormat f=new SimpleDateFormat("HH:mm");
        return  f.format(date);
    }

    //"yyyy-MM-dd HH:mm:ss"转成24小时时间 小时:分钟:秒
    public  String  changeFormatHMS(String time)throws Exception {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(time);
        SimpleDateFormat f=new SimpleDateFormat("HH:mm:ss");
        return  f.format(date);
    }

    /*四舍五入保留一位小数*/
    private double conversionTime(double intervalObj){
        // The BigDecimal(double) constructor takes the exact binary value of the double, so
        // HALF_UP rounding applies to that value before it is scaled to one decimal.
        BigDecimal b1 = new BigDecimal( intervalObj );
        return b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //小数部分为0时返回整数部分的字符串，否则返回数值
    private Object subInteger(double intervalObj){
        intervalObj = conversionTime(intervalObj);
        String objStr = String.valueOf(intervalObj);
        // After rounding, 2.0 returns the String "2" while 1.5 returns the boxed double, so
        // callers get either type and should only concatenate the result.
        if(objStr.substring(objStr.indexOf("."),objStr.length()).equals(".0")){
            objStr = objStr.substring(0,objStr.indexOf("."));
            return objStr;
        }
        return intervalObj;
    }

    //按"yyyy-MM-dd"格式规范日期字符串
    public static String timeChange(String str) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(str);
            // Parsing and reformatting pads single digits to two, so "y-3-9" becomes "y-03-09"; on
            // failure the input is returned unchanged.
            str= simpleDateFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
