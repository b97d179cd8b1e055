/*
 * Holds twenty-one String fields initialized to empty strings and eight float fields initialized
 * to 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_checkin implements Serializable {

	public String tenant_id="";
	public String staff_id="";
	public String checkin_id="";
	public String checkin_date="";
	public String checkin_time="";
	/**
	 * Coordinates are floats; near a value of 116, adjacent floats are 2^-17 apart, about 7.6e-6,
	 * which limits the precision kept.
	 */
	public float checkin_lng=0;
	public float checkin_lat=0;
	/**
	 * Stored as given; nothing here derives it from the check-in coordinates and the location
	 * coordinates.
	 */
	public float checkin_distance=0;
	public String checkout_time="";
	public float checkout_lng=0;
	public float checkout_lat=0;
	public float checkout_distance=0;
	public String ibeacon_device="";
	public String location_type="";
	public String location_id="";
	public String location_name="";
	public String location_address="";
	public String location_telephone="";
	public String location_postcode="";
	public String location_website="";
	public float location_lng=0;
	public float location_lat=0;
	public String comments="";
	public String timestamp="";
	public String created_date="";
	public String created_by="";
	public String modified_date="";
	public String modified_by="";
	public String partial_record="";
}
