/*
 * Holds sixteen String fields, each null until set, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_project_task_member implements Serializable {

	public String task_id;
	public String tenant_id;
	public String project_id;
	public String staff_id;
	public String due_date;
	public String finished_date;
	public String ou_id;
	public String user_id;
	/**
	 * finished, due_date and finished_date are independent Strings; nothing here keeps them in
	 * agreement.
	 */
	public String finished;
	public String comments;
	public String timestamp;
	public String created_by;
	public String created_date;
	public String modified_by;
	public String modified_date;
	public String partial_record;

}
