/*
 * Holds twenty-eight public String fields, all null until set, with no methods; dates and
 * timestamps are kept as raw text and are never parsed or checked.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the members; adding, removing or
 * retyping a field makes earlier serialized copies fail to load with InvalidClassException.
 */
public class co_customer implements Serializable {

	public String customer_id;
	public String photo_id;
	public String customer_code;
	public String customer_name;
	public String customer_name_py;
	public String customer_type;
	public String company;
	public String department;
	public String title;
	public String gender;
	public String birthday;
	public String email;
	public String mobile;
	public String hobby;
	public String address;
	public String postcode;
	public String comments;
	public String status;
	public String tenant_id;
	public String etms_client;
	public String etms_institution;
	public String etms_institution_dept;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String timestamp;
	public String partial_record;

}
