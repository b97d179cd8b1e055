/*
 * Holds one task in full: its ids, title, type, status, comments and four dates, plus its people
 * and photos as arrays. Scalar fields start as "" while every array starts as null, so a task
 * without people or photos has null arrays, not empty ones. Arrays read together by index stay
 * aligned only if the sender aligns them; nothing here checks their lengths. Each setter stores
 * the given array itself, so later writes through the caller's reference show up here.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A task of a new-store project in full (parsed by fastjson from taskInfo). Its people come as
 * parallel arrays: setup_user_id/setup_role for the project's members, user_id/tenant_id/role/
 * last_name for the task's owner and members; photo_id and ps list its photos and notes.
 */
public class TaskInfoObj implements Serializable {
    /**
     * task_id, setup_id and stage_id place the task in its stage and project; they are separate
     * text fields with no check that they agree.
     */
    private String task_id = "";
    private String setup_id = "";
    private String stage_id = "";
    private String title = "";
    private String type = "";
    private String status = "";
    private String comments = "";
    private String planned_start_date = "";
    private String planned_end_date = "";
    private String actual_start_date = "";
    private String actual_end_date = "";
    /**
     * setup_user_id and setup_role cover the project's members and are indexed together, apart
     * from the task's own people arrays, so their lengths need not match those.
     */
    private String[] setup_user_id;
    private String[] setup_role;
    private String[] tenant_id;
    /**
     * tenant_id, user_id, role and last_name share one index, so entry i of each describes the
     * same person; that index is only valid when all four have the same length.
     */
    private String[] user_id;
    private String[] role;
    private String[] last_name;
    /**
     * photo_id and ps start null; test for null before taking a length.
     */
    private String[] photo_id;
    private String[] ps;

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

    public String[] getSetup_user_id() {
        return setup_user_id;
    }

    public void setSetup_user_id(String[] setup_user_id) {
        this.setup_user_id = setup_user_id;
    }

    public String[] getSetup_role() {
        return setup_role;
    }

    public void setSetup_role(String[] setup_role) {
        this.setup_role = setup_role;
    }

    public String[] getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String[] tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String[] getUser_id() {
        return user_id;
    }

    public void setUser_id(String[] user_id) {
        this.user_id = user_id;
    }

    public String[] getRole() {
        return role;
    }

    public void setRole(String[] role) {
        this.role = role;
    }

    public String[] getLast_name() {
        return last_name;
    }

    public void setLast_name(String[] last_name) {
        this.last_name = last_name;
    }

    public String[] getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String[] photo_id) {
        this.photo_id = photo_id;
    }

    public String[] getPs() {
        return ps;
    }

    public void setPs(String[] ps) {
        this.ps = ps;
    }
}
