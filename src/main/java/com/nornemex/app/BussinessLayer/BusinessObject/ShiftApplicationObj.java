package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A shift change application to save. ApprovalInfoObj already holds every field of the
 * approval kinds (original_date/shift, change_to_date/shift, start_date, end_date ...), so this
 * takes them from it.
 */
public class ShiftApplicationObj extends ApprovalInfoObj {
}
