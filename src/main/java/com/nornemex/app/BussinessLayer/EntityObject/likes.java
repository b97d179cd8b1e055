/*
 * Holds four String fields that start as empty strings, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class likes implements Serializable {

	public String post_id = "";
	public String timestamp = "";
	public String tenant_user = "";
	public String status = "";

}
