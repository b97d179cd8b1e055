/*
 * Holds a store list, an actual series, a city list and a total string. storesArray is null until
 * set, while the other lists start empty and allActual starts as "0".
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: GoodsAccountedInfoObj 
 * @Description: 商品占比图所用对象类
 *
 */
public class GoodsAccountedInfoObj implements Serializable{
	private ArrayList<GoodsAccountedListObj> storesArray;
	private ArrayList actualArray = new ArrayList();;
	private String allActual = "0";
	private List<CityObj>  cityArray = new ArrayList<CityObj>();
	/**
	 * The raw list is typed as ArrayList<Double> on the way out without a check, so any non-Double
	 * element throws ClassCastException only when read.
	 */
	public ArrayList<Double> getActualArray() {
		return actualArray;
	}
	public void setActualArray(ArrayList actualArray) {
		this.actualArray = actualArray;
	}
	public String getAllActual() {
		return allActual;
	}
	public void setAllActual(String allActual) {
		this.allActual = allActual;
	}
	public ArrayList<GoodsAccountedListObj> getStoresArray() {
		return storesArray;
	}
	public void setStoresArray(ArrayList<GoodsAccountedListObj> storesArray) {
		this.storesArray = storesArray;
	}
	public List<CityObj> getCityArray() {
		return cityArray;
	}
	public void setCityArray(List<CityObj> cityArray) {
		this.cityArray = cityArray;
	} 
	
}
