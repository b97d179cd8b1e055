/*
 * Holds fourteen String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 资料目录
 */
public class library_catalog implements Serializable {

	public String catalog_id;
	public String tenant_id;
	public String library_id;
	/**
	 * parent_catalog is a plain String; nothing here resolves it or checks it against catalog_id.
	 */
	public String parent_catalog;
	public String photo_id;
	public String title;
	public String sub_title;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
