package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A vacation request to save. ApprovalInfoObj already holds every field of the approval
 * kinds (application_type, leave_type, leave_duration, original_date, reason ...), so this
 * takes them from it.
 */
public class VacationRequestObj extends ApprovalInfoObj {
}
