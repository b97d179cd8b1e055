/*
 * Holds twenty-six String fields, all starting null, with no methods and no checks on the values.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the one Java computes changes whenever fields are added,
 * removed or retyped, and copies serialized earlier then fail with InvalidClassException.
 */
public class etms_institution implements Serializable {

	public String institution_id;
	public String tenant_id;
	public String photo_id;
	public String institution_code;
	public String institution_name;
	public String institution_name_py;
	public String administrative_level;
	public String primary_territory;
	public String institution_type;
	public String county_id;
	public String city_id;
	public String province_id;
	public String segment_id;
	public String parent_institution;
	public String address;
	public String postcode;
	public String telephone;
	public String website;
	public String comments;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
