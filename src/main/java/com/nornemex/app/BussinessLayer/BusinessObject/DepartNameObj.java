/*
 * Pairs an organisation-unit id and a department name, both null until set, with an etms_ou object
 * that starts as a fresh instance. The setters are independent, so setting ou_id leaves ouObj
 * unchanged.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;

import java.io.Serializable;

public class DepartNameObj implements Serializable{
	private String ou_id;
	private String departmentName;
	private etms_ou ouObj = new etms_ou();
	
	public String getOu_id() {
		return ou_id;
	}
	public void setOu_id(String ou_id) {
		this.ou_id = ou_id;
	}
	public String getDepartmentName() {
		return departmentName;
	}
	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public etms_ou getOuObj() {
		return ouObj;
	}

	public void setOuObj(etms_ou ouObj) {
		this.ouObj = ouObj;
	}
	
}
