/*
 * Holds fourteen String fields that start null and one float that starts at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 资料库
 */
public class library implements Serializable {

	public String library_id;
	public String photo_id;
	public String tenant_id;
	public String category;
	public String library_name;
	public String comments;
	/**
	 * As a float, sort defaults to 0, so an unset entry cannot be told apart from an explicit 0.
	 */
	public float sort;
	public String status;
	public String timeline_id;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
