/*
 * Carries one new store setup record: tenant, owner and size details, opening and lease data,
 * audit stamps, stage arrays and task counters. Scalar fields hold text as received and are never
 * parsed here, so dates such as planned_openning_date stay as strings. Field declarations are
 * scattered among the accessors, but none has an initializer, so their order has no effect: every
 * String and array starts as null, and task and dutask start at 0. The setters keep the array
 * references they are given, so later edits a caller makes to such an array show through the
 * getters.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class NewStoreMainObj implements Serializable {

    private String tenant_id;
    private String owner;
    private String sqm;
    private String actual_openning_date;
    /**
     * created_by and modified_by are set only by callers; changing a field through a setter does
     * not touch them.
     */
    private String created_date;
    private String created_by;
    private String modified_date;
    private String modified_by;
    /**
     * timestamp is a separate String from created_date and modified_date, and the setters update
     * none of the three automatically.
     */
    private String timestamp;
    private String comments;
    private String handover_from_ll;
    /**
     * lease_free_days is text, not a number, so callers must parse it before doing any arithmetic.
     */
    private String lease_free_days;
    private String finance_account_open;
    private String title;
    private String address;
    private String setup_id;
    /**
     * dutask is a primitive int, so an unset value reads as 0, not null, and cannot be told apart
     * from a real zero.
     */
    private int  dutask;

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getSqm() {
        return sqm;
    }

    public void setSqm(String sqm) {
        this.sqm = sqm;
    }

    public String getActual_openning_date() {
        return actual_openning_date;
    }

    public void setActual_openning_date(String actual_openning_date) {
        this.actual_openning_date = actual_openning_date;
    }

    public String getCreated_date() {
        return created_date;
    }

    public void setCreated_date(String created_date) {
        this.created_date = created_date;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getModified_date() {
        return modified_date;
    }

    public void setModified_date(String modified_date) {
        this.modified_date = modified_date;
    }

    public String getModified_by() {
        return modified_by;
    }

    public void setModified_by(String modified_by) {
        this.modified_by = modified_by;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getHandover_from_ll() {
        return handover_from_ll;
    }

    public void setHandover_from_ll(String handover_from_ll) {
        this.handover_from_ll = handover_from_ll;
    }

    public String getLease_free_days() {
        return lease_free_days;
    }

    public void setLease_free_days(String lease_free_days) {
        this.lease_free_days = lease_free_days;
    }

    public String getFinance_account_open() {
        return finance_account_open;
    }

    public void setFinance_account_open(String finance_account_open) {
        this.finance_account_open = finance_account_open;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSetup_id() {
        return setup_id;
    }

    public void setSetup_id(String setup_id) {
        this.setup_id = setup_id;
    }

    /**
     * Returns the stored array itself, so writes into it change this object's data.
     */
    public String[] getSetup_title() {
        return setup_title;
    }

    public void setSetup_title(String[] setup_title) {
        this.setup_title = setup_title;
    }

    public String[] getStage_id() {
        return stage_id;
    }

    public void setStage_id(String[] stage_id) {
        this.stage_id = stage_id;
    }

    /**
     * Each of these arrays is set and read on its own, and the class holds no rule linking their
     * lengths or entries.
     */
    private String[] setup_title;
    private String[] stage_id;

    public String[] getRms_setup_stage_planned_start_date() {
        return rms_setup_stage_planned_start_date;
    }

    public void setRms_setup_stage_planned_start_date(String[] rms_setup_stage_planned_start_date) {
        this.rms_setup_stage_planned_start_date = rms_setup_stage_planned_start_date;
    }

    public String[] getRms_setup_stage_planned_end_date() {
        return rms_setup_stage_planned_end_date;
    }

    public void setRms_setup_stage_planned_end_date(String[] rms_setup_stage_planned_end_date) {
        this.rms_setup_stage_planned_end_date = rms_setup_stage_planned_end_date;
    }

    public String[] getRms_setup_stage_actual_start_date() {
        return rms_setup_stage_actual_start_date;
    }

    public void setRms_setup_stage_actual_start_date(String[] rms_setup_stage_actual_start_date) {
        this.rms_setup_stage_actual_start_date = rms_setup_stage_actual_start_date;
    }

    public String[] getRms_setup_stage_actual_end_date() {
        return rms_setup_stage_actual_end_date;
    }

    public void setRms_setup_stage_actual_end_date(String[] rms_setup_stage_actual_end_date) {
        this.rms_setup_stage_actual_end_date = rms_setup_stage_actual_end_date;
    }

    /**
     * The four stage date arrays hold planned and actual start and end dates as strings. There is
     * one array per kind of date rather than one object per stage.
     */
    private String[] rms_setup_stage_planned_start_date;
    private String[] rms_setup_stage_planned_end_date;
    private String[] rms_setup_stage_actual_start_date;
    private String[] rms_setup_stage_actual_end_date;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * status is free text, and nothing here restricts its values.
     */
    private String status;
    /**
     * These single planned and actual date fields sit alongside the per-stage arrays, and setting
     * one kind does not update the other.
     */
    private String planned_start_date;
    private String planned_end_date;
    private String actual_start_date;
    private String planned_openning_date;
    private String actual_end_date;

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

    public String getPlanned_openning_date() {
        return planned_openning_date;
    }

    public void setPlanned_openning_date(String planned_openning_date) {
        this.planned_openning_date = planned_openning_date;
    }

    public String getActual_end_date() {
        return actual_end_date;
    }

    public void setActual_end_date(String actual_end_date) {
        this.actual_end_date = actual_end_date;
    }

    /**
     * task is an int that defaults to 0, like dutask, and the two counters are set separately.
     */
    public int getTask() {
        return task;
    }

    public void setTask(int task) {
        this.task = task;
    }
    public int getDutask() {
        return dutask;
    }

    public void setDutask(int dutask) {
        this.dutask = dutask;
    }

    private int task;

}
