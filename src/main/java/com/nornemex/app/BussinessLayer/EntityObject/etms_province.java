/*
 * Holds eleven String fields that start null and three floats that start at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_province implements Serializable {

	public String province_id;
	public String tenant_id;
	public String region_id;
	public String province_name;
	public String status;
	/**
	 * These floats default to 0, so an unset position reads as 0,0 rather than as missing.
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
