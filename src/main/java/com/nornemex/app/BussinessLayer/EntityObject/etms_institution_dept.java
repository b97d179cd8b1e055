/*
 * Holds nineteen public String fields that start null; there are no methods and no constraints on
 * the values.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_institution_dept implements Serializable {

	public String dept_id;
	public String tenant_id;
	public String photo_id;
	/**
	 * institution_id is only a String, and nothing here ties it to an existing record.
	 */
	public String institution_id;
	public String dept_code;
	public String dept_name;
	public String dept_name_py;
	public String dept_type;
	public String institution_type;
	public String standard_dept;
	public String primary_territory;
	public String comments;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;
}
