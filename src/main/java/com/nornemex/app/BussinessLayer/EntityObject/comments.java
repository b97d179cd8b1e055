/*
 * Holds five String fields that start as empty strings, so a new instance has no null fields.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class comments implements Serializable {

	public String post_id = "";
	public String timestamp = "";
	public String tenant_user = "";
	public String status = "";
	public String contents = "";
}
