/*
 * Combines a user, a people record and an organisational unit in public fields created up front,
 * plus a letter string.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;

public class CompanyMemberObj implements Serializable{
	public users userObj = new users();
	public people peopleObj = new people();
	public etms_ou ouObj  = new etms_ou();

	/**
	 * Unlike the other fields, letter has no initializer and stays null until setLetter is called.
	 */
	private String letter;
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	

}
