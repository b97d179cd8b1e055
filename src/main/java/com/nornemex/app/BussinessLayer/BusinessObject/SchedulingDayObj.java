/*
 * Serializable row for the schedule list. It holds one day's shift times, check-in and check-out
 * times, and the late, early, leave, overtime and absence amounts. Every field is a String that
 * starts empty. Each getter and setter passes the value through unchanged, with no parsing or
 * checks.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * 【签到】 当前排班，底部列表数组对象
 */

public class SchedulingDayObj implements Serializable {

    /**
     * Dates, times, minutes and hours are all kept as text, so the caller must parse them before
     * doing arithmetic; compared as strings, "9" sorts after "10".
     */
    private String schedule_date = "";//日期
    private String schedule_shift = "";//班次
    private String start_time = "";//班次开始时间
    private String end_time = "";//班次结束时间
    private String first_check_in = "";//签到时间
    private String last_check_out = "";//签退时间
    /**
     * An empty string here is the default for a value that was never set, which is distinct from
     * an explicit "0".
     */
    private String arrive_late_minutes = "";//迟到分钟数
    private String leave_early_minutes = "";//早退分钟数
    private String off_hours = "";//旷工时长
    private String ot_hours = "";//加班时长
    private String leave_hours = "";//请假时长
    private String absence_hours = "";//缺勤时长
    private String original_shift = "";//原始班次
    /**
     * The two tolerance fields are plain text too; nothing in this class applies them to
     * start_time or end_time.
     */
    private String start_time_tolerance = "";//开始时间容错时长
    private String end_time_tolerance = "";//结束时间容错时长

    /**
     * Getters return the stored String itself; Strings are immutable, so callers cannot change
     * this object through the returned value.
     */
    public String getSchedule_date() {
        return schedule_date;
    }

    /**
     * Setters accept null and store it in place of the empty default, so code reading the getters
     * back has to handle null as well as "".
     */
    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public String getSchedule_shift() {
        return schedule_shift;
    }

    public void setSchedule_shift(String schedule_shift) {
        this.schedule_shift = schedule_shift;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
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
}
