/*
 * Serializable record of one check-in: an id plus check-in and check-out times, all strings.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class InspectionCheckinInfoObj implements Serializable {
	public String id = "";
	public String checkin_time = "";
	public String checkout_time = "";
}
