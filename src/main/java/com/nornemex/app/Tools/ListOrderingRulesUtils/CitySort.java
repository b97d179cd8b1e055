/*
 * Orders cities by letter: "@" entries come first, then letters matching [A-z]+ in
 * String.compareTo order, then every other letter, and those others tie among themselves.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;

import java.util.Comparator;

public class CitySort implements Comparator<StoreCityObj>
{

    @Override
    public int compare(StoreCityObj user1, StoreCityObj user2)
    {
        int flag;
        // With one side "@": "@" against "@" is 0, "@" as user1 gives -1, and "@" only as user2
        // gives 1.
        if(user1.getLetter().equals("@")||user2.getLetter().equals("@")){
            if(user1.getLetter().equals("@")){
                flag=user2.getLetter().equals("@")?0:-1;
            }else{
                flag=1;
            }
        }else {
            // A non-letter first side sorts after a letter second side.
            if (user1.getLetter().matches("[A-z]+")) {
                if (user2.getLetter().matches("[A-z]+")) {
                    flag = user1.getLetter().compareTo(user2.getLetter());
                } else {
                    flag = -1;
                }
            } else {
                flag = user2.getLetter().matches("[A-z]+") ? 1 : 0;
            }
        }
        return flag;
    }

}
