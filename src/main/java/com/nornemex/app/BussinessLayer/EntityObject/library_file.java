/*
 * Holds twenty-nine public String fields with no methods; twenty-eight start null, and type alone
 * starts as an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 资料文件
 */
public class library_file implements Serializable {

	public String file_id;
	public String tenant_id;
	public String library_id;
	public String ou_id;
	public String user_id;
	public String folder_id;
	public String photo_id;
	public String file_name;
	public String file_type;
	/**
	 * file_size is a String, so arithmetic needs parsing first, and natural String order puts "10"
	 * before "9".
	 */
	public String file_size;
	public String category;
	public String finish_date;
	public String builtin;
	public String original_file_id;
	public String offline;
	public String unread;
	public String icon;
	public String status;
	public String reference_obj;
	public String reference_id;
	public String token;
	public String extension;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;
	/**
	 * Unlike every other field here, type starts as an empty string rather than null.
	 */
	public String type="";

}
