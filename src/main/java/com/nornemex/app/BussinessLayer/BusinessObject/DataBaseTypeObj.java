/*
 * Pairs a display string and its underlying type value with a selection flag and a library object.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.library;

public class DataBaseTypeObj {
	public String showStr=""; //显示的字段
	public String type="";//真正的值， 种类(date=日期｜tag=标签)
	public boolean  isSelect=false;
	public library libraryObj=new library();
	
}
