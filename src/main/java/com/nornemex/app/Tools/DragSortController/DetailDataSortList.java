/*
 * Orders detail rows by a numeric column picked by position: 0 uses amount, 1 uses sumamount, and
 * any other position reports every pair as equal. Each value is parsed as an integer after its
 * commas are removed, and the title chooses the direction.
 */
package com.nornemex.app.Tools.DragSortController;

import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataListObj;

import java.util.Comparator;

public class DetailDataSortList implements Comparator<DetailDataListObj> {
	private String titleStr;
	private int position;

	public DetailDataSortList(int position , String titleStr)
	{
		this.position  = position;
		this.titleStr = titleStr;
	}

	@Override
	public int compare(DetailDataListObj u1, DetailDataListObj u2) {
		int flag = -1;
		switch (position)
		{
			case 0:
				// Example: "300" and "1,050" give -750; the "由高到低" title yields 1, so the 1,050
				// row comes first, while any other title yields -1 for ascending order. A value
				// that is not a number makes Integer.valueOf throw NumberFormatException.
				int nameValue = Integer.valueOf(u1.getAmount().replace(",", ""))-(Integer.valueOf(u2.getAmount().replace(",", "")));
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
				int target = Integer.valueOf(u1.getSumamount().replace(",", ""))-Integer.valueOf(u2.getSumamount().replace(",", ""));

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
