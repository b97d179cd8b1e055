/*
 * Holds a course name, number and sub value as public strings that start empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CourseObj implements Serializable{
	
	public String courseName = "";
	public String courseNum = "";
	public String courseSub = "";
	
	public CourseObj(){
		
	}

}
