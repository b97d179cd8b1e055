/*
 * Holds a chart title, an untyped data list, a selection flag that defaults to true, and a maximum
 * count.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * 竞品的视图对象
 */
public class CompeteChartObjOc {

	public String titleStr = "";
	public ArrayList dataArray = new ArrayList();
	public boolean isSelect = true;
	public double maxCount = 0;

	public CompeteChartObjOc() {

	}
}
