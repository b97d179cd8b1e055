/*
 * Holds seventeen public String fields, all null until set, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class etms_ou implements Serializable {

	public String ou_id;
	public String tenant_id;
	/**
	 * parent_ou is a plain String, and nothing here follows it or checks it.
	 */
	public String parent_ou;
	public String ou_code;
	public String ou_name;
	public String province_id;
	public String city_id;
	public String address;
	public String phone;
	public String fax;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
