/*
 * Holds eight String fields, all null until assigned, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class groups implements Serializable {
	
	public String group_id;
	public String owner;
	public String group_name;
	public String avatar;
	public String category;
	public String status;
	public String conversation_id;
	public String timestamp;

}
