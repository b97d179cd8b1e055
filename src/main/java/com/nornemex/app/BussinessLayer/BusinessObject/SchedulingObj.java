/*
 * Serializable record for one shift on one schedule date, and the element type of
 * SchedulingCheckinObj.arry. It carries identity keys, shift times and tolerances, display text
 * and color for the shift icon, attendance amounts and seven source-flag strings. Every field is a
 * String that starts empty. Each accessor reads or writes its field unchanged, so no method
 * depends on another and calls may come in any order.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * 排班原型，【签到】，【当前排班】部分
 */

public class SchedulingObj implements Serializable {

    /**
     * tenant_id, key_id, user_id and clerk_id are held as opaque text; nothing here checks that
     * they are set or that they match each other.
     */
    private String tenant_id = "";     //租户号
    private String key_id = "";     //排班key
    private String schedule_date = "";     //排班日期
    private String schedule_shift = "";     //班次
    private String first_check_in = "";     //第一次时间
    private String last_check_out = "";     //最后一次时间
    /**
     * Shift start and end times and their tolerances are text, so any lateness check must parse
     * them outside this class; compared as strings, "9:00" sorts after "10:00".
     */
    private String start_time = "";     //班次开始时间
    private String user_id = "";     //用户id
    private String end_time = "";     //班次结束时间
    private String start_time_tolerance = "";     //开始容错时长
    private String end_time_tolerance = "";     //结束容错时长
    private String shift_name = "";     //班次名称
    private String icon_text = "";     //班次ICON文字
    /**
     * The text is kept exactly as set; nothing validates that it is a hex color, so a renderer
     * parsing it must handle an empty or malformed value.
     */
    private String icon_color = "";     //ICON背景颜色：16进制，绿色、黄色、白色、蓝色、红色
    private String last_name = "";     //名称
    /**
     * Numeric amounts stay as text. Adding "30" and "15" as strings gives "3015" by concatenation,
     * so each value must be parsed before summing.
     */
    private String arrive_late_minutes = "";     //迟到分钟
    private String leave_early_minutes = "";     //早退分钟
    private String off_hours = "";     //旷工时长
    private String ot_hours = "";     //加班时长
    private String leave_hours = "";     //请假时长
    private String absence_hours = "";     //缺勤时长
    private String original_shift = "";     //原始班次
    private String clerk_id = "";
    /**
     * The seven flags from late through retroactive are independent strings with no shared state;
     * setting one does not clear or change the others.
     */
    private String late= "";     //标记来源【1】
    private String leave= "";     //标记来源【2】
    private String absence= "";     //标记来源【3】
    private String ot = "";     //标记来源【4】
    private String vacation = "";     //标记来源【5】
    private String change = "";     //标记来源【6】
    private String retroactive = "";     //标记来源【7】

    /**
     * Setters store null as given, in place of the empty default, so readers must cope with both
     * null and "".
     */
    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    /**
     * key_id is stored without checks; an empty value is only the default, not a marker set by
     * this class.
     */
    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getSchedule_shift() {
        return schedule_shift;
    }

    public void setSchedule_shift(String schedule_shift) {
        this.schedule_shift = schedule_shift;
    }

    public String getFirst_check_in() {
        return first_check_in;
    }

    public void setFirst_check_in(String first_check_in) {
        this.first_check_in = first_check_in;
    }

    public String getLast_check_out() {
        return last_check_out;
    }

    public void setLast_check_out(String last_check_out) {
        this.last_check_out = last_check_out;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_time_tolerance() {
        return start_time_tolerance;
    }

    public void setStart_time_tolerance(String start_time_tolerance) {
        this.start_time_tolerance = start_time_tolerance;
    }

    public String getEnd_time_tolerance() {
        return end_time_tolerance;
    }

    public void setEnd_time_tolerance(String end_time_tolerance) {
        this.end_time_tolerance = end_time_tolerance;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getIcon_text() {
        return icon_text;
    }

    public void setIcon_text(String icon_text) {
        this.icon_text = icon_text;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    /**
     * The accessors for late and leave sit here among the attendance fields, apart from the other
     * five flag accessors further down; their order has no effect on behaviour.
     */
    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getLeave() {
        return leave;
    }

    public void setLeave(String leave) {
        this.leave = leave;
    }

    public String getArrive_late_minutes() {
        return arrive_late_minutes;
    }

    public void setArrive_late_minutes(String arrive_late_minutes) {
        this.arrive_late_minutes = arrive_late_minutes;
    }

    public String getLeave_early_minutes() {
        return leave_early_minutes;
    }

    public void setLeave_early_minutes(String leave_early_minutes) {
        this.leave_early_minutes = leave_early_minutes;
    }

    public String getOff_hours() {
        return off_hours;
    }

    public void setOff_hours(String off_hours) {
        this.off_hours = off_hours;
    }

    public String getOt_hours() {
        return ot_hours;
    }

    public void setOt_hours(String ot_hours) {
        this.ot_hours = ot_hours;
    }

    public String getLeave_hours() {
        return leave_hours;
    }

    public void setLeave_hours(String leave_hours) {
        this.leave_hours = leave_hours;
    }

    public String getAbsence_hours() {
        return absence_hours;
    }

    public void setAbsence_hours(String absence_hours) {
        this.absence_hours = absence_hours;
    }

    public String getOriginal_shift() {
        return original_shift;
    }

    public void setOriginal_shift(String original_shift) {
        this.original_shift = original_shift;
    }

    public String getClerk_id() {
        return clerk_id;
    }

    public void setClerk_id(String clerk_id) {
        this.clerk_id = clerk_id;
    }

    /**
     * ot, vacation, change, retroactive and absence follow; absence's accessor comes last even
     * though its field is third in the flag list.
     */
    public String getOt() {
        return ot;
    }

    public void setOt(String ot) {
        this.ot = ot;
    }

    public String getVacation() {
        return vacation;
    }

    public void setVacation(String vacation) {
        this.vacation = vacation;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getRetroactive() {
        return retroactive;
    }

    public void setRetroactive(String retroactive) {
        this.retroactive = retroactive;
    }

    public String getAbsence() {
        return absence;
    }

    public void setAbsence(String absence) {
        this.absence = absence;
    }
}
