/*
 * Holds three String fields that start empty and a boolean flag that starts false.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class custom_assessment_item implements Serializable {

	public String title ="";
	public String type ="";
	public String assessment_id ="";
	public boolean isSelect=false;
}
