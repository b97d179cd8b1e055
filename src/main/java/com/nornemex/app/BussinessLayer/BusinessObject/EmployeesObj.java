/*
 * Groups the records for one employee entry (user, user-ou link, ou, people, favorite) with
 * selection and mail state. All of these are created non-null, so getters return non-null until a
 * setter receives null. emailArray and emailSelectArray are independent lists, so removing an
 * address from one does not touch the other.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.util.ArrayList;

public class EmployeesObj implements Serializable{
	/**
	 * letter has no initial value, so getLetter returns null until setLetter runs.
	 */
	private String letter;
	public users user = new users();
	public etms_user_ou user_ou = new etms_user_ou();
	public etms_ou ou = new etms_ou();
	public people people = new people();
	public boolean isSelect = false;
	public etms_favorite favorite = new etms_favorite();
	public ArrayList<Object> emailArray = new ArrayList<Object>();//存放所有的邮箱
	public ArrayList<Object> emailSelectArray = new ArrayList<Object>();//存放选中的邮箱
	
	public boolean isLastAdd=false;//用来标记发邮件时，最后一个添加项
	public boolean isManager=false;//用来标记发邮件时，该用户是否为经理
	public String getLetter() {
		return letter;
	}
	public void setLetter(String letter) {
		this.letter = letter;
	}
	public users getUser() {
		return user;
	}
	public void setUser(users user) {
		this.user = user;
	}
	/**
	 * getStaff returns user_ou, the same object that setUserOu replaces.
	 */
	public etms_user_ou getStaff() {
		return user_ou;
	}
	public void setUserOu(etms_user_ou userOU) {
		this.user_ou = userOU;
	}	
	public void setStaff(etms_staff staff) {
		this.user_ou = user_ou;
	}
	public etms_ou getOu() {
		return ou;
	}
	public void setOu(etms_ou ou) {
		this.ou = ou;
	}
	public people getPeople() {
		return people;
	}
	public void setPeople(people people) {
		this.people = people;
	}
	/**
	 * isSelect() and setSelect read and write the public isSelect field, so direct field writes
	 * and setter calls are interchangeable.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public etms_favorite getFavorite() {
		return favorite;
	}
	public void setFavorite(etms_favorite favorite) {
		this.favorite = favorite;
	}
	public ArrayList<Object> getEmailArray() {
		return emailArray;
	}
	public void setEmailArray(ArrayList<Object> emailArray) {
		this.emailArray = emailArray;
	}
	public ArrayList<Object> getEmailSelectArray() {
		return emailSelectArray;
	}
	public void setEmailSelectArray(ArrayList<Object> emailSelectArray) {
		this.emailSelectArray = emailSelectArray;
	}
	
}
