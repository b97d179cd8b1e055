/*
 * Groups one week's table data: a week name, the scheduling entries, the employee name entries,
 * and the dates of that week as Joda DateTime values. The lists start empty, and each setter
 * replaces the list reference rather than copying into the existing list.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class ClassTableObj implements Serializable{
	
	private String weekName = "";
	private ArrayList <SchedulingObj> schedulingArry = new ArrayList<>();
	private ArrayList <EmployeesNameObj> employeesNameArry = new ArrayList<>();
	/**
	 * Declared as List, unlike the two ArrayList fields, so setWeekArry accepts any List
	 * implementation, including an unmodifiable one.
	 */
	private List<DateTime> weekArry = new ArrayList<>();
	
	public String getWeekName() {
		return weekName;
	}
	public void setWeekName(String weekName) {
		this.weekName = weekName;
	}
	
	public ArrayList<SchedulingObj> getSchedulingArry() {
		return schedulingArry;
	}
	public void setSchedulingArry(ArrayList<SchedulingObj> schedulingArry) {
		this.schedulingArry = schedulingArry;
	}
	public ArrayList<EmployeesNameObj> getEmployeesNameArry() {
		return employeesNameArry;
	}
	public void setEmployeesNameArry(ArrayList<EmployeesNameObj> employeesNameArry) {
		this.employeesNameArry = employeesNameArry;
	}
	public List<DateTime> getWeekArry() {
		return weekArry;
	}
	public void setWeekArry(List<DateTime> weekArry) {
		this.weekArry = weekArry;
	}

	
	
}
