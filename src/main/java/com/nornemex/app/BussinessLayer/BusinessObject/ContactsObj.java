/*
 * Holds two lists, departments as OrganizaOuObj and people as CustomPeopleObj, both starting
 * empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 公司联系人（OU和People的组合）
 */
public class ContactsObj implements Serializable {

	public ArrayList <OrganizaOuObj> deptArray = new ArrayList<>();
	public ArrayList <CustomPeopleObj> peopleArray = new ArrayList<>();

}
