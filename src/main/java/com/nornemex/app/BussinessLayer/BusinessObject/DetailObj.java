/*
 * Holds six string fields for one entry behind plain getters and setters. Each field starts as an
 * empty string, so getters return empty text rather than null until a setter is given null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class DetailObj implements Serializable{
	private String storeName = "";
	private String iconText = "";
	/**
	 * backColor and iconText are kept as raw strings. No format is checked here, so whatever the
	 * caller stores is returned unchanged.
	 */
	private String backColor = "";
	private String logID = "";
	private String createDate = "";
	private String inspection_id = "";
	public String getInspection_id() {
		return inspection_id;
	}
	public void setInspection_id(String inspection_id) {
		this.inspection_id = inspection_id;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getIconText() {
		return iconText;
	}
	public void setIconText(String iconText) {
		this.iconText = iconText;
	}
	public String getBackColor() {
		return backColor;
	}
	public void setBackColor(String backColor) {
		this.backColor = backColor;
	}
	public String getLogID() {
		return logID;
	}
	public void setLogID(String logID) {
		this.logID = logID;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
