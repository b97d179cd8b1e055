/*
 * Serializable bundle of five lists and one string, each reached through a getter and setter that
 * pass references straight through. Every list starts as an empty ArrayList, so getters return a
 * non-null list until a setter is given null. Getters hand out the live list, so a caller that
 * adds to it changes this object's contents, and setters replace the list without copying.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class AllEmployeesRoasterObj implements Serializable{

	private ArrayList<SchedulingObj> employeesSchedulingArry = new ArrayList<SchedulingObj>();
	private ArrayList<EmployeesNameObj> employeesArry = new ArrayList<EmployeesNameObj>();
	/**
	 * Both of these lists hold ShiftInfoObj elements but are kept apart, so filling one leaves the
	 * other empty.
	 */
	private ArrayList<ShiftInfoObj> schedulingInfoArry = new ArrayList<ShiftInfoObj>();
	private ArrayList<ShiftInfoObj> shiftListArry = new ArrayList<ShiftInfoObj>();
	private ArrayList<NotesInfoObj> notesInfoArry = new ArrayList<NotesInfoObj>();
	
	/**
	 * Starts empty rather than null.
	 */
	private String parameterValue =  "";
	
	public ArrayList<SchedulingObj> getEmployeesSchedulingArry() {
		return employeesSchedulingArry;
	}
	public void setEmployeesSchedulingArry(
			ArrayList<SchedulingObj> employeesSchedulingArry) {
		this.employeesSchedulingArry = employeesSchedulingArry;
	}
	public ArrayList<EmployeesNameObj> getEmployeesArry() {
		return employeesArry;
	}
	public void setEmployeesArry(ArrayList<EmployeesNameObj> employeesArry) {
		this.employeesArry = employeesArry;
	}
	public ArrayList<ShiftInfoObj> getSchedulingInfoArry() {
		return schedulingInfoArry;
	}
	public void setSchedulingInfoArry(ArrayList<ShiftInfoObj> schedulingInfoArry) {
		this.schedulingInfoArry = schedulingInfoArry;
	}
	public ArrayList<NotesInfoObj> getNotesInfoArry() {
		return notesInfoArry;
	}
	public void setNotesInfoArry(ArrayList<NotesInfoObj> notesInfoArry) {
		this.notesInfoArry = notesInfoArry;
	}
	public String getParameterValue() {
		return parameterValue;
	}
	public void setParameterValue(String parameterValue) {
		this.parameterValue = parameterValue;
	}
	public ArrayList<ShiftInfoObj> getShiftListArry() {
		return shiftListArry;
	}
	public void setShiftListArry(ArrayList<ShiftInfoObj> shiftListArry) {
		this.shiftListArry = shiftListArry;
	}
}
