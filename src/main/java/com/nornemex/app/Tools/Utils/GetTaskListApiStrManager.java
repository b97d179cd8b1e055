/*
 * Turns UI labels into the strings stored as time level and API type in the sync log.
 */
package com.nornemex.app.Tools.Utils;

public class GetTaskListApiStrManager {
    /**
     * Maps a tab label to a time level: the four status tabs give words, and the month tabs give
     * "01" to "12". An unlisted label returns "", and a null label throws NullPointerException
     * from the String switch.
     */
    public static String getTimeStrByDuedateType(String dueDateType) {
        String timeStr = "";
        switch (dueDateType) {
            case "未完成":
                timeStr = "today";
                break;
            case "本月":
                timeStr = "week";
                break;
            case "已过期":
                timeStr = "overtime";
                break;
            case "完成率":
                timeStr = "finishing";
                break;
            case "一月":
                timeStr = "01";
                break;
            case "二月":
                timeStr = "02";
                break;
            case "三月":
                timeStr = "03";
                break;
            case "四月":
                timeStr = "04";
                break;
            case "五月":
                timeStr = "05";
                break;
            case "六月":
                timeStr = "06";
                break;
            case "七月":
                timeStr = "07";
                break;
            case "八月":
                timeStr = "08";
                break;
            case "九月":
                timeStr = "09";
                break;
            case "十月":
                timeStr = "10";
                break;
            case "十一月":
                timeStr = "11";
                break;
            case "十二月":
                timeStr = "12";
                break;
        }
        return timeStr;
    }

    /**
     * An empty category means every type and becomes "all"; anything else is lowercased, so
     * "Sales" becomes "sales". A null category throws on equals.
     */
    public static String getCategoryStrByCategory(String category) {
        return category.equals("") ? "all" : category.toLowerCase();
    }
}
