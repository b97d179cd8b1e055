/*
 * Serializable data record of six string fields, each initialised to an empty string, with no
 * methods.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class HandOverMatterSubObj implements Serializable {
	public String category_id = "";
	public String inspection_id = "";
	public String item_id = "";
	public String logbook_id = "";
	public String value1 = "";
	public String value2 = "";
}
