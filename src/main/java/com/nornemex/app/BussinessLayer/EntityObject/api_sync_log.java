/*
 * Holds nine public String fields with no methods; each starts null, and callers read and assign
 * them directly.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * api日志
 */
public class api_sync_log implements Serializable {

	public String user_id;
	public String staff_id;
	public String tenant_id;
	public String api_type;
	public String api_name;
	public String page_type;
	public String time_level;
	public String partial_record;
	public String timestamp;
}
