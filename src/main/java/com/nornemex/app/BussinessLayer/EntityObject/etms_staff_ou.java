/*
 * Holds twelve String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_staff_ou implements Serializable {

	public String staff_id;
	public String tenant_id;
	public String ou_id;
	/**
	 * Nothing here makes key_id, staff_id or ou_id unique, or checks that they agree.
	 */
	public String key_id;
	public String role;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
