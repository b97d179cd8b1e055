/*
 * Holds four String fields that start as empty strings, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class following implements Serializable {

	public String tenant_user = "";
	public String timeline_id = "";
	public String status = "";
	public String timestamp = "";

}
