/*
 * Holds seventeen String fields, all starting null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * H5资源文件
 */
public class library_h5_file implements Serializable {

	public String key_id;
	public String tenant_id;
	public String library_id;
	public String file_id;
	public String title;
	public String h5_type;
	public String url;
	/**
	 * version is a String, so comparing by natural order puts "10" before "9".
	 */
	public String version;
	public String published_url;
	public String comments;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
