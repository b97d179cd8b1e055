/*
 * Carries one daily record as public mutable fields. Strings start empty, and lastCheck and both
 * lists start as fresh objects, so readers need no null checks unless a caller assigns null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyObj implements Serializable{
	public String active_type="";
	public String title="";
	public String am_pm="";
	public String inst_id="";
	public String date="";
	public String staff_id="";
	public String timestamp="";
	public long duraTime = 0;//相差的时间
	public String firstCheckinTime="";
	public MycheckObj lastCheck = new MycheckObj();
	public ArrayList<String> dailyArray = new ArrayList<String>();
	public ArrayList<MycheckObj> check_typeArray = new ArrayList<MycheckObj>(); 
}
