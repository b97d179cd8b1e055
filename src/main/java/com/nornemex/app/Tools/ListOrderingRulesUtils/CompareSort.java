/*
 * Orders people by the letter of their attached store clerk object: "@" first, then letters
 * matching [A-z]+ in String.compareTo order, then every other letter, which tie among themselves.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;

import java.util.Comparator;

public class CompareSort implements Comparator<CustomPeopleObj>
{
    @Override
    public int compare(CustomPeopleObj user1, CustomPeopleObj user2)
    {
        int flag;
        // Equal letters here can only both be "@", giving 0; otherwise whichever side holds "@"
        // goes first.
        if(user1.getStoreClerkObj().getLetter().equals("@")||user2.getStoreClerkObj().getLetter().equals("@")){
            if(user1.getStoreClerkObj().getLetter().equals(user2.getStoreClerkObj().getLetter())){
                flag=0;
            }else if(user1.getStoreClerkObj().getLetter().equals("@")){
                flag=-1;
            }else{
                flag=1;
            }
        }else {
            // Example: "Li" against "3" gives -1 and "3" against "Zh" gives 1, while "Ab" against
            // "Ac" falls to compareTo and gives -1.
            if (user1.getStoreClerkObj().getLetter().matches("[A-z]+")) {
                if (user2.getStoreClerkObj().getLetter().matches("[A-z]+")) {
                    flag = user1.getStoreClerkObj().getLetter().compareTo(user2.getStoreClerkObj().getLetter());
                } else {
                    flag = -1;
                }
            } else if (user2.getStoreClerkObj().getLetter().matches("[A-z]+")) {
                flag = 1;
            } else {
                flag = 0;
            }
        }
        return flag;
    }



}
