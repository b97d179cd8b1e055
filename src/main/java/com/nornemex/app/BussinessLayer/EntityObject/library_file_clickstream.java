/*
 * Holds six String fields, each null until set, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class library_file_clickstream implements Serializable {

	public String clickstream_id;
	public String tenant_id;
	public String library_id;
	public String file_id;
	public String timestamp;
	public String partial_record;

}
