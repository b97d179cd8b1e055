package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.CompanyMemberObj;

import java.util.Comparator;

/**
 * Orders members with "@" letters first, then alphabetic letters in string order, then all others.
 */
public class MembersSort implements Comparator<CompanyMemberObj> {
    @Override
    public int compare(CompanyMemberObj user1, CompanyMemberObj user2) {
        int flag = 0;
        // Neither letter is "@". If the first letter is non-alphabetic it sorts after the second,
        // unless both are non-alphabetic, in which case they are equal.
        if(!user1.getLetter().equals("@")&&!user2.getLetter().equals("@")){
            // [A-z] also matches the ASCII characters between 'Z' and 'a', such as '[' and '_'.
            if(!user1.getLetter().matches("[A-z]+")){
                flag=user2.getLetter().matches("[A-z]+")?1:0;
            }else{
                if(user2.getLetter().matches("[A-z]+")){
                    flag=user1.getLetter().compareTo(user2.getLetter());
                }else{
                    flag=-1;
                }
            }
        }else{
            // At least one letter is "@". When both are "@", the result is 0.
            if(!user1.getLetter().equals("@")){
                flag=1;
            }else{
                flag=user2.getLetter().equals("@")?0:-1;
            }
        }

        return flag;
    }
}
