/*
 * Extends users with a letter field, which is null until set, and a people object that is created
 * empty. One instance therefore carries both the inherited users fields and a people instance.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;

public class DepartingEmployeesObj extends users implements Serializable{
	private String letter;
	private people people = new people();
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public people getPeople() {
		return people;
	}
	public void setPeople(people people) {
		this.people = people;
	}
	
	
}
