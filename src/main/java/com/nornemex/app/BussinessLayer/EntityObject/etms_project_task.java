/*
 * Holds sixteen String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_project_task implements Serializable {

	public String task_id;
	public String tenant_id;
	public String ou_id;
	public String user_id;
	public String project_id;
	public String title;
	public String due_date;
	public String finished_date;
	public String comments;
	/**
	 * finished is a String, not a boolean, so what it means depends on the values writers put in
	 * it.
	 */
	public String finished;
	public String timestamp;
	public String created_by;
	public String created_date;
	public String modified_by;
	public String modified_date;
	public String partial_record;

}
