/*
 * Holds six String fields that start null, with no methods or checks.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class logs_access_token implements Serializable {

	public String change_tag;
	public String params;
	public String timestamp;
	public String access_token;
	public String key_id;
	public String url;
}
