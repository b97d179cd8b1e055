/*
 * Holds one editable setting item and supports a snapshot-and-restore cycle: copySelf saves the
 * working fields into the temp fields, backSelf puts them back, and both pass the same call on to
 * every option in optionalArray.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class CoachingAndEcaluationSettiingObj implements Serializable{
	
	public String id = "";
	public String title = "";
	public String content = "";
	/**
	 * Starts as "TRUE-FALSE", but calling backSelf before any copySelf replaces it with temptype's
	 * initial "".
	 */
	public String type = "TRUE-FALSE";
	public String value4 = "";
	public ArrayList imageArray = new ArrayList();
	public ArrayList addImageArray = new ArrayList();
	public ArrayList optionalArray = new ArrayList();
	
	
	public String temptitle = "";
	public String tempcontent = "";
	public String tempid = "";
	public String temptype = "";
	public String tempvalue4 = "";
	public ArrayList tempimageArray = new ArrayList();
	
	
	// 将当前内容保存到临时字段
	public void copySelf(){
		
		this.temptitle = title;
		this.tempcontent = content;
		this.tempid = id;
		this.temptype = type;
		this.tempvalue4 = value4;
		this.tempimageArray = imageArray;
		
		// Every element is cast to OptionObj, so the list must hold only OptionObj instances or a
		// ClassCastException is thrown.
		for (int i = 0 ; i < optionalArray.size(); i++) {
			OptionObj o = (OptionObj)optionalArray.get(i);
			o.copySelf();
		}
		
	}

	// 从临时字段恢复内容，并清空新增图片
	public void backSelf(){
		
		this.title = temptitle;
		this.content = tempcontent;
		this.id = tempid;
		this.type = temptype;
		this.value4 = tempvalue4;
		this.imageArray  = tempimageArray;
        this.addImageArray = new ArrayList();

        for (int i = 0; i < optionalArray.size(); i++) {
            OptionObj o = (OptionObj) optionalArray.get(i);
            o.backSelf();
        }

	}
	
	
	

}
