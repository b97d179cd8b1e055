/*
 * Holds one inspection sub-item with its images, options, selection state and type. setInfo
 * overwrites this object's fields from another instance.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectionItemSmollObj implements Serializable {
	public String value1="";
	public String title="";
	public String id="";
	public String demand="";
	public String value4="";//单发不需要的 ：back back_rule:"default value2:INVALID, value3:1"
	public String value5="";//1.0 or “” 单发不需要的 ：back back_rule:"default value2:INVALID, value3:1, value5: 1.0"
	public String tenant_id="";
	public int sort=0;
	public String dictionary_id="";
	
	
	public ArrayList imageArray=new ArrayList(); //ArrayList<InspectionItemPhotosObj>
	public ArrayList addImageArray=new ArrayList(); //ArrayList<InspectionItemPhotosObj>
	public ArrayList<String> upLoadImageIdArray=new ArrayList<String>();   //存取每一个选中的审核项 这次行上传的图片id 保存成功时 根据这个id组更改数组中保存的id字段（上传的图片，如果保存成功了，再次上传时 如果删除，不用走请求了，此数组里数据直接删除，如果保存失败了，也不用制定这个数组了）

	
	
	public ArrayList optionArray=new ArrayList();//ArrayList<InspectionItemOptionObj>  --》dictinoary  option
	


	public boolean isSelect=false;
	public String type="back";

	/**
	 * Copies the scalar fields and the selection state from obj. A null obj throws
	 * NullPointerException on the first read.
	 */
	public void setInfo(InspectionItemSmollObj obj) {
		
		 value1=obj.value1;
		 value4=obj.value4;
		 value5=obj.value5;
		 tenant_id=obj.tenant_id;
		 sort=obj.sort;
		 dictionary_id=obj.dictionary_id;
		 title=obj.title;
		 id=obj.id;
		 demand=obj.demand;
		
		 // These lists are shared by reference, so later edits to imageArray or optionArray show
		 // in both objects. addImageArray and upLoadImageIdArray are not copied and keep this
		 // object's own contents.
		 imageArray=obj.imageArray;
		 optionArray=obj.optionArray;
		 isSelect=obj.isSelect;
		 type=obj.type;


		 
		 
	}
	
}
