/*
 * Orders cities by letter: entries whose letter is "@" come first, then letters matching [A-z]+ in
 * String.compareTo order, then all others, which compare equal to each other.
 */
package com.nornemex.app.Tools.DragSortController;

import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;

import java.util.Comparator;

public class ServiceCitySort implements Comparator<CityObj> {

	@Override
	public int compare(CityObj user1, CityObj user2) {
		int flag = -1;
		
		 if(user1.getLetter().equals("@")||user2.getLetter().equals("@"))
		 {
			if(user1.getLetter().equals(user2.getLetter()))
			{
				return 0;
			}
			// Reached when exactly one letter is "@": if it is user2's, this returns 1; if it is
			// user1's, control falls through to return flag, which is -1.
			if(!user1.getLetter().equals("@"))
			{
				return 1;
			}
		 }
		 else
		 {
			 if(!user1.getLetter().matches("[A-z]+"))
			 {
				 return user2.getLetter().matches("[A-z]+") ? 1 : 0;
			 }
			 else
			 {
				 if(user2.getLetter().matches("[A-z]+"))
				 {
					 return user1.getLetter().compareTo(user2.getLetter());  
				 }
			 }
		 }
		return flag;   
	}

}
