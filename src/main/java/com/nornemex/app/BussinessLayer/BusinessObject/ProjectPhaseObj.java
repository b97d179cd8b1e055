/*
 * Serializable value object for one project phase: the setup id, its own stage id, title, status,
 * comments, task, duration and planned start and end dates. Each of the nine fields is a String
 * that starts empty and is reached only through its getter and setter, so an unset field reads as
 * empty text rather than null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A phase (stage) of a new-store project or template (parsed by fastjson, or built from the
 * parallel arrays of ProjectInfoObj).
 */
public class ProjectPhaseObj implements Serializable {
    private String setup_id = "";
    private String stage_id = "";
    private String title = "";
    private String status = "";
    private String comments = "";
    private String task = "";
    /**
     * duration and the two planned dates are plain text, and nothing in this class checks that
     * they parse or that the end comes after the start, so callers that compare or compute with
     * them must parse them first.
     */
    private String duration = "";
    private String planned_start_date = "";
    private String planned_end_date = "";

    public String getSetup_id() {
        return setup_id;
    }

    public void setSetup_id(String setup_id) {
        this.setup_id = setup_id;
    }

    public String getStage_id() {
        return stage_id;
    }

    public void setStage_id(String stage_id) {
        this.stage_id = stage_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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
}
