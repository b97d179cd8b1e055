/*
 * Holds an inspection template with UI state (type, status, group, isSelect), two template ids and
 * raw item lists; setInfo overwrites this object's fields from another template.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InspetionTemplateObj implements Serializable {
	
	
	
	public String type="back";
	public String title="";
	public String id="";
	public String comtent="";//inspection template_id 
	public String template_id="";//inspection_ps template_id
	public String tenant_id="";
	public String status="INACTIVE";
	public int group=1;
	public ArrayList array=new ArrayList();//此处的array数组应该是 ArrayList<InspectionItemObj> 
	public ArrayList array2=new ArrayList();
	
	public boolean isSelect=false;



	/**
	 * array is shared by reference with obj, while array2 and isSelect are not copied and keep
	 * this object's values.
	 */
	public void setInfo(InspetionTemplateObj obj) {
		type = obj.type;
		title = obj.title;
		id = obj.id;
		comtent = obj.comtent;
		template_id = obj.template_id;
		tenant_id = obj.tenant_id;
		status = obj.status;
		group = obj.group;
		array = obj.array;
	}
}
