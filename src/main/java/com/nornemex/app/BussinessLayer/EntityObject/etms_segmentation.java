/*
 * Holds thirteen String fields, all starting null, with no methods; nothing here links product_id
 * or reference_obj to other records.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_segmentation implements Serializable {

	public String segment_id;
	public String tenant_id;
	public String product_id;
	public String object_type;
	public String reference_obj;
	public String segment_name;
	public String segment_code;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;

}
