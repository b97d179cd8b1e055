/*
 * Holds eleven String fields, all starting null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_project_member implements Serializable {

	public String project_id;
	public String tenant_id;
	public String staff_id;
	/**
	 * role is free text, and this class does not fix its allowed values.
	 */
	public String role;
	public String status;
	public String timestamp;
	public String created_by;
	public String created_date;
	public String modified_by;
	public String modified_date;
	public String partial_record;

}
