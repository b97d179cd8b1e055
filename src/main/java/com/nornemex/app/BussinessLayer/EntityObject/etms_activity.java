/*
 * Holds eighteen public String fields that start null and one float that starts at 0, with no
 * behavior of its own.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_activity implements Serializable {

	public String activity_id;
	public String tenant_id;
	public String ou_id;
	public String reference_obj;
	public String reference_id;
	/**
	 * The date, the time and am_pm are separate Strings; nothing here combines them or checks that
	 * they agree.
	 */
	public String activity_date;
	public String activity_time;
	public String am_pm;
	public float activity_duration;
	public String user_id;
	public String staff_id;
	public String status;
	public String comments;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String timestamp;
	public String partial_record;
}
