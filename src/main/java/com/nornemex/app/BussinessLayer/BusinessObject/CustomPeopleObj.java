/*
 * Combines everything held about one person entry: user, user-to-unit link, unit, personal record,
 * favourite, email lists, a type string, selection flags and a store clerk object. Every object
 * field starts as a new instance and every list as an empty list, so an object built with the
 * no-argument constructor has no null fields. Getters return the held references and setters
 * replace them, with no copying.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomPeopleObj implements Serializable {


	// 用户的类型
	public String type = "";
	// 用户
	public users user = new users();
	// 组织与用户
	public etms_user_ou user_ou = new etms_user_ou();
	// 组织
	public etms_ou ou = new etms_ou();
	// 个人信息
	public people people = new people();
	// 用来标识是否选择这个用户
	public boolean isSelect = false;
	public etms_favorite favorite = new etms_favorite();
	// 个人电子邮箱的列表
	public ArrayList<Object> emailArray = new ArrayList<>();
	// 个人选中的电子邮箱的标签
	public ArrayList<Object> emailSelectArray = new ArrayList<>();
	public boolean isLastAdd = false;

	public CustomPeopleObj() {
	    
    }

	/**
	 * Private, unlike the fields above, and not set by the eight-argument constructor, so it
	 * always starts as a fresh StoreClerkObj.
	 */
	private StoreClerkObj storeClerkObj = new StoreClerkObj();

	/**
	 * Assigns its arguments as given, nulls included; type, isLastAdd and storeClerkObj keep their
	 * defaults of "", false and a new StoreClerkObj.
	 */
	public CustomPeopleObj(users user, etms_user_ou user_ou, etms_ou ou, people people, boolean isSelect, etms_favorite favorite, ArrayList<Object> emailArray, ArrayList<Object> emailSelectArray) {
		this.user = user;
		this.user_ou = user_ou;
		this.ou = ou;
		this.people = people;
		this.isSelect = isSelect;
		this.favorite = favorite;
		this.emailArray = emailArray;
		this.emailSelectArray = emailSelectArray;
	}

	public users getUser() {
		return user;
	}

	public void setUser(users user) {
		this.user = user;
	}

	/**
	 * Named getUseOu and setUseOu rather than after the field, but reads and writes user_ou.
	 */
	public etms_user_ou getUseOu() {
		return user_ou;
	}

	public void setUseOu(etms_user_ou useOU) {
		this.user_ou = useOU;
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

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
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

	/**
	 * Returns the live list, so edits made through the result change this object's selection list.
	 */
	public ArrayList<Object> getEmailSelectArray() {
		return emailSelectArray;
	}

	public void setEmailSelectArray(ArrayList<Object> emailSelectArray) {
		this.emailSelectArray = emailSelectArray;
	}

	/** @Describe: setter and getter*/
	public StoreClerkObj getStoreClerkObj() {
		return storeClerkObj;
	}
	public void setStoreClerkObj(StoreClerkObj storeClerkObj) {
		this.storeClerkObj = storeClerkObj;
	}
}
