/*
 * Holds one row of check-in listing data as ten private strings: tenant, check-in id, date and
 * time, location, creator, checkout time, last name, store name and account name. Each field
 * starts as an empty string, so getters return "" rather than null until a setter runs. Setters
 * store the given value unchanged, with no parsing or validation, so a null or badly formatted
 * value passes straight through to whoever reads it.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CheckinListObj implements Serializable{
	private String tenant_id = "";
	private String checkin_id = "";
	/**
	 * Date and time are kept in separate strings and are never combined or parsed here; any
	 * ordering or comparison has to be done by the caller.
	 */
	private String checkin_date = "";
	private String checkin_time = "";
	private String location_id = "";
	private String created_by = "";
	/**
	 * Stays an empty string unless setCheckout_time is called, so testing for "" tells whether it
	 * has been set to a non-empty value.
	 */
	private String checkout_time = "";
	private String last_name = "";
	private String store_name = "";
	private String account_name = "";

	/**
	 * @Return: tenant_id
	 */
	public String getTenant_id() {
		return tenant_id;
	}

	/**
	 * @Param: tenant_id
	 */
	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

	/**
	 * @Return: checkin_id
	 */
	public String getCheckin_id() {
		return checkin_id;
	}

	/**
	 * @Param: checkin_id
	 */
	public void setCheckin_id(String checkin_id) {
		this.checkin_id = checkin_id;
	}

	/**
	 * @Return: checkin_date
	 */
	public String getCheckin_date() {
		return checkin_date;
	}

	/**
	 * @Param: checkin_date
	 */
	public void setCheckin_date(String checkin_date) {
		this.checkin_date = checkin_date;
	}

	/**
	 * @Return: checkin_time
	 */
	public String getCheckin_time() {
		return checkin_time;
	}

	/**
	 * @Param: checkin_time
	 */
	public void setCheckin_time(String checkin_time) {
		this.checkin_time = checkin_time;
	}

	/**
	 * @Return: location_id
	 */
	public String getLocation_id() {
		return location_id;
	}

	/**
	 * @Param: location_id
	 */
	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	/**
	 * @Return: created_by
	 */
	public String getCreated_by() {
		return created_by;
	}

	/**
	 * @Param: created_by
	 */
	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	/**
	 * @Return: checkout_time
	 */
	public String getCheckout_time() {
		return checkout_time;
	}

	/**
	 * @Param: checkout_time
	 */
	public void setCheckout_time(String checkout_time) {
		this.checkout_time = checkout_time;
	}

	/**
	 * @Return: last_name
	 */
	public String getLast_name() {
		return last_name;
	}

	/**
	 * @Param: last_name
	 */
	public void setLast_name(String last_name) {
		this.last_name = last_name;
	}

	/**
	 * @Return: store_name
	 */
	public String getStore_name() {
		return store_name;
	}

	/**
	 * @Param: store_name
	 */
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	/**
	 * @Return: account_name
	 */
	public String getAccount_name() {
		return account_name;
	}

	/**
	 * @Param: account_name
	 */
	public void setAccount_name(String account_name) {
		this.account_name = account_name;
	}
}
