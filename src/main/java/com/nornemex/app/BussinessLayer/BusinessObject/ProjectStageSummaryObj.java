/*
 * Describes a single project stage with one String per property, the single-valued form of the
 * stage arrays in ProjectInfoObj. Accessors store and return values unchanged.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * project_stage_summary
 */
public class ProjectStageSummaryObj implements Serializable {

    /**
     * The four stage date fields have no initializer and read null until set, while every field
     * from stage_title down starts as "", so callers need to null-check dates but not the others.
     */
    private String stage_planned_start_date; //当前阶段计划开始日期
    private String stage_planned_end_date; //当前阶段计划结束日期
    private String stage_actual_start_date; //当前阶段实际开始日期
    private String stage_actual_end_date; //当前阶段实际结束日期
    /**
     * Empty string, not null, when no title was set; a blank title and a missing one look the
     * same.
     */
    private String stage_title = "";
    private String stage_stage_id = ""; // 阶段ID
    private String stage_setup_id = "";
    private String stage_status = "";
    private String stage_comments = "";
    /**
     * task and dutask are independent strings; nothing here derives one from the other or from the
     * stage status.
     */
    private String task = "";
    private String dutask = "";
    /**
     * endTime and start_Time are kept apart from the planned and actual dates above; setting one
     * set does not update the other.
     */
    private String endTime = "";
    private String start_Time = "";

    public String getStage_planned_start_date() {
        return stage_planned_start_date;
    }

    public void setStage_planned_start_date(String stage_planned_start_date) {
        this.stage_planned_start_date = stage_planned_start_date;
    }

    public String getStage_planned_end_date() {
        return stage_planned_end_date;
    }

    public void setStage_planned_end_date(String stage_planned_end_date) {
        this.stage_planned_end_date = stage_planned_end_date;
    }

    /**
     * Returns null for a stage whose actual start was never recorded, unlike getStage_title which
     * returns "".
     */
    public String getStage_actual_start_date() {
        return stage_actual_start_date;
    }

    public void setStage_actual_start_date(String stage_actual_start_date) {
        this.stage_actual_start_date = stage_actual_start_date;
    }

    public String getStage_actual_end_date() {
        return stage_actual_end_date;
    }

    public void setStage_actual_end_date(String stage_actual_end_date) {
        this.stage_actual_end_date = stage_actual_end_date;
    }

    public String getStage_title() {
        return stage_title;
    }

    public void setStage_title(String stage_title) {
        this.stage_title = stage_title;
    }

    public String getStage_stage_id() {
        return stage_stage_id;
    }

    public void setStage_stage_id(String stage_stage_id) {
        this.stage_stage_id = stage_stage_id;
    }

    public String getStage_setup_id() {
        return stage_setup_id;
    }

    public void setStage_setup_id(String stage_setup_id) {
        this.stage_setup_id = stage_setup_id;
    }

    public String getStage_status() {
        return stage_status;
    }

    /**
     * Stores any text; no set of stage states is enforced.
     */
    public void setStage_status(String stage_status) {
        this.stage_status = stage_status;
    }

    public String getStage_comments() {
        return stage_comments;
    }

    public void setStage_comments(String stage_comments) {
        this.stage_comments = stage_comments;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getDutask() {
        return dutask;
    }

    public void setDutask(String dutask) {
        this.dutask = dutask;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStart_Time() {
        return start_Time;
    }

    public void setStart_Time(String start_Time) {
        this.start_Time = start_Time;
    }
}
