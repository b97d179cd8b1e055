package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A leave application to save. ApprovalInfoObj already holds every field of the approval
 * kinds (store_id, original_date, original_shift, start_date, end_date, reason ...), so this
 * takes them from it.
 */
public class LeaveRecordObj extends ApprovalInfoObj {
}
