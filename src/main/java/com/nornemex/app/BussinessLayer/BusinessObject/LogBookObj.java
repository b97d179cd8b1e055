/*
 * Aggregates one logbook entry: the logbook record, its dictionary entry and category, a list of
 * ps records, custom fields, photo items, flags for whether a title, a time and a key are present,
 * plus creator and date text. Every field is private and starts non-null. Getters hand out and
 * setters store references directly, so a list returned by a getter can be changed in place.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_category;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_ps;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Suppresses the missing serialVersionUID warning. Serializing an instance also needs every
 * contained object, including ImageItem and the entity records, to be Serializable, or Java throws
 * NotSerializableException.
 */
@SuppressWarnings("serial")
public class LogBookObj implements Serializable {

	private rms_logbook logbook = new rms_logbook();
	private dictionary dictionaryObj = new dictionary();
	private ArrayList<rms_logbook_ps> psArray = new ArrayList<rms_logbook_ps>();
	private ArrayList<CustomFieldsObj> fieldArray = new ArrayList<CustomFieldsObj>();
	private ArrayList<ImageItem> photoArray = new ArrayList<ImageItem>();
	private rms_logbook_category categoryObj = new rms_logbook_category();
	/**
	 * The three flags start false and change only through their setters.
	 */
	private boolean haveTitle = false;
	private boolean haveTime = false;
	private boolean hasKey = false;
	/**
	 * createPeople and dateStr start as empty strings rather than null.
	 */
	private String createPeople="";
	private String dateStr="";

	public boolean isHasKey() {
		return hasKey;
	}

	public void setHasKey(boolean hasKey) {
		this.hasKey = hasKey;
	}

	public String getCreatePeople() {
		return createPeople;
	}

	public void setCreatePeople(String createPeople) {
		this.createPeople = createPeople;
	}

	public rms_logbook getLogbook() {
		return logbook;
	}

	public void setLogbook(rms_logbook logbook) {
		this.logbook = logbook;
	}

	public ArrayList<rms_logbook_ps> getPsArray() {
		return psArray;
	}

	public void setPsArray(ArrayList<rms_logbook_ps> psArray) {
		this.psArray = psArray;
	}

	public ArrayList<CustomFieldsObj> getFieldArray() {
		return fieldArray;
	}

	public void setFieldArray(ArrayList<CustomFieldsObj> fieldArray) {
		this.fieldArray = fieldArray;
	}

	public rms_logbook_category getCategoryObj() {
		return categoryObj;
	}

	public void setCategoryObj(rms_logbook_category categoryObj) {
		this.categoryObj = categoryObj;
	}

	public boolean isHaveTitle() {
		return haveTitle;
	}

	public void setHaveTitle(boolean haveTitle) {
		this.haveTitle = haveTitle;
	}

	public boolean isHaveTime() {
		return haveTime;
	}

	public void setHaveTime(boolean haveTime) {
		this.haveTime = haveTime;
	}

	public dictionary getDictionaryObj() {
		return dictionaryObj;
	}

	public void setDictionaryObj(dictionary dictionaryObj) {
		this.dictionaryObj = dictionaryObj;
	}

	public String getDateStr() {
		return dateStr;
	}

	public void setDateStr(String dateStr) {
		this.dateStr = dateStr;
	}

	public ArrayList<ImageItem> getPhotoArray() {
		return photoArray;
	}

	public void setPhotoArray(ArrayList<ImageItem> photoArray) {
		this.photoArray = photoArray;
	}
	

}
