/*
 * Orders goal rows by a numeric column picked by position: 0 uses actual, 1 uses target, and any
 * other position reports every pair as equal. Each value is parsed as an integer after its commas
 * are removed, and the title chooses the direction.
 */
package com.nornemex.app.Tools.DragSortController;

import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;

import java.util.Comparator;

public class CompareAttainmentList implements Comparator<GoalAttainmentListObj> {
	private String titleStr;
	private int position;
	
	public CompareAttainmentList(int position , String titleStr)
	{
		this.position  = position;
		this.titleStr = titleStr;
	}
	
	@Override
	public int compare(GoalAttainmentListObj u1, GoalAttainmentListObj u2) {
        int flag = -1;
		switch (position) 
		{
		case 0:
			// Example: "2,000" and "500" give 1500; the "由高到低" title yields -1, putting 2,000
			// first, while any other title yields 1 for ascending order. A value that is not a
			// number makes Integer.valueOf throw NumberFormatException.
			int nameValue = Integer.valueOf(u1.getActual().replace(",", ""))-(Integer.valueOf(u2.getActual().replace(",", "")));
			if(titleStr.equals("由高到低"))
			{
				
				if(nameValue>0)
				{
					flag=-1;
				}
				else if(nameValue==0)
				{
					flag=0;
				}else 
				{
					flag=1;
				}
			}
			else
			{
				if(nameValue>0)
				{
					flag=1;
				}
				else if(nameValue==0)
				{
					flag=0;
				}else 
				{
					flag=-1;
				}
			}
			break;
		case 1:
			int target = Integer.valueOf(u1.getTarget().replace(",", ""))-Integer.valueOf(u2.getTarget().replace(",", ""));
			
			if(titleStr.equals("由高到低"))
			{
				
				if(target>0)
				{
					flag=-1;
				}
				else if(target==0)
				{
					flag=0;
				}else 
				{
					flag=1;
				}
			}
			else
			{
				if(target>0)
				{
					flag=1;
				}
				else if(target==0)
				{
					flag=0;
				}else 
				{
					flag=-1;
				}
			}
			break;
		default:
			flag=0;
			break;
		}
		return flag;
	}

}
