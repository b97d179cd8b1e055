/*
 * Holds ten String fields, all starting null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_checkin_photo implements Serializable {
	
	public String photo_id;
	public String tenant_id;
	public String checkin_id;
	public String file_id;
	/**
	 * sort is a String, so natural String ordering puts "10" before "2"; numeric order requires
	 * parsing it first.
	 */
	public String sort;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;

}
