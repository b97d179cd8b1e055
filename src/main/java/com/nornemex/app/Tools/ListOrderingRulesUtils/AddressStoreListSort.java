/*
 * Comparator that puts entries whose letter matches [A-z]+ first, in String.compareTo order, then
 * all other non-"@" letters as ties, and entries with letter "@" last.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;

import java.util.Comparator;

public class AddressStoreListSort implements Comparator<AddressStoreListObj>
{

    @Override
    public int compare(AddressStoreListObj user1, AddressStoreListObj user2)
    {
        int flag;
        // If either side is "@", that side sorts after the other; two "@" entries are equal.
        if(user1.getLetter().equals("@")||user2.getLetter().equals("@")){
            if(user1.getLetter().equals("@")){
                flag=user2.getLetter().equals("@")?0:1;
            }else{
                flag=-1;
            }
        }else{
            // compareTo is case-sensitive by code point, so "B" (66) sorts before "a" (97); two
            // non-matching, non-"@" letters compare as 0.
            if(user1.getLetter().matches("[A-z]+")) {
                if(!user2.getLetter().matches("[A-z]+")){
                    flag = -1;
                }else{
                    flag=user1.getLetter().compareTo(user2.getLetter());
                }
            }else{
                flag=user2.getLetter().matches("[A-z]+")?1:0;
            }
        }
        return flag;
    }

}
