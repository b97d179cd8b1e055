/*
 * String record for an application being changed. It has fields for a leave (start and end date,
 * type, duration), a shift swap (original date and shift, target date and shift) and a check-in
 * (type and time), plus a reason and the application id. Every field starts as "", so getters
 * never return null unless a setter was given null. Dates and times are not parsed here, so their
 * format is whatever the caller stores.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ModifyApprovalObj implements Serializable {
    private String reason="";
    private String start_date="";
    private String end_date="";
    private String leave_type="";
    /**
     * leave_duration is held as text, not as a number; converting it is left to whoever reads it.
     */
    private String leave_duration="";
    /**
     * The original_* and change_to_* pairs are each set on their own, and nothing here keeps them
     * consistent with one another.
     */
    private String original_date="";
    private String original_shift="";
    private String change_to_date="";
    private String change_to_shift="";
    private String application_id="";
    private String checkin_type="";
    private String checkin_time="";

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getLeave_type() {
        return leave_type;
    }

    public void setLeave_type(String leave_type) {
        this.leave_type = leave_type;
    }

    public String getOriginal_date() {
        return original_date;
    }

    public void setOriginal_date(String original_date) {
        this.original_date = original_date;
    }

    public String getOriginal_shift() {
        return original_shift;
    }

    public void setOriginal_shift(String original_shift) {
        this.original_shift = original_shift;
    }

    public String getChange_to_date() {
        return change_to_date;
    }

    public void setChange_to_date(String change_to_date) {
        this.change_to_date = change_to_date;
    }

    public String getChange_to_shift() {
        return change_to_shift;
    }

    public void setChange_to_shift(String change_to_shift) {
        this.change_to_shift = change_to_shift;
    }

    public String getApplication_id() {
        return application_id;
    }

    public void setApplication_id(String application_id) {
        this.application_id = application_id;
    }

    public String getCheckin_type() {
        return checkin_type;
    }

    public void setCheckin_type(String checkin_type) {
        this.checkin_type = checkin_type;
    }

    public String getCheckin_time() {
        return checkin_time;
    }

    public void setCheckin_time(String checkin_time) {
        this.checkin_time = checkin_time;
    }

    public String getLeave_duration() {
        return leave_duration;
    }

    public void setLeave_duration(String leave_duration) {
        this.leave_duration = leave_duration;
    }
}
