/*
 * Holds a clerk-level record whose dataArray items are ETOInfoObj, and cascades undo. copySelf
 * snapshots this object's fields and then each item's, and backSelf restores them in the same way.
 * Every dataArray element must be an ETOInfoObj, or the cast throws ClassCastException.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ETObj implements Serializable{
	public String key_id="";
	public String clerk_id="";
	public String coaching="";
	public String followup="";
	public String clerk_name="";
	public ArrayList dataArray=new ArrayList();
	public double score=0;
	public String tempkey_id="";
	public String tempclerk_id="";
	public String tempcoaching="";
	public String tempfollowup="";
	public String tempclerk_name="";
	public double tempscore=0;
	public void copySelf(){
		tempkey_id=key_id;
		tempclerk_id=clerk_id;
		tempcoaching=coaching;
		tempfollowup=followup;
		tempclerk_name=clerk_name;
		tempscore=score;
		for(int i=0;i<dataArray.size();i++){
			ETOInfoObj obj=(ETOInfoObj)dataArray.get(i);
			obj.copySelf();
		}
	}
	
	public void backSelf(){
		key_id=tempkey_id;
		clerk_id=tempclerk_id ;
		coaching=tempcoaching;
		followup=tempfollowup;
		clerk_name= tempclerk_name;
		score =tempscore;
		for(int i=0;i<dataArray.size();i++){
			ETOInfoObj obj=(ETOInfoObj)dataArray.get(i);
			obj.backSelf();
		}
		
	}
}
