/*
 * Carries goal-attainment data: a store list, actual and target series, and a total held as the
 * string "0" by default. storesArray has no initializer, so getStoresArray returns null until it
 * is set.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class GoalAttainmentInfoObj implements Serializable{
	private ArrayList<GoalAttainmentListObj> storesArray;
	private ArrayList actualArray = new ArrayList();;
	private ArrayList targetArray = new ArrayList();
	private String allActual = "0";
	/**
	 * The raw list is returned as ArrayList<Double> without a check, so a non-Double element fails
	 * with ClassCastException only when it is read as Double.
	 */
	public ArrayList<Double> getActualArray() {
		return actualArray;
	}
	public void setActualArray(ArrayList actualArray) {
		this.actualArray = actualArray;
	}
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
 
}
