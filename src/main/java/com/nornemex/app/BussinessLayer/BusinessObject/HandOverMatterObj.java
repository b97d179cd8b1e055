/*
 * Serializable record of one hand-over matter: ids, values, titles and contents as strings that
 * default to empty, plus two raw lists, one for sub-entries and one for UI rows.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class HandOverMatterObj implements Serializable {
	public String category_id = "";
	public String completed = "";
	public String log_id = "";
	public String sub_category_id = "";
	public String value1 = "";
	public String value2 = "";

	public ArrayList array = new ArrayList(); // 此处的array数组 <HandOverMatterSubObj >
	public String title = "";
	public String subTitle = "";

	public ArrayList itemTitleArray = new ArrayList(); // UI辅助作用，itemTitleArray<HandOverMatterObj>
	public String contents = "";
	public String last_name = "";
}
