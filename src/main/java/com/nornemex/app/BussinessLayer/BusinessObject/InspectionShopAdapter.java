/*
 * Bundles a store object with title and content strings, a template id, an edit flag, a dictionary
 * entry, user, person and inspection-ps records, a count, a type and a height. Unlike its
 * neighbours it is not Serializable, and photoIdArray starts null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_ps;
import com.nornemex.app.BussinessLayer.EntityObject.users;

public class InspectionShopAdapter {

	public RmsStore storeObj=new RmsStore();
	public String titleStr="";
	public String contentStr="";
	public String subContentStr="";//最后一个数组，显示审核日期
	public String template_id= "";
	public Boolean editBool= true;
	public dictionary dicObj=new dictionary();
	public int count=0;
	public String type="";
	public String[]photoIdArray;
	public users user=new users();
	public rms_inspection_ps inspectionPs=new rms_inspection_ps();
	public people myPeople=new people();
	public int height=0;
	
}
