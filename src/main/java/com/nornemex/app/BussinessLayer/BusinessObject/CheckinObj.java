/*
 * Holds one check-in record as nine private strings, including coordinates, a beacon device value
 * and a location type alongside the id, date, times and creator. All fields start empty and are
 * read and written only through getters and setters that pass values through untouched.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CheckinObj implements Serializable{
	private String checkin_id = "";
	private String checkin_date = "";
	private String checkin_time = "";
	/**
	 * Longitude and latitude are stored as text, not numbers; nothing here parses or range-checks
	 * them, so a caller that needs coordinates must convert and validate them itself.
	 */
	private String checkin_lng = "";
	private String checkin_lat = "";
	private String checkout_time = "";
	private String ibeacon_device = "";
	/**
	 * Free-form string; this class enforces no set of allowed values.
	 */
	private String location_type = "";
	private String created_by = "";

	/**
	 * @Return: checkin_id
	 */
	public String getCheckin_id() {
		// Because every field is initialised to "", a getter returns null only if its setter was
		// given null.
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
	 * @Return: checkin_lng
	 */
	public String getCheckin_lng() {
		return checkin_lng;
	}

	/**
	 * @Param: checkin_lng
	 */
	public void setCheckin_lng(String checkin_lng) {
		this.checkin_lng = checkin_lng;
	}

	/**
	 * @Return: checkin_lat
	 */
	public String getCheckin_lat() {
		return checkin_lat;
	}

	/**
	 * @Param: checkin_lat
	 */
	public void setCheckin_lat(String checkin_lat) {
		this.checkin_lat = checkin_lat;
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
	 * @Return: ibeacon_device
	 */
	public String getIbeacon_device() {
		return ibeacon_device;
	}

	/**
	 * @Param: ibeacon_device
	 */
	public void setIbeacon_device(String ibeacon_device) {
		this.ibeacon_device = ibeacon_device;
	}

	/**
	 * @Return: location_type
	 */
	public String getLocation_type() {
		return location_type;
	}

	/**
	 * @Param: location_type
	 */
	public void setLocation_type(String location_type) {
		this.location_type = location_type;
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
}
