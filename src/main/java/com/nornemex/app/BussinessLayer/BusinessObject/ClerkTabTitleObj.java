/*
 * Holds the text of a title together with the store id, day and clerk id it belongs to; all are
 * strings that start empty and change only through the setters.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ClerkTabTitleObj implements Serializable{
	
	
	private String titleStr = "";
	private String store_id = "";
	private String day = "";
	private String clerk_id = "";
	
	
	public String getTitleStr() {
		return titleStr;
	}
	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getClerk_id() {
		return clerk_id;
	}
	public void setClerk_id(String clerk_id) {
		this.clerk_id = clerk_id;
	}
	
	
	
	
	
}
