/*
 * Pairs a title string with a double value, defaulting to "" and 0.0.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class PieChartObj implements Serializable {
	public String titleStr = "";
	public double content = 0.0;
	
}
