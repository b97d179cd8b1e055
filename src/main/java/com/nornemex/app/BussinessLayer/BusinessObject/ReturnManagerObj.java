/*
 * Returns a raw ArrayList of unchecked element type plus selectCount, which starts at -1 so an
 * unset count differs from a real count of 0.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

public class ReturnManagerObj {

    private ArrayList arrayList =  new ArrayList();
    private int selectCount = -1;

    public ArrayList getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList arrayList) {
        this.arrayList = arrayList;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
