/*
 * Holds one attendance shift as it comes from the server: thirteen text properties and one int,
 * type, that only the client sets. Each text property starts as "", so a key the JSON omits reads
 * as empty instead of null. Every property has a plain getter and setter with no checks or
 * conversions, so times, tolerances and work hours stay text for the screens to format.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Attendance shift of a store (parsed by fastjson). type is not sent by the server: the
 * list sets it to 1 for ACTIVE and 2 otherwise to group the shifts.
 */
public class AttendanceShiftObj implements Serializable {
    /**
     * The "" defaults only hold until a setter is called: any setter stores null as given, and the
     * matching getter then returns null.
     */
    private String shift_id = "";
    private String shift_code = "";
    private String shift_name = "";
    private String icon_text = "";
    private String icon_color = "";
    /**
     * Kept exactly as the server writes them; nothing here parses or compares times, so a
     * malformed value only surfaces where a screen reads it.
     */
    private String start_time = "";
    private String end_time = "";
    /**
     * Tolerances are text as well, with no unit or range applied here.
     */
    private String start_time_tolerance = "";
    private String end_time_tolerance = "";
    private String work_hour = "";
    private String status = "";
    private String created_by = "";
    private String comments = "";
    /**
     * Starts at 0, which is in neither group, until the list assigns 1 or 2; setType accepts any
     * int without a range check.
     */
    private int type;

    public String getShift_id() {
        return shift_id;
    }

    public void setShift_id(String shift_id) {
        this.shift_id = shift_id;
    }

    public String getShift_code() {
        return shift_code;
    }

    public void setShift_code(String shift_code) {
        this.shift_code = shift_code;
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

    public String getWork_hour() {
        return work_hour;
    }

    public void setWork_hour(String work_hour) {
        this.work_hour = work_hour;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
