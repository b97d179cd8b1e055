/*
 * Describes one project stage with its own title, comments and dates, plus its tasks spread
 * column-wise over eleven arrays where one index picks one task. Scalar fields start as "" but
 * every array starts as null, so a stage whose tasks were never set has no arrays at all rather
 * than empty ones. Nothing here checks that the arrays share a length, so code that reads them by
 * a shared index depends on the sender keeping them aligned. Setters store the given array
 * reference itself, so later writes into that array show through the getter.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A stage of a new-store project with its tasks (parsed by fastjson). The tasks come as parallel
 * arrays (rms_setup_task_*, num, lase_name) indexed in step; hide and PRIVATE say whether
 * private tasks are hidden and how many there are.
 */
public class StageInfoObj implements Serializable {
    /**
     * Stage-level dates sit beside the per-task date arrays; the two sets are independent and
     * nothing here derives one from the other.
     */
    private String title = "";
    private String comments = "";
    private String planned_start_date = "";
    private String planned_end_date = "";
    private String actual_start_date = "";
    private String actual_end_date = "";
    /**
     * hide and PRIVATE are kept as strings, not as a boolean and a number, so callers compare or
     * parse the text themselves; both start as "".
     */
    private String hide = "";
    private String PRIVATE = "";
    /**
     * Starts null; check for null before reading its length, since a stage without tasks leaves
     * this unset rather than empty.
     */
    private String[] rms_setup_task_task_id;
    private String[] rms_setup_task_title;
    private String[] rms_setup_task_type;
    private String[] rms_setup_task_status;
    private String[] rms_setup_task_comments;
    private String[] rms_setup_task_planned_start_date;
    private String[] rms_setup_task_planned_end_date;
    private String[] rms_setup_task_actual_start_date;
    private String[] rms_setup_task_actual_end_date;
    /**
     * num holds text values, not numbers, so any count or order it carries must be parsed by the
     * reader.
     */
    private String[] num;
    private String[] lase_name;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPlanned_start_date() {
        return planned_start_date;
    }

    public void setPlanned_start_date(String planned_start_date) {
        this.planned_start_date = planned_start_date;
    }

    public String getPlanned_end_date() {
        return planned_end_date;
    }

    public void setPlanned_end_date(String planned_end_date) {
        this.planned_end_date = planned_end_date;
    }

    public String getActual_start_date() {
        return actual_start_date;
    }

    public void setActual_start_date(String actual_start_date) {
        this.actual_start_date = actual_start_date;
    }

    public String getActual_end_date() {
        return actual_end_date;
    }

    public void setActual_end_date(String actual_end_date) {
        this.actual_end_date = actual_end_date;
    }

    public String getHide() {
        return hide;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public String getPRIVATE() {
        return PRIVATE;
    }

    public void setPRIVATE(String PRIVATE) {
        this.PRIVATE = PRIVATE;
    }

    public String[] getRms_setup_task_task_id() {
        return rms_setup_task_task_id;
    }

    /**
     * Stores the caller's array without copying; the same holds for every array setter below.
     */
    public void setRms_setup_task_task_id(String[] rms_setup_task_task_id) {
        this.rms_setup_task_task_id = rms_setup_task_task_id;
    }

    public String[] getRms_setup_task_title() {
        return rms_setup_task_title;
    }

    public void setRms_setup_task_title(String[] rms_setup_task_title) {
        this.rms_setup_task_title = rms_setup_task_title;
    }

    public String[] getRms_setup_task_type() {
        return rms_setup_task_type;
    }

    public void setRms_setup_task_type(String[] rms_setup_task_type) {
        this.rms_setup_task_type = rms_setup_task_type;
    }

    public String[] getRms_setup_task_status() {
        return rms_setup_task_status;
    }

    public void setRms_setup_task_status(String[] rms_setup_task_status) {
        this.rms_setup_task_status = rms_setup_task_status;
    }

    public String[] getRms_setup_task_comments() {
        return rms_setup_task_comments;
    }

    public void setRms_setup_task_comments(String[] rms_setup_task_comments) {
        this.rms_setup_task_comments = rms_setup_task_comments;
    }

    public String[] getRms_setup_task_planned_start_date() {
        return rms_setup_task_planned_start_date;
    }

    public void setRms_setup_task_planned_start_date(String[] rms_setup_task_planned_start_date) {
        this.rms_setup_task_planned_start_date = rms_setup_task_planned_start_date;
    }

    public String[] getRms_setup_task_planned_end_date() {
        return rms_setup_task_planned_end_date;
    }

    public void setRms_setup_task_planned_end_date(String[] rms_setup_task_planned_end_date) {
        this.rms_setup_task_planned_end_date = rms_setup_task_planned_end_date;
    }

    public String[] getRms_setup_task_actual_start_date() {
        return rms_setup_task_actual_start_date;
    }

    public void setRms_setup_task_actual_start_date(String[] rms_setup_task_actual_start_date) {
        this.rms_setup_task_actual_start_date = rms_setup_task_actual_start_date;
    }

    public String[] getRms_setup_task_actual_end_date() {
        return rms_setup_task_actual_end_date;
    }

    public void setRms_setup_task_actual_end_date(String[] rms_setup_task_actual_end_date) {
        this.rms_setup_task_actual_end_date = rms_setup_task_actual_end_date;
    }

    public String[] getNum() {
        return num;
    }

    public void setNum(String[] num) {
        this.num = num;
    }

    public String[] getLase_name() {
        return lase_name;
    }

    public void setLase_name(String[] lase_name) {
        this.lase_name = lase_name;
    }
}
