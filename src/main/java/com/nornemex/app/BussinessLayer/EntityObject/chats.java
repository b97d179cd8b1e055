/*
 * Holds twenty-one public String fields and one float, with no methods; the Strings start null,
 * and nothing here checks them or links them together.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class chats implements Serializable {
	public String conversation_id;
	public String tenant_user;
	public String store_id;
	public String store_name;
	public String inspection_id;
	public String created_date;
	public String p_created_date;
	public String modified_date;
	public String parameters;
	public String status;
	public String partial_record;
	public String last_read;
	public String top;
	public String hide;
	public String disturb;
	public String quit;
	public String log_id;
	public String DND;
	public String icon_color;
	public String icon_text;
	/**
	 * Stored as a float, so it starts at 0 rather than null, and whole counts above 16,777,216
	 * (2^24) can no longer be held exactly.
	 */
	public float unread_message_count;
	public String group_id;

}
