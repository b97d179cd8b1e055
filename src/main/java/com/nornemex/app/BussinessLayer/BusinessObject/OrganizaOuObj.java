/*
 * Adds an employee count to the etms_ou entity; the int starts at 0 and is filled only by
 * setEmployeesNum.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;

import java.io.Serializable;

public class OrganizaOuObj  extends etms_ou implements Serializable {
	private int employeesNum;//员工数

	public int getEmployeesNum() {
		return employeesNum;
	}

	public void setEmployeesNum(int employeesNum) {
		this.employeesNum = employeesNum;
	}
}
