/*
 * Serializable record of one application and its review, held entirely as strings, with getter and
 * setter pairs that store and return values unchanged. Every field starts as an empty string, so a
 * new instance never yields null until a setter is called with null. No method parses dates, times
 * or status values, checks that fields agree with one another, or derives one field from another;
 * each setter touches only its own field. Accessor pairs follow a different order from the field
 * declarations.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ApprovalInfoObj implements Serializable{

	
	/**
	 * Identifier fields for the record and the entities it points to; as plain strings, an unset
	 * value and an empty one look the same to callers.
	 */
	private String tenant_id = "";
	private String application_id = "";
	private String application_type = "";
	private String store_id = "";
	private String clerk_id  = "";
	private String user_id  = "";
	private String reason = "";
	private String status = "";
	/**
	 * Creation and modification fields are stored side by side as text; nothing here updates
	 * modified_date or modified_by when another setter runs, so callers must set them explicitly.
	 */
	private String created_date = "";
	private String created_by = "";
	private String modified_date = "";
	private String modified_by = "";
	/**
	 * The approval fields are independent of status: setting approved_result neither changes
	 * status nor fills approved_date, so each must be set on its own.
	 */
	private String approved_result = "";
	private String approved_date = "";
	private String approved_by = "";
	/**
	 * Kept as a string like every other field; nothing here converts it to a number or time, so
	 * callers comparing two values must convert them themselves.
	 */
	private String timestamp = "";
	
	private String comments  = "";
	
	/**
	 * Date range and leave fields; since both ends are strings, nothing checks that start_date
	 * comes before end_date or that leave_duration matches the range.
	 */
	private String start_date = "";
	private String end_date = "";
	private String leave_type = "";
	private String leave_duration= "";
	
	/**
	 * The original and change-to pairs each hold a date and a shift value, set independently, so a
	 * caller that fills only one side leaves the other as empty strings.
	 */
	private String original_date = "";
	private String original_shift = "";
	private String change_to_date = "";
	private String change_to_shift = "";
	
	/**
	 * Both check-in fields are free text with empty defaults.
	 */
	private String checkin_type = "";
	private String checkin_time = "";
	
	private String apply_name = "";
	
	/**
	 * value1, key and schedule_shift follow the same empty-default rule, and no accessor combines
	 * them.
	 */
	private String value1 = "";
	private String key = "";
	private String schedule_shift = "";
	
	
	/**
	 * Names, icon text, icon colours and start and end times are kept separately for the original
	 * and the changed shift, apart from the shift identifiers above, so setting original_shift
	 * does not fill original_shift_name or its times.
	 */
	private String approved_name = "";
	private String original_shift_name = "";
	private String original_icon_text = "";
	private String original_icon_color = "";
	private String original_start_time = "";
	private String original_end_time = "";
	
	private String change_shift_name = "";
	private String change_icon_text = "";
	private String change_icon_color = "";
	private String change_start_time = "";
	private String change_end_time = "";
	
	
	public String getTenant_id() {
		return tenant_id;
	}
	/**
	 * Like every setter in this class, stores the given reference as is; passing null replaces the
	 * empty default, and the matching getter then returns null.
	 */
	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}
	public String getApplication_id() {
		return application_id;
	}
	public void setApplication_id(String application_id) {
		this.application_id = application_id;
	}
	public String getApplication_type() {
		return application_type;
	}
	public void setApplication_type(String application_type) {
		this.application_type = application_type;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getClerk_id() {
		return clerk_id;
	}
	public void setClerk_id(String clerk_id) {
		this.clerk_id = clerk_id;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getApproved_result() {
		return approved_result;
	}
	public void setApproved_result(String approved_result) {
		this.approved_result = approved_result;
	}
	public String getApproved_date() {
		return approved_date;
	}
	public void setApproved_date(String approved_date) {
		this.approved_date = approved_date;
	}
	public String getApproved_by() {
		return approved_by;
	}
	public void setApproved_by(String approved_by) {
		this.approved_by = approved_by;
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
	public String getStart_date() {
		return start_date;
	}
	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}
	public String getEnd_date() {
		return end_date;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public String getLeave_type() {
		return leave_type;
	}
	public void setLeave_type(String leave_type) {
		this.leave_type = leave_type;
	}
	public String getOriginal_date() {
		return original_date;
	}
	public void setOriginal_date(String original_date) {
		this.original_date = original_date;
	}
	public String getOriginal_shift() {
		return original_shift;
	}
	public void setOriginal_shift(String original_shift) {
		this.original_shift = original_shift;
	}
	public String getChange_to_date() {
		return change_to_date;
	}
	public void setChange_to_date(String change_to_date) {
		this.change_to_date = change_to_date;
	}
	public String getChange_to_shift() {
		return change_to_shift;
	}
	public void setChange_to_shift(String change_to_shift) {
		this.change_to_shift = change_to_shift;
	}
	public String getApply_name() {
		return apply_name;
	}
	public void setApply_name(String apply_name) {
		this.apply_name = apply_name;
	}
	public String getValue1() {
		return value1;
	}
	public void setValue1(String value1) {
		this.value1 = value1;
	}
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getApproved_name() {
		return approved_name;
	}
	public void setApproved_name(String approved_name) {
		this.approved_name = approved_name;
	}
	public String getOriginal_shift_name() {
		return original_shift_name;
	}
	public void setOriginal_shift_name(String original_shift_name) {
		this.original_shift_name = original_shift_name;
	}
	public String getOriginal_icon_text() {
		return original_icon_text;
	}
	public void setOriginal_icon_text(String original_icon_text) {
		this.original_icon_text = original_icon_text;
	}
	public String getOriginal_icon_color() {
		return original_icon_color;
	}
	public void setOriginal_icon_color(String original_icon_color) {
		this.original_icon_color = original_icon_color;
	}
	public String getOriginal_start_time() {
		return original_start_time;
	}
	public void setOriginal_start_time(String original_start_time) {
		this.original_start_time = original_start_time;
	}
	public String getOriginal_end_time() {
		return original_end_time;
	}
	public void setOriginal_end_time(String original_end_time) {
		this.original_end_time = original_end_time;
	}
	public String getChange_shift_name() {
		return change_shift_name;
	}
	public void setChange_shift_name(String change_shift_name) {
		this.change_shift_name = change_shift_name;
	}
	public String getChange_icon_text() {
		return change_icon_text;
	}
	public void setChange_icon_text(String change_icon_text) {
		this.change_icon_text = change_icon_text;
	}
	public String getChange_icon_color() {
		return change_icon_color;
	}
	public void setChange_icon_color(String change_icon_color) {
		this.change_icon_color = change_icon_color;
	}
	public String getChange_start_time() {
		return change_start_time;
	}
	public void setChange_start_time(String change_start_time) {
		this.change_start_time = change_start_time;
	}
	public String getChange_end_time() {
		return change_end_time;
	}
	public void setChange_end_time(String change_end_time) {
		this.change_end_time = change_end_time;
	}
	
	
	public String getCheckin_type() {
		return checkin_type;
	}
	public void setCheckin_type(String checkin_type) {
		this.checkin_type = checkin_type;
	}
	public String getCheckin_time() {
		return checkin_time;
	}
	public void setCheckin_time(String checkin_time) {
		this.checkin_time = checkin_time;
	}
	public String getSchedule_shift() {
		return schedule_shift;
	}
	public void setSchedule_shift(String schedule_shift) {
		this.schedule_shift = schedule_shift;
	}
		/**
		 * The leave_duration accessor pair is declared last even though the field sits with the
		 * leave fields; it behaves like every other pair.
		 */
		public String getLeave_duration() {
		return leave_duration;
	}
	public void setLeave_duration(String leave_duration) {
		this.leave_duration = leave_duration;
	}
		
	
}
