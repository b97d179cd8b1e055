/*
 * Wraps an rms_setup_task record with display values: a duration string, an image string, a stage
 * title, and participant and owner objects. initTaskInfo fills the wrapped task from a TaskInfoObj
 * field by field. The remaining members are plain accessors.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_setup_task;

import java.io.Serializable;

public class SetUpTaskObj implements Serializable {

    /**
     * Starts as a fresh task, so initTaskInfo can write into it without a prior setTaskObj call.
     */
    private rms_setup_task taskObj = new rms_setup_task();
    private String durationStr = "";
    /**
     * No initial value, so getImageStr returns null until set, while durationStr and stageTitle
     * start as "".
     */
    private String imageStr;
    private String stageTitle = "";
    /**
     * Both participant and owner objects start as null and are only filled through their setters.
     */
    private ParticipantsObj participantsObj;
    private OwnerObj ownerObj;


    public SetUpTaskObj() {
    }

    /**
     * Copies eleven fields, the ids, title, dates, comments, type and status, into the current
     * task object rather than creating a new one. Fields of the task not listed here keep their
     * earlier values. If setTaskObj stored an object shared elsewhere, that object is changed too.
     * A null info throws NullPointerException on the first getter call.
     */
    public void initTaskInfo(TaskInfoObj info){

        this.taskObj.task_id = info.getTask_id();
        this.taskObj.setup_id = info.getSetup_id();
        this.taskObj.stage_id = info.getStage_id();
        this.taskObj.title = info.getTitle();
        this.taskObj.actual_end_date =  info.getActual_end_date();
        this.taskObj.actual_start_date =  info.getActual_start_date();
        this.taskObj.comments =  info.getComments();
        this.taskObj.type =  info.getType();
        this.taskObj.planned_start_date =  info.getPlanned_start_date();
        this.taskObj.planned_end_date =  info.getPlanned_end_date();
        this.taskObj.status =  info.getStatus();
    }

    public rms_setup_task getTaskObj() {
        return taskObj;
    }

    public void setTaskObj(rms_setup_task taskObj) {
        this.taskObj = taskObj;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public String getImageStr() {
        return imageStr;
    }

    public void setImageStr(String imageStr) {
        this.imageStr = imageStr;
    }

    public String getStageTitle() {
        return stageTitle;
    }

    public void setStageTitle(String stageTitle) {
        this.stageTitle = stageTitle;
    }

    public ParticipantsObj getParticipantsObj() {
        return participantsObj;
    }

    public void setParticipantsObj(ParticipantsObj participantsObj) {
        this.participantsObj = participantsObj;
    }

    public OwnerObj getOwnerObj() {
        return ownerObj;
    }

    public void setOwnerObj(OwnerObj ownerObj) {
        this.ownerObj = ownerObj;
    }
}
