/*
 * Groups one check category's items in dataArray with counters for selections and for conforming
 * and non-conforming results. copySelf saves its own fields and then each item's, and backSelf
 * restores them in the same way, so a whole category rolls back together. Every dataArray element
 * must be an InspectionCheckItemInfoObj, or the cast throws ClassCastException.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class InspectionCheckItemObj implements Serializable{
	public String key="";
	public String value1="";
	public double score=0;
	public int count=0;

	public int checkCount=0;           //选中得数量  控制全选button显示改变
	public int tempcheckCount=0;
	public int conformityCount=0;      //“符合” 数量
	public int tempconformityCount=0;
	public int notconformityCount=0;  //“不符合” 数量
	public int nottempconformityCount=0;

	public ArrayList dataArray=new ArrayList();//ArrayList<InspectionCheckItemInfoObj>


public void copySelf() {
	tempkey=key;
	 tempvalue1=value1;
	 tempcount=count;
	 tempscore=score;
	 
	 tempcheckCount=checkCount;
	 tempconformityCount=conformityCount;
	 nottempconformityCount=notconformityCount;

	 // The cascade covers only the items present now. backSelf walks the list as it stands later,
	 // so an item added in between is restored to its own temp defaults.
	 for (int i = 0; i < dataArray.size(); i++) {
		 InspectionCheckItemInfoObj infoObj=(InspectionCheckItemInfoObj) dataArray.get(i);
		 infoObj.copySelf();
	}
}

public void backSelf() {
	key=tempkey;
	 value1=tempvalue1;
	 count=tempcount;
	 score=tempscore;
	 
	 checkCount=tempcheckCount;
	 conformityCount=tempconformityCount;
	 notconformityCount=nottempconformityCount;

	 for (int i = 0; i < dataArray.size(); i++) {
		 InspectionCheckItemInfoObj infoObj=(InspectionCheckItemInfoObj) dataArray.get(i);
		 infoObj.backSelf();
	}
}

public String tempkey="";
public String tempvalue1="";
public int tempcount=0;
public double tempscore=0;

}
