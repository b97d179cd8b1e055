/*
 * Holds a title, a selection flag defaulting to false and a count defaulting to zero.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class ChangeTypeObj implements Serializable{
	
	public String titleStr = "";
	public boolean isSelect = false;
	public int count;
}
