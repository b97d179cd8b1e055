/*
 * Holds five public strings about an institution, all null until assigned.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class DailyAddInstitutionsEntity implements Serializable {

	public String net_id;
	public String inst_name;
	public String hits;
	public String type;
	public String inst_id;
}
