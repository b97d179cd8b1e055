/*
 * Serializable container for one summary object, one application object, three lists and an
 * integer count, each behind a getter and setter. All objects and lists are created up front, so
 * getters return non-null values on a new instance; getters return the live objects, and setters
 * store caller references without copying.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttendanceSummaryObj implements Serializable{

	private ResultSummaryObj summaryObj = new ResultSummaryObj();
	private ResultApplicationObj applicationObj = new ResultApplicationObj();
	private List<ResultInfoObj> infoObj = new ArrayList<ResultInfoObj>();
	private List<SchedulingObj> infoDayObj = new ArrayList<SchedulingObj>();
	private List<CheckFirstLastObj> checkObj = new ArrayList<CheckFirstLastObj>();
	/**
	 * Starts at zero and is not computed from the lists; it changes only through setSum, so it can
	 * differ from any list's size.
	 */
	private int sum = 0;

	public ResultSummaryObj getSummaryObj() {
		return summaryObj;
	}

	public void setSummaryObj(ResultSummaryObj summaryObj) {
		this.summaryObj = summaryObj;
	}

	public ResultApplicationObj getApplicationObj() {
		return applicationObj;
	}

	public void setApplicationObj(ResultApplicationObj applicationObj) {
		this.applicationObj = applicationObj;
	}

	public List<ResultInfoObj> getInfoObj() {
		return infoObj;
	}

	public void setInfoObj(List<ResultInfoObj> infoObj) {
		this.infoObj = infoObj;
	}

	public List<CheckFirstLastObj> getCheckObj() {
		return checkObj;
	}

	public void setCheckObj(List<CheckFirstLastObj> checkObj) {
		this.checkObj = checkObj;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public List<SchedulingObj> getInfoDayObj() {
		return infoDayObj;
	}

	public void setInfoDayObj(List<SchedulingObj> infoDayObj) {
		this.infoDayObj = infoDayObj;
	}
	
	
}
