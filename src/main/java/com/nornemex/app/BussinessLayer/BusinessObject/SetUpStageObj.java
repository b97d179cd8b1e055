/*
 * Carries one project stage's ids, title, comments and four dates as plain text. Every field
 * starts as an empty string and each setter stores its argument unchanged, so a getter returns ""
 * until set, and null only after a setter was given null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A stage of a new-store project being saved. It names the properties of
 * EntityObject.rms_setup_task (setup_id, stage_id, title, planned/actual dates, comments) with
 * accessors.
 */
public class SetUpStageObj {
    /**
     * setup_id and stage_id together place the stage within its project; both are stored as text
     * with no check for emptiness.
     */
    private String setup_id = "";
    private String stage_id = "";
    /**
     * All four dates are strings; nothing here parses them or checks that an end date follows its
     * start, so the format is whatever the caller supplies.
     */
    private String actual_start_date = "";
    private String planned_start_date = "";
    private String actual_end_date = "";
    private String planned_end_date = "";
    private String title = "";
    private String comments = "";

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

    public String getActual_start_date() {
        return actual_start_date;
    }

    public void setActual_start_date(String actual_start_date) {
        this.actual_start_date = actual_start_date;
    }

    public String getPlanned_start_date() {
        return planned_start_date;
    }

    public void setPlanned_start_date(String planned_start_date) {
        this.planned_start_date = planned_start_date;
    }

    public String getActual_end_date() {
        return actual_end_date;
    }

    public void setActual_end_date(String actual_end_date) {
        this.actual_end_date = actual_end_date;
    }

    public String getPlanned_end_date() {
        return planned_end_date;
    }

    public void setPlanned_end_date(String planned_end_date) {
        this.planned_end_date = planned_end_date;
    }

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
}
