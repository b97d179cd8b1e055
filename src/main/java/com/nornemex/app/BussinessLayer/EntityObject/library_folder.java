/*
 * Holds nineteen String fields that start null, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 资料文件夹
 */
public class library_folder implements Serializable {
	
	public String folder_id;
	public String tenant_id;
	public String library_id;
	/**
	 * parent_folder is a plain String, and nothing here follows it or checks it against folder_id.
	 */
	public String parent_folder;
	public String reference_obj;
	public String reference_id;
	public String ou_id;
	public String user_id;
	public String category;
	public String folder_name;
	public String color;
	public String builtin;
	public String status;
	public String timestamp;
	public String created_date;
	public String created_by;
	public String modified_date;
	public String modified_by;
	public String partial_record;

}
