/*
 * Holds ten String fields that start null and one float that starts at 0, with no methods.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * 课程文件
 */
public class library_file_course implements Serializable {

	public String key_id;
	public String tenant_id;
	public String library_id;
	public String file_id;
	public String course_id;
	/**
	 * sort is a float, so it defaults to 0 and whole values stay exact only up to 16,777,216.
	 */
	public float sort;
	public String title;
	public String sub_title;
	public String status;
	public String timestamp;
	public String partial_record;

}
