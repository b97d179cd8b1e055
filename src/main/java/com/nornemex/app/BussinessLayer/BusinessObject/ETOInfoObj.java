/*
 * Holds one assessment answer and supports undo. copySelf snapshots the editable fields into the
 * temp fields and resets savePhotoIdArray. backSelf restores those fields and drops the photos
 * added since the snapshot. copySelf must run before backSelf; without a snapshot, backSelf
 * restores the temp defaults.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ETOInfoObj implements Serializable{
	public String assessment_id="";
	public String title="";
	public String sub_title="";
	public String followup="";
	public String passed="";
	public double stars=0;
	public double score=0;
	public String option_id="";
	public double maxOptionScore=0;
	public String type="";
	public String template_id="";
	public ArrayList sampleArray=new ArrayList();
	public ArrayList photoArray=new ArrayList();	
	public OptionObj optionObj = new OptionObj();

	public ArrayList savePhotoIdArray = new ArrayList();//添加图片的时候保存到该数组中
	public ArrayList upPhotoIdArray = new ArrayList();//上传图片的时候找出数据
	public String conformity = "";
	
	/*******************************以下五个变量用於撤销選項使用**************************/
	public String tempconformity="";
	public String tempassessment_id="";
	public String temptitle="";
	public String tempsub_title="";
	public String tempcomments="";
	/*****************************************************************************/
	
	public String tempfollowup="";
	public String temppassed="";
	public double tempstars=0;
	public double tempscore=0;
	public String tempoption_id="";
	public double tempmaxOptionScore=0;
	public OptionObj tempoptionObj = new OptionObj();
	public String temptype="";
	public String temptemplate_id="";

	public void copySelf(){
		tempassessment_id=assessment_id;
		temptitle=title;
		tempsub_title=sub_title;
		tempfollowup=followup;
		tempstars=stars;
		temppassed=passed;
		tempscore=score;
		tempoption_id=option_id;
		temptype=type;
		temptemplate_id=template_id;
		tempmaxOptionScore  = maxOptionScore;
		
		savePhotoIdArray = new ArrayList();//添加图片的时候保存到该数组中	
		
		// Only the reference is copied, so edits made inside the option object after the snapshot
		// are not reverted by backSelf.
		tempoptionObj=optionObj;
		tempconformity= conformity;
	}
	
	public void backSelf(){
		assessment_id=tempassessment_id;
		title=temptitle ;
		sub_title=tempsub_title;
		followup=tempfollowup;
		stars= tempstars;
		passed =temppassed;
		score=tempscore;
		option_id	=tempoption_id;
		type=temptype;
		template_id=temptemplate_id;
		maxOptionScore = tempmaxOptionScore;
		
		optionObj = tempoptionObj;
		
		conformity = tempconformity ;
		
		// Removes one photo from the end of photoArray for each entry in savePhotoIdArray, which
		// assumes each saved id matches a photo appended since copySelf. Example: 5 photos and 2
		// saved ids leave the first 3. If photoArray holds fewer photos than there are saved ids,
		// remove(-1) throws IndexOutOfBoundsException.
		for(int i=0;i<savePhotoIdArray.size();i++)
			this.photoArray.remove(photoArray.size()-1);
		 
	}

}
