/*
 * Pairs a dictionary entry and an inspection item record with raw lists of samples and photos.
 * Both objects start as fresh instances, so neither field begins null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_item;

import java.io.Serializable;
import java.util.ArrayList;

public class ItemsObj implements Serializable {

	public dictionary  dicObj=new dictionary();
	public rms_inspection_item inspectionItem=new rms_inspection_item();
	public ArrayList sampleArray=new ArrayList(); // ArrayList<InspectionItemSmollObj>
	public ArrayList photoArray=new ArrayList(); //ArrayList<InspectionAddItemObj>
}
