/*
 * Serializable summary of one inspection: address, location, store, tenant and user ids, date with
 * am/pm, completion flag, title, last name and a raw list of check-in records.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectionInfoObj implements Serializable {
	public String address = "";
	public String am_pm = "";
	public String date_time = "";
	public ArrayList checkIn = new ArrayList(); // ArrayList<InspectionCheckinInfoObj>
	public String completed = "";
	public String inspection_id = "";
	public String last_name = "";
	public String location_id = "";
	public String location_name = "";
	public String store_id = "";
	public String tenant_id = "";
	public String title = "";
	public String user_id = "";
}
