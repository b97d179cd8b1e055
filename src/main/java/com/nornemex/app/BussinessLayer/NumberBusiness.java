/*
 * Contains number helpers for display. changeNumber rounds a non-negative integer up to its
 * nearest half step at the second digit, using getUpDateNumberBy to pick that digit. AddDouhao
 * turns a decimal string into US-grouped text with at most one decimal.
 */
package com.nornemex.app.BussinessLayer;

import com.nornemex.app.BussinessLayer.BusinessObject.ChangeTypeObj;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberBusiness {
    public static int changeNumber(int rating)
    {
        int changeRating=0;

        String strRating=String.valueOf(rating);
        int len=strRating.length();
        // For a single digit, 3 becomes 5, while 7 gives count 0 with isSelect true and becomes
        // 10.
        if(len==1)
        {
            ChangeTypeObj isupdate= getUpDateNumberBy(rating);
            if(isupdate.count==0 && isupdate.isSelect) {
                changeRating=10;
            }
            else{
                changeRating= isupdate.count;
            }
        }
        else{
            // For 1234, the head is 1 and the body 2 is below 5, so end becomes "15". Two zeros
            // are then added, giving 1500. For 1789, the head rises to 2, giving 2000. For 95, the
            // result is 100.
            String head=strRating.substring(0,1);
            String body =strRating.substring(1,2);
            int body_number= Integer.valueOf(body);
            ChangeTypeObj isupdate= getUpDateNumberBy(body_number);
            String end="";
            if(isupdate.count==0 && isupdate.isSelect) {
                head=String.valueOf(Integer.valueOf(head)+1);
                end=head+"0";
            }
            else{
                end =head+String.valueOf(isupdate.count);
            }

            for(int i=2;i<len;i++){
                end+="0";
            }
            // If the rounded text exceeds Integer.MAX_VALUE, Integer.valueOf throws. For example,
            // 2147483647 would become 2500000000.
            changeRating =Integer.valueOf(end);
        }

        return changeRating;
    }

    /**
     * Digits 0 to 4 map to count 5, and digits 5 to 9 map to count 0 with isSelect true, meaning a
     * carry into the next digit.
     */
    public static ChangeTypeObj getUpDateNumberBy(int number)
    {
        ChangeTypeObj changeTypeObj=new ChangeTypeObj();
        changeTypeObj.isSelect=false;
        changeTypeObj.count=0;
        if(number<5)
        {
            changeTypeObj.count=5;
            changeTypeObj.isSelect=false;
        }
        else{
            changeTypeObj.count=0;
            changeTypeObj.isSelect=true;
        }

        return changeTypeObj;
    }


    /**
     * 添加逗号
     * */
    public static String AddDouhao(String amount)
    {
        // 通过NumberFormat 来格式化转换
        NumberFormat nf = NumberFormat.getInstance(Locale.US);
        // Non-numeric text makes the BigDecimal constructor throw NumberFormatException, which
        // propagates to the caller.
        BigDecimal num=new BigDecimal(amount);
        // ROUND_UP rounds away from zero at one decimal: 1234.51 becomes 1234.6 and is shown as
        // "1,234.6", while 0.01 becomes 0.1.
        double dayAmount= num.setScale(1, BigDecimal.ROUND_UP).doubleValue();
        String dayAmountStr="";
        if(String.valueOf(dayAmount).equals("0.0") || String.valueOf(dayAmount).equals("0") ) {
            dayAmountStr="0";
        }
        else{
            dayAmountStr =nf.format(dayAmount);
        }
        return  dayAmountStr;
    }
}
