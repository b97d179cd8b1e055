/*
 * Holds fourteen String fields that start as empty strings and two floats that start at 0, with no
 * methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_ibeacon implements Serializable {

	public String tenant_id = "";
	public String device_id = "";
	public String device_name = "";
	public String group_id = "";
	/**
	 * major and minor are Strings, so any numeric comparison must parse them first; as text, "10"
	 * sorts before "9".
	 */
	public String major = "";
	public String minor = "";
	public float lng = 0;
	public float lat = 0;
	public String status = "";
	public String created_date = "";
	public String created_by = "";
	public String modified_date = "";
	public String modified_by = "";
	public String timestamp = "";
	public String reference_obj = "";
	public String reference_id = "";

}
