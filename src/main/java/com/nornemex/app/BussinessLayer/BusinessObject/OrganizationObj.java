/*
 * Pairs a department list with a people list; the constructor creates both empty, so they are
 * non-null unless reassigned.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class OrganizationObj implements Serializable {
	public ArrayList<OrganizaOuObj> deptArray ;//部门列表
	public ArrayList<EmployeesObj> peopleArray ;//人员列表

	public OrganizationObj() {
		this.deptArray = new ArrayList<OrganizaOuObj>();
		this.peopleArray = new ArrayList<EmployeesObj>();
	}
}
