/*
 * Holds eighteen String fields that start null and three floats that start at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_staff implements Serializable {

	public String staff_id;
	public String tenant_id;
	public String user_id;
	public String staff_code;
	public String staff_name;
	public String ou_id;
	public String comments;
	public String photo_id;
	public String province_id;
	public String city_id;
	public String county_id;
	public String status;
	/**
	 * As floats, coordinates near 116 keep a spacing of about 7.6e-6 between representable values.
	 */
	public float lng;
	public float lat;
	public float zoom;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
