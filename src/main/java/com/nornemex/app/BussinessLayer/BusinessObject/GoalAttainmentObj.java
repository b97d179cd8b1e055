/*
 * Holds two store lists, actual and target series, a city list and a total string. storesArray and
 * storesListArray start null. The actual, target and city lists start empty, and allActual starts
 * as "0".
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoalAttainmentObj implements Serializable{
	private ArrayList<GoalAttainmentListObj> storesArray;
	private ArrayList<GoalAttainmentListObj> storesListArray;
	private ArrayList actualArray = new ArrayList();;
	private ArrayList targetArray = new ArrayList();
	/**
	 * allActual is a string, so a caller that sums values must format the total itself; the "0"
	 * default parses cleanly as a number.
	 */
	private String allActual = "0";
	private List<CityObj>  cityArray = new ArrayList<CityObj>();
	public ArrayList<Double> getActualArray() {
		return actualArray;
	}
	public void setActualArray(ArrayList actualArray) {
		this.actualArray = actualArray;
	}
	/**
	 * The getter hands back the raw list typed as ArrayList<Double> without a check, so elements
	 * must be Double for reads to succeed.
	 */
	public ArrayList<Double> getTargetArray() {
		return targetArray;
	}
	public void setTargetArray(ArrayList targetArray) {
		this.targetArray = targetArray;
	}
	public String getAllActual() {
		return allActual;
	}
	public void setAllActual(String allActual) {
		this.allActual = allActual;
	}
	public ArrayList<GoalAttainmentListObj> getStoresArray() {
		return storesArray;
	}
	public void setStoresArray(ArrayList<GoalAttainmentListObj> storesArray) {
		this.storesArray = storesArray;
	}
	public ArrayList<GoalAttainmentListObj> getStoresListArray() {
		return storesListArray;
	}
	public void setStoresListArray(ArrayList<GoalAttainmentListObj> storesListArray) {
		this.storesListArray = storesListArray;
	}
	public List<CityObj> getCityArray() {
		return cityArray;
	}
	public void setCityArray(List<CityObj> cityArray) {
		this.cityArray = cityArray;
	} 
	
}
