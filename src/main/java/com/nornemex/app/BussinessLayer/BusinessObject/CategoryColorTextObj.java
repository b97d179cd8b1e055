/*
 * Stores a colour string, an int array and a text string behind getters and setters, all starting
 * null since none is initialized; the array is passed by reference in both directions.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class CategoryColorTextObj implements Serializable{

	private String colorStr;
	private int[] icon_color;
	private String icon_text;
	
	public int[] getIcon_color() {
		return icon_color;
	}
	public void setIcon_color(int[] icon_color) {
		this.icon_color = icon_color;
	}
	public String getIcon_text() {
		return icon_text;
	}
	public void setIcon_text(String icon_text) {
		this.icon_text = icon_text;
	}
	public String getColorStr() {
		return colorStr;
	}
	public void setColorStr(String colorStr) {
		this.colorStr = colorStr;
	}
	
	
}
