/*
 * Pairs an rms_logbook_category with a detail string and a key string; all three are private and
 * reached through getters and setters.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_category;

import java.io.Serializable;

public class CustomFieldsObj implements Serializable {

	/**
	 * Created eagerly, so getLogbookCategory returns a non-null object unless a caller sets it to
	 * null.
	 */
	private rms_logbook_category logbookCategory = new rms_logbook_category();
	private String detailStr = "";
	private String keyData = "";

	public String getKeyData() {
		return keyData;
	}

	public void setKeyData(String keyData) {
		this.keyData = keyData;
	}

	public String getDetailStr() {
		return detailStr;
	}

	public void setDetailStr(String detailStr) {
		this.detailStr = detailStr;
	}

	public rms_logbook_category getLogbookCategory() {
		return logbookCategory;
	}

	public void setLogbookCategory(
			rms_logbook_category logbookCategory) {
		this.logbookCategory = logbookCategory;
	}

}
