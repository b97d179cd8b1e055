package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * An overtime record to save. ApprovalInfoObj already holds every field of the approval kinds
 * (application_id, store_id, original_date, original_shift, start_date, end_date, reason), so
 * this takes them from it.
 */
public class OvertimeRecordsObj extends ApprovalInfoObj {
}
