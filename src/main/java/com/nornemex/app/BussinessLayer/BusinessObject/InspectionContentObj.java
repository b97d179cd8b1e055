/*
 * Aggregates one inspection's full content for a store: store details, a start and end date with
 * am/pm parts, template and ownership ids, check-in records, check items with their score,
 * tutoring evaluations keyed by string, and hand-over matters. The lists are raw ArrayLists, so
 * their element types rest only on the comments beside them.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InspectionContentObj implements Serializable {
	public String segment_code = "";
	public String store_name = "";
	public String address = "";
	public String telephone = "";
	public double stars = 0;
	public int count = 0;

	public String inspection_id = "";
	public String start_date = "";
	public String start_am_pm = "";

	public String end_date = "";
	public String end_am_pm = "";

	public String template_id = "";
	public String item_title = "";
	public String store_id = "";
	public String tenant_id = "";
	public String completed = "";
	public String created_by = "";

	public ArrayList checkIn = new ArrayList(); // 签到数组 ArrayList<InspectionCheckInObj>

	public double ciScore = 0;
	public ArrayList CheckItems = new ArrayList(); // 审核内容 ArrayList<InspectionCheckItemObj>
	public double eotScore = 0;
	public Map<String, ETObj> EvaluationOfTutoring = new HashMap<String, ETObj>();// 辅导评价
	public ArrayList handOverMatters = new ArrayList();// 事项交接 ArrayList<HandOverMatterObj>

}
