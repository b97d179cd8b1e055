/*
 * Serializable pair of an inspection id and its end date, both strings.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

@SuppressWarnings("serial")
public class InspectionPastObj implements Serializable {

	public String end_date = "";
	public String inspection_id = "";


	
	

	


}
