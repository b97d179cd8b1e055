/*
 * Holds twenty-one public String fields and one float, with no methods; the Strings start null and
 * the float starts at 0.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 自定义字段
 */
public class custom_fields implements Serializable {

	public String tenant_id;
	public String field_id;
	public String table_name;
	public String field_name;
	public String field_type;
	public String label;
	public String input_type;
	public String data_type;
	public String multiple;
	public String summary;
	public String dictionary;
	/**
	 * hidden and mandatory are Strings, not booleans, so the values they accept are set by
	 * whatever writes them, not by this class.
	 */
	public String hidden;
	public String mandatory;
	/**
	 * Unlike the String fields, this defaults to 0, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	public float sort;
	public String parent_field;
	public String status;
	public String partial_record;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String timestamp;
}
