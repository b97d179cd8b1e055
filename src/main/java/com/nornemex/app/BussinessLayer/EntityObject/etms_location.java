/*
 * Holds seventeen String fields that start null and three floats that start at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_location implements Serializable {

	public String location_id;
	public String tenant_id;
	public String photo_id;
	public String reference_obj;
	public String reference_id;
	public String location_name;
	public String address;
	public String postcode;
	public String telephone;
	public String website;
	/**
	 * Near a value of 116, adjacent float values are about 7.6e-6 apart, so finer digits are
	 * rounded away.
	 */
	public float lng;
	public float lat;
	public float zoom;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;
	
	
}
