/*
 * Holds one task of a new store setup as text: id, title, type, planned and actual start and end
 * dates, status, comments, a num value and a lase_name. No field has an initializer, so each
 * getter returns null until its setter is called. Nothing here parses the dates or checks the
 * status values.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class NewStoreTaskObj implements Serializable {
    private String task_id;
    private String task_title;
    private String task_type;
    /**
     * The planned and actual dates are four independent strings, and setting an actual date does
     * not change task_status.
     */
    private String task_planned_start_date;
    private String task_planned_end_date;
    private String task_actual_start_date;
    private String task_actual_end_date;
    private String task_status;
    private String task_comments;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_title() {
        return task_title;
    }

    public void setTask_title(String task_title) {
        this.task_title = task_title;
    }

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_planned_start_date() {
        return task_planned_start_date;
    }

    public void setTask_planned_start_date(String task_planned_start_date) {
        this.task_planned_start_date = task_planned_start_date;
    }

    public String getTask_planned_end_date() {
        return task_planned_end_date;
    }

    public void setTask_planned_end_date(String task_planned_end_date) {
        this.task_planned_end_date = task_planned_end_date;
    }

    public String getTask_actual_start_date() {
        return task_actual_start_date;
    }

    public void setTask_actual_start_date(String task_actual_start_date) {
        this.task_actual_start_date = task_actual_start_date;
    }

    public String getTask_actual_end_date() {
        return task_actual_end_date;
    }

    public void setTask_actual_end_date(String task_actual_end_date) {
        this.task_actual_end_date = task_actual_end_date;
    }

    public String getTask_status() {
        return task_status;
    }

    public void setTask_status(String task_status) {
        this.task_status = task_status;
    }

    public String getTask_comments() {
        return task_comments;
    }

    public void setTask_comments(String task_comments) {
        this.task_comments = task_comments;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    /**
     * num is a String, so a value such as "3" stays text and compares as text: sorted as strings,
     * "10" comes before "9".
     */
    private String num;
    private String lase_name;


    public String getLase_name() {
        return lase_name;
    }

    public void setLase_name(String lase_name) {
        this.lase_name = lase_name;
    }

}
