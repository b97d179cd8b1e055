/*
 * Serializable record of a check-in date, check-in time and check-out time, all strings.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class InspectionCheckInObj implements Serializable {
	public String checkin_date="";
	public String checkin_time="";
	public String checkout_time="";
}
