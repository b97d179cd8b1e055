/*
 * Holds twelve public String fields and one float, with no methods; the Strings default to null
 * and the float to 0.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class clickstreams implements Serializable {
	
	public String clickstream_id;
	public String tenant_id;
	public String reference_obj;
	public String reference_id;
	public String enter_time;
	public String leave_time;
	/**
	 * Nothing here computes this from enter_time and leave_time, so only the code that fills the
	 * object keeps the three consistent.
	 */
	public float duration;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
