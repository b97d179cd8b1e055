/*
 * Holds one store clerk's record: clerk, user and people ids, email, clerk and user status, type,
 * last name, photo id, manager, mobile, gender and device lock state. All are strings behind plain
 * getters and setters that store whatever they are given.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ManageStoreClerkObj implements Serializable {

	/**
	 * Unlike most neighbouring records these fields have no initialiser, so each getter returns
	 * null until its setter is called. Calling a method such as equals on that result throws
	 * NullPointerException.
	 */
	private String clerk_id;
	private String user_id;
	private String email;
	private String clerk_status;
	private String users_status;
	private String type;
	private String last_name;
	private String photo_id;
	private String people_id;
	private String manager;
	private String mobile;
	private String device_Lock;// "device_Lock": "0" 0 在线 1 离线

	/**
	 * Declared apart from the other fields but behaves the same way, starting null.
	 */
	private String gender;

	public String getLast_name() {
		return last_name;
	}

	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getPeople_id() {
		return people_id;
	}

	public void setPeople_id(String people_id) {
		this.people_id = people_id;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getClerk_id() {
		return clerk_id;
	}

	public void setClerk_id(String clerk_id) {
		this.clerk_id = clerk_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getClerk_status() {
		return clerk_status;
	}

	public void setClerk_status(String clerk_status) {
		this.clerk_status = clerk_status;
	}

	public String getUsers_status() {
		return users_status;
	}

	public void setUsers_status(String users_status) {
		this.users_status = users_status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Returns the raw string as stored; nothing here converts it to a number or flag.
	 */
	public String getDevice_Lock() {
		return device_Lock;
	}

	public void setDevice_Lock(String device_Lock) {
		this.device_Lock = device_Lock;
	}

}
