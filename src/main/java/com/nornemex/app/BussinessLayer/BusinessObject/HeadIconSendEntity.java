/*
 * Carries one map from a string key to a list of integer ids as a single Serializable object, with
 * a plain getter and setter.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeadIconSendEntity implements Serializable {
	/**
	 * 存放每个cardview的用户id
	 */
	public Map<String ,ArrayList<Integer>> iconMap=new HashMap<String, ArrayList<Integer>>();

	/**
	 * The initial empty HashMap is always replaced here by the reference passed in, not a copy, so
	 * a null argument leaves the field null.
	 */
	public HeadIconSendEntity(Map<String, ArrayList<Integer>> iconMap) {
		this.iconMap = iconMap;
	}

	public Map<String, ArrayList<Integer>> getIconMap() {
		return iconMap;
	}

	public void setIconMap(Map<String, ArrayList<Integer>> iconMap) {
		this.iconMap = iconMap;
	}
}
