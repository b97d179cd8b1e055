/*
 * Holds seventeen String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_project implements Serializable {

	public String project_id;
	public String tenant_id;
	public String ou_id;
	public String user_id;
	public String project_name;
	/**
	 * start_date and end_date are Strings, so nothing here parses them or checks that one comes
	 * before the other.
	 */
	public String start_date;
	public String end_date;
	public String leader;
	public String comments;
	public String finished;
	public String status;
	public String timestamp;
	public String created_by;
	public String created_date;
	public String modified_by;
	public String modified_date;
	public String partial_record;

}
