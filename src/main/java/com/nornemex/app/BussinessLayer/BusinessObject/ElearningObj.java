/*
 * Wraps one list entry that may be a course, a file or a folder, carrying an instance of each plus
 * state flags. type selects which applies; it is null until set, unlike onlyPost, which starts
 * empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.library_course;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_file_course;

import java.io.Serializable;

public class ElearningObj implements Serializable{
	public library_course folder =new library_course();
	public library_file file =new library_file();
	public library_file_course fileCourse=new library_file_course();
	public boolean hasSubordinate=false;
	public String onlyPost="";
	/*
	 *  course=课程｜file=文件｜folder=文件夹
	 */
	public String type;
	
	public boolean isDownload=false;
	public boolean isPlaying=false;	
	public boolean isUpload=false;
}
