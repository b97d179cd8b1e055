/*
 * Holds seventeen String fields that start as empty strings and one float that starts at 0, so a
 * fresh instance has no nulls.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_activity_rms_inspection implements Serializable {

	public String tenant_id ="";
	public String key_id ="";
	public String activity_id ="";
	public String activity_date ="";
	public String activity_time ="";
	/**
	 * The explicit 0 matches the float default, so an unset duration reads as zero rather than as
	 * missing.
	 */
	public float activity_duration =0;
	public String am_pm ="";
	public String staff_id ="";
	public String user_id ="";
	public String store_id ="";
	public String status ="";
	public String created_date ="";
	public String created_by ="";
	public String modified_date ="";
	public String modified_by ="";
	public String timestamp ="";
	public String comments ="";
	public String inspection_id ="";
}
