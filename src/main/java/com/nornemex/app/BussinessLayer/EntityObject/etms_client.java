/*
 * Holds thirty-five public String fields, each starting null, with no methods; callers read and
 * set them directly, and no constraint links related fields.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class members, so any field change
 * makes previously serialized instances fail to deserialize.
 */
public class etms_client implements Serializable {

	public String client_id;
	public String tenant_id;
	public String photo_id;
	public String client_code;
	public String client_name;
	public String client_name_py;
	public String client_type;
	public String hcp_type;
	public String pro_title_id;
	public String job_title_id;
	public String institution_id;
	public String dept_id;
	public String sub_dept;
	public String gender;
	public String birthday;
	public String hobby;
	public String segment_id;
	public String primary_territory;
	public String email;
	public String mobile;
	public String mobile2;
	public String office_phone;
	public String office_address;
	public String office_postcode;
	public String home_phone;
	public String home_address;
	public String home_postcode;
	public String comments;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
