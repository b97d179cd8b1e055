/*
 * Bundles three lists: DetailDataListObj rows, CityObj entries and etms_segmentationObj entries.
 * Each is created empty, so getters never return null unless a setter is given null. Setters keep
 * the list reference they receive instead of copying it, so later changes by the caller show
 * through.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DetailDataObj implements Serializable{
	private ArrayList<DetailDataListObj> array = new ArrayList<DetailDataListObj>();
	private List<CityObj>  cityArray = new ArrayList<CityObj>();
	private List<etms_segmentationObj> segmentArray = new ArrayList<etms_segmentationObj>();
	
	public ArrayList<DetailDataListObj> getArray() {
		return array;
	}
	public void setArray(ArrayList<DetailDataListObj> array) {
		this.array = array;
	}
	public List<CityObj> getCityArray() {
		return cityArray;
	}
	public void setCityArray(List<CityObj> cityArray) {
		this.cityArray = cityArray;
	}
	public List<etms_segmentationObj> getSegmentArray() {
		return segmentArray;
	}
	public void setSegmentArray(List<etms_segmentationObj> segmentArray) {
		this.segmentArray = segmentArray;
	}
	
	
}
