/*
 * Keeps two GoodsAccountedListObj lists, pieArray and array, plus a city list and a total string.
 * pieArray and array stay null until their setters run, whereas cityArray starts empty and
 * allActual starts as "0".
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GoodsAccountedObj 
 * @Description: 商品占比图所需对象类
 *
 */
public class GoodsAccountedObj implements Serializable{
	private String allActual = "0";
	private ArrayList<GoodsAccountedListObj> pieArray;
	private ArrayList<GoodsAccountedListObj> array;
	private List<CityObj>  cityArray = new ArrayList<CityObj>();
	
	public String getAllActual() {
		return allActual;
	}
	public void setAllActual(String allActual) {
		this.allActual = allActual;
	}
	public ArrayList<GoodsAccountedListObj> getPieArray() {
		return pieArray;
	}
	public void setPieArray(ArrayList<GoodsAccountedListObj> pieArray) {
		this.pieArray = pieArray;
	}
	public ArrayList<GoodsAccountedListObj> getArray() {
		return array;
	}
	public void setArray(ArrayList<GoodsAccountedListObj> array) {
		this.array = array;
	}
	public List<CityObj> getCityArray() {
		return cityArray;
	}
	/**
	 * Setters store the list reference passed in, so later changes by the caller show through this
	 * object.
	 */
	public void setCityArray(List<CityObj> cityArray) {
		this.cityArray = cityArray;
	}  
	
}
