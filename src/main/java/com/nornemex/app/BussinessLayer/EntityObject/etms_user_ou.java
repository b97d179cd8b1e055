/*
 * Holds thirteen String fields initialized to empty strings, so a new instance has no nulls.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_user_ou implements Serializable {

	public String key_id="";
	public String tenant_id="";
	public String ou_id="";
	public String title="";
	public String user_id="";
	public String role="";
	public String status="";
	public String timestamp="";
	public String partial_record="";
	public String created_date="";
	public String created_by="";
	public String modified_date="";
	public String modified_by="";
}
