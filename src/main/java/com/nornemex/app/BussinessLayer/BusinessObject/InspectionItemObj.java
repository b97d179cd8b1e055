package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Item inside a template. Fields below "type" carry UI state and default to "back", "INACTIVE" and
 * group 1.
 */
public class InspectionItemObj implements Serializable {

	public String title = "";
	public String id="";
	public String superTitle="";
	public String superId ="";
	public int count=0;

	
	public String dictionary_id = "";// ""  dictionary 表
	public String value2 = "";// "INVALID100" 无效 、 有效 100
	public String value3="";//top: "INVALID100"
	public String value4="";//单发不需要的 ：back back_rule:"default value2:INVALID, value3:1"
	public String tenant_id = "";// "sh_dev"
	public int sort = 0;// 0 --》 0234...
	
	
	
	/** inspection_item表的数据 **/
	public ArrayList array=new ArrayList();//ArrayList<InspectionItemSmollObj> 
	
	
	//当前对象都必须有：UI 使用的 字段：
	public String type="back";
	public String category="";
	public String status="INACTIVE";
	public int group=1;
	public boolean isSelect=false;

	/**
	 * Copies the given object's fields but shares its array list rather than copying it.
	 * superTitle, superId and isSelect are left unchanged.
	 */
	public void setInfo(InspectionItemObj obj) {
		title=obj.title;
		id=obj.id;
		count=obj.count;

		dictionary_id = obj.dictionary_id;// ""  dictionary 表
		value2 = obj.value2;// "INVALID100" 无效 、 有效 100
		value3=obj.value3;//top: "INVALID100"
		value4=obj.value4;//单发不需要的 ：back back_rule:"default value2:INVALID, value3:1"
		tenant_id = obj.tenant_id;// "sh_dev"
		sort = obj.sort;// 0 --》 0234...

		// This shares the list, so changes made through either object affect both.
		array=obj.array;//ArrayList<InspectionItemSmollObj>

		type=obj.type;
		category=obj.category;
		status=obj.status;
		group=obj.group;


	}
}
