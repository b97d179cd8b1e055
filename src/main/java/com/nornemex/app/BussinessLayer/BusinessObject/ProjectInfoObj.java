/*
 * Carries one project's details together with its stages and members, mostly as String values and
 * String arrays. The stage_* arrays, task, dutask, endTime and start_Time share their names with
 * the single String fields of ProjectStageSummaryObj; neither class converts between the two or
 * checks that the arrays have equal lengths, so code that reads them index by index has to ensure
 * that itself. No field has an initializer, so every String and array reads null and sqm reads 0
 * until set. Getters return the stored array itself and setters keep the caller's array, so
 * changes to one array are seen through both.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * project_info
 */
public class ProjectInfoObj implements Serializable {
	private String title;
	private String address;
	/**
	 * An int, so an unset area and a real area of 0 both read as 0.
	 */
	private int sqm;
	/**
	 * All dates here are plain strings; no format or ordering, such as start before end, is
	 * checked.
	 */
	private String planned_start_date;
	private String planned_end_date;
	private String actual_start_date;
	private String actual_end_date;
	private String status;
	private String handover_from_ll;
	/**
	 * Kept as a string, not a number, so arithmetic on free days needs parsing by the caller.
	 */
	private String lease_free_days;
	private String planned_openning_date;
	private String actual_openning_date;
	private String finance_account_open;
	/**
	 * manager and member_user are null rather than empty until set, so loops over them have to
	 * check for null first.
	 */
	private String[] manager;
	private String[] member_user;
	/**
	 * Like the other per-stage arrays, stage_title has no length tied to the rest; an index valid
	 * here may be out of range in stage_status or stage_comments.
	 */
	private String[] stage_title;
	private String[] stage_stage_id; // 阶段ID
	private String[] task;
	private String[] dutask;
	private String[] stage_setup_id;
	private String[] stage_status;
	private String[] stage_comments;
	private String[] endTime;
	private String[] start_Time;
	private String[] stage_planned_start_date; //当前阶段计划开始日期
	private String[] stage_planned_end_date;//当前阶段计划结束日期
	private String[] role;//角色分类




	/**
	 * Returns the live array, so writing into it changes this object; null if never set.
	 */
	public String[] getStage_actual_start_date() {
		return stage_actual_start_date;
	}

	public void setStage_actual_start_date(String[] stage_actual_start_date) {
		this.stage_actual_start_date = stage_actual_start_date;
	}

	public String[] getStage_actual_end_date() {
		return stage_actual_end_date;
	}

	public void setStage_actual_end_date(String[] stage_actual_end_date) {
		this.stage_actual_end_date = stage_actual_end_date;
	}

	/**
	 * Declared after the accessors that use them; field order in the class body does not change
	 * behaviour in Java.
	 */
	private String[] stage_actual_start_date;//当前阶段实际开始日期
	private String[] stage_actual_end_date;//当前阶段实际结束日期


	public String[] getStage_planned_start_date() {
		return stage_planned_start_date;
	}

	public void setStage_planned_start_date(String[] stage_planned_start_date) {
		this.stage_planned_start_date = stage_planned_start_date;
	}

	public String[] getStage_planned_end_date() {
		return stage_planned_end_date;
	}

	public void setStage_planned_end_date(String[] stage_planned_end_date) {
		this.stage_planned_end_date = stage_planned_end_date;
	}

	public String[] getRole() {
		return role;
	}

	public void setRole(String[] role) {
		this.role = role;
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

    public int getSqm() {
        return sqm;
    }

    /**
     * Accepts any int, negative included; no range check is made.
     */
    public void setSqm(int sqm) {
        this.sqm = sqm;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getPlanned_openning_date() {
        return planned_openning_date;
    }

    public void setPlanned_openning_date(String planned_openning_date) {
        this.planned_openning_date = planned_openning_date;
    }

    public String getActual_openning_date() {
        return actual_openning_date;
    }

    public void setActual_openning_date(String actual_openning_date) {
        this.actual_openning_date = actual_openning_date;
    }

    public String getFinance_account_open() {
        return finance_account_open;
    }

    public void setFinance_account_open(String finance_account_open) {
        this.finance_account_open = finance_account_open;
    }

    public String[] getManager() {
        return manager;
    }

    /**
     * Stores the reference without copying, so the caller's later edits to the array show up here.
     */
    public void setManager(String[] manager) {
        this.manager = manager;
    }

    public String[] getMember_user() {
        return member_user;
    }

    public void setMember_user(String[] member_user) {
        this.member_user = member_user;
    }

    public String[] getStage_title() {
        return stage_title;
    }

    public void setStage_title(String[] stage_title) {
        this.stage_title = stage_title;
    }

    public String[] getStage_stage_id() {
        return stage_stage_id;
    }

    public void setStage_stage_id(String[] stage_stage_id) {
        this.stage_stage_id = stage_stage_id;
    }

    public String[] getTask() {
        return task;
    }

    public void setTask(String[] task) {
        this.task = task;
    }

    public String[] getDutask() {
        return dutask;
    }

    public void setDutask(String[] dutask) {
        this.dutask = dutask;
    }

    public String[] getStage_setup_id() {
        return stage_setup_id;
    }

    public void setStage_setup_id(String[] stage_setup_id) {
        this.stage_setup_id = stage_setup_id;
    }

    public String[] getStage_status() {
        return stage_status;
    }

    public void setStage_status(String[] stage_status) {
        this.stage_status = stage_status;
    }

    public String[] getStage_comments() {
        return stage_comments;
    }

    public void setStage_comments(String[] stage_comments) {
        this.stage_comments = stage_comments;
    }

    public String[] getEndTime() {
        return endTime;
    }

    public void setEndTime(String[] endTime) {
        this.endTime = endTime;
    }

    /**
     * start_Time and endTime are separate arrays from the planned and actual stage date arrays,
     * and nothing here keeps them in step.
     */
    public String[] getStart_Time() {
        return start_Time;
    }

    public void setStart_Time(String[] start_Time) {
        this.start_Time = start_Time;
    }
}
