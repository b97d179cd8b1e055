/*
 * Orders employees by their letter with "@" entries first, then letters matching [A-z]+ by
 * String.compareTo, then all other letters, which compare equal among themselves.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;

import java.util.Comparator;

public class DepartingEmployeesSort implements Comparator<EmployeesObj>
{

    @Override
    public int compare(EmployeesObj user1, EmployeesObj user2) {
        int flag;
            if(user1.getLetter().equals("@")||user2.getLetter().equals("@")){
                // "@" against "@" is 0; otherwise exactly one side is "@", and that side gets -1
                // so it sorts first.
                if(user1.getLetter().equals(user2.getLetter())){
                    flag=0;
                }else if(user1.getLetter().equals("@")){
                    flag=-1;
                }else{
                    flag=1;
                }
            }else {


                if (user1.getLetter().matches("[A-z]+")) {
                    if (user2.getLetter().matches("[A-z]+")) {
                        // Example: "C" against "A" gives 2 from compareTo, a positive result that
                        // places "C" after "A".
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
