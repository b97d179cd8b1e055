/*
 * Orders StoreObj items by one numeric store figure chosen by position, ascending or descending
 * according to titleStr, for use with any Comparator-based sort.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;

import java.util.Comparator;

public class CompareStoreList implements Comparator<StoreObj> {
    /**
     * Selects the compared field: 0 is amount, 1 sumamount, 2 per_customer and 3 visits. Any other
     * value makes every pair compare equal.
     */
    private int position;
    /**
     * Only the exact string "由高到低" gives descending order; every other value, including empty,
     * gives ascending.
     */
    private String titleStr;

    public CompareStoreList(int position, String titleStr) {
        this.position = position;
        this.titleStr = titleStr;

    }

    @Override
    public int compare(StoreObj lhs, StoreObj rhs) {
        // Starts at 0 so that equal values, and positions outside 0 to 3, report a tie.
        int flag = 0;
        switch (position) {
            case 0:
                // The sign of the float difference decides the result. Example: amounts 5 and 3
                // give 2, so in descending mode flag is -1 and lhs sorts first; in ascending mode
                // flag is 1 and lhs sorts after.
                float storedifference = lhs.getStore().amount - rhs.getStore().amount;
                if (titleStr.equals("由高到低")) {
                    if (storedifference > 0) {
                        flag = -1;
                    } else if (storedifference < 0) {
                        flag = 1;
                    }
                } else {
                    if (storedifference > 0) {
                        flag = 1;
                    } else if (storedifference < 0) {
                        flag = -1;
                    }
                }
                break;
            case 1:
                // Same sign test as case 0, applied to sumamount.
                float monthdifference = lhs.getStore().sumamount - rhs.getStore().sumamount;
                if (titleStr.equals("由高到低")) {
                    if (monthdifference > 0) {
                        flag = -1;
                    } else if (monthdifference < 0) {
                        flag = 1;
                    }
                } else {
                    if (monthdifference > 0) {
                        flag = 1;
                    } else if (monthdifference < 0) {
                        flag = -1;
                    }
                }
                break;
            case 2:
                float Salesdifference = lhs.getStore().per_customer - rhs.getStore().per_customer;
                if (titleStr.equals("由高到低")) {
                    if (Salesdifference > 0) {
                        flag = -1;
                    } else if (Salesdifference < 0) {
                        flag = 1;
                    }
                } else {
                    if (Salesdifference > 0) {
                        flag = 1;
                    } else if (Salesdifference < 0) {
                        flag = -1;
                    }
                }
                break;
            case 3:
                // visits are subtracted into a float before the same sign test.
                float incrementaldifference = lhs.getStore().visits - rhs.getStore().visits;
                if (titleStr.equals("由高到低")) {
                    if (incrementaldifference > 0) {
                        flag = -1;
                    } else if (incrementaldifference < 0) {
                        flag = 1;
                    }
                } else {
                    if (incrementaldifference > 0) {
                        flag = 1;
                    } else if (incrementaldifference < 0) {
                        flag = -1;
                    }
                }
                break;
        }
        return flag;
    }
}
