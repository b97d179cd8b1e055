/*
 * Holds one roster shift: its id, name, icon text and colour, start and end times with their
 * tolerances, a status, and a selection flag. The text fields start as "" and the flag starts
 * false, so a new shift reads as unselected with empty values; setters store what they are given
 * without checks.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A shift as the roster shows it; check marks the shift picked.
 */
public class ShiftInfoObj implements Serializable {
    private String shift_id = "";
    private String shift_name = "";
    private String icon_text = "";
    private String icon_color = "";
    /**
     * Times and tolerances stay as strings; no parsing and no comparison of start against end
     * happens here, so any format passed in is kept as it is.
     */
    private String start_time = "";
    private String end_time = "";
    private String start_time_tolerance = "";
    private String end_time_tolerance = "";
    private String status = "";
    /**
     * check is the only non-text field; as a boolean it defaults to false and changes only through
     * setCheck.
     */
    private boolean check;

    public String getShift_id() {
        return shift_id;
    }

    public void setShift_id(String shift_id) {
        this.shift_id = shift_id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
