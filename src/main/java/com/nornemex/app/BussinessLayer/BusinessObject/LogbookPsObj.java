/*
 * Holds one user's comment entry: user and tenant ids, comment text, a list of image items, a
 * timestamp, a last name and a photo id. Fields are private, start as empty strings or an empty
 * list, and are reached through plain getters and setters that store references without copying
 * them.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class LogbookPsObj implements Serializable {

	private String user_id = "";
	private String tenant_id = "";
	private String comments = "";
	private ArrayList<ImageItem> photosArry = new ArrayList<ImageItem>();
	private String timestamp = "";
	private String last_name = "";
	private String photo_id = "";

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	/**
	 * Returns the live list, so adding or removing images through it changes this object.
	 */
	public ArrayList<ImageItem> getPhotosArry() {
		return photosArry;
	}

	public void setPhotosArry(ArrayList<ImageItem> photosArry) {
		this.photosArry = photosArry;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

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

	public String getTenant_id() {
		return tenant_id;
	}

	public void setTenant_id(String tenant_id) {
		this.tenant_id = tenant_id;
	}

}
