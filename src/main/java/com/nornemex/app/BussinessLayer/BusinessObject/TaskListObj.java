/*
 * Holds one task list row: its ids, project and stage titles, task title, type, status, comments,
 * four dates and an array of names, plus three display fields. Strings start as "", last_name
 * starts null and more starts false, so a row parsed without names has a null array. The display
 * fields are separate from the task data and are filled only by whoever builds the list.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Row of a new-store task list (parsed by fastjson from "task"). last_name lists the task's
 * people; taskType, more and moreText are set by the sorted list for its group headers.
 */
public class TaskListObj implements Serializable {
    private String task_id = "";
    private String setup_id = "";
    /**
     * Titles are stored beside their ids as separate text; nothing here keeps each title matched
     * to its id.
     */
    private String setup_title = "";
    private String stage_id = "";
    private String stage_title = "";
    private String title = "";
    private String type = "";
    private String status = "";
    private String comments = "";
    /**
     * The four dates stay as strings with no parsing; ordering rows by them as text follows date
     * order only when each uses the same zero-padded layout.
     */
    private String planned_start_date = "";
    private String planned_end_date = "";
    private String actual_start_date = "";
    private String actual_end_date = "";
    /**
     * Starts null; a reader joining these names must check for null first, since an empty array
     * and no array are different states.
     */
    private String[] last_name;
    /**
     * taskType, more and moreText start at "" and false, so an ordinary task row carries them at
     * these defaults.
     */
    private String taskType = "";
    private boolean more;
    private String moreText = "";

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getSetup_id() {
        return setup_id;
    }

    public void setSetup_id(String setup_id) {
        this.setup_id = setup_id;
    }

    public String getSetup_title() {
        return setup_title;
    }

    public void setSetup_title(String setup_title) {
        this.setup_title = setup_title;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getStage_title() {
        return stage_title;
    }

    public void setStage_title(String stage_title) {
        this.stage_title = stage_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String[] getLast_name() {
        return last_name;
    }

    public void setLast_name(String[] last_name) {
        this.last_name = last_name;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    /**
     * Read through getMore, not isMore, though the field is a boolean.
     */
    public boolean getMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }
}
