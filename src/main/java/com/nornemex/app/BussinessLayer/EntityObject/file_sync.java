/*
 * Holds six String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class file_sync implements Serializable {

	public String tenant_id;
	public String library_type;
	public String user_id;
	public String sync_type;
	public String timestamp;
	public String file_id;
}
