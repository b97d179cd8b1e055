/*
 * Holds one check item's answer (score, stars, pass state, chosen option, comments) with its
 * sample and photo lists, and lets an edit be undone. copySelf saves the scalar fields and the
 * option reference into the temp fields and starts a fresh savePhotoIdArray. backSelf writes them
 * back and drops as many trailing photos as savePhotoIdArray then holds. copySelf must therefore
 * run before an edit starts, and backSelf only when that edit is cancelled; sampleArray and
 * upPhotoIdArray are never saved or restored.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectionCheckItemInfoObj implements Serializable{
	public String category_id="";
	public String item_id="";//item_id 显示：右侧checkItem的title
	public String comments="";
	public double score=0;
	public double stars=0;
	public String passed="";//0  1  2 (0_丑null(80)_合格score=80;1_优(100)_完全符合score=100;2_良(90)_不符合score=90)
	public String option_id="";
	public String title="";//title 显示：右侧panel的title
	public String sub_title="";
	public String type="";
	public double maxOptionScore=0;
	public String conformity="";
	
	public OptionObj optionObj=new OptionObj();// 这里没有提供option数组只有option_id 所以返回的数据里可能没有这个数组
	
	public ArrayList sampleArray=new ArrayList();//ArrayList<InspectionItemSmollObj>
	public ArrayList photoArray=new ArrayList();// ArrayList<InspectionAddItemObj>
	public ArrayList savePhotoIdArray=new ArrayList();   //存取每一个选中的审核项 上次保存成功的图片id 删除时 根据这个id组删除图片
	public ArrayList upPhotoIdArray=new ArrayList();  //存取每一个选中的审核项 这次行上传的图片id 保存成功时 根据这个id组更改数组中保存的id字段（上传的图片，如果保存成功了，再次上传时 如果删除，不用走请求了，此数组里数据直接删除，如果保存失败了，也不用制定这个数组了）
	
public void copySelf() {
	
	 tempcategory_id=category_id;
	 tempitem_id=item_id;
	 tempcomments=comments;
	 tempscore=score;
	 tempstars=stars;
	 temppassed=passed;
	 tempoption_id=option_id;
	 temptitle=title;
	 tempsub_title=sub_title;
	 temptype=type;
	 tempmaxOptionScore=maxOptionScore;
	 // Only the reference is saved, so changes made inside the same OptionObj instance are not
	 // undone by backSelf.
	 tempoptionObj=optionObj;
	 tempconformity=conformity;
	 // backSelf removes one trailing photo for each entry added to this list after this point.
	 savePhotoIdArray=new ArrayList();
}

public void backSelf() {
	category_id=tempcategory_id;
	 item_id=tempitem_id;
	 comments=tempcomments;
	 score=tempscore;
	 stars=tempstars;
	 passed=temppassed;
	 option_id=tempoption_id;
	 title=temptitle;
	 sub_title=tempsub_title;
	 type=temptype;
	 conformity=tempconformity;
	 maxOptionScore=tempmaxOptionScore;
	 optionObj=tempoptionObj;
	 
	 // Removes from the end of photoArray: 5 photos and 2 ids leave the first 3. If there are more
	 // ids than photos, remove(-1) on the emptied list throws IndexOutOfBoundsException.
	 for (int i = 0; i < savePhotoIdArray.size(); i++) {
		photoArray.remove(photoArray.size()-1);
	}
}

/**
 * Written by copySelf and read by backSelf. Before the first copySelf they hold their defaults, so
 * backSelf would then reset the fields to empty strings and zero.
 */
public String tempcategory_id="";
public String tempitem_id="";
public String tempcomments="";
public double tempscore=0;
public double tempstars=0;
public String temppassed="";
public String tempoption_id="";
public String temptitle="";
public String tempsub_title="";
public String temptype="";
public double tempmaxOptionScore=0;
public OptionObj tempoptionObj=new OptionObj();
public String tempconformity="";


}
