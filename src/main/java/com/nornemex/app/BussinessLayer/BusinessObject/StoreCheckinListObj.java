/*
 * Pairs one store location with its list of check-in records, so both travel as one serializable
 * value.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreCheckinListObj implements Serializable {

    private StoreLocationObj storeObj = new StoreLocationObj();
    /**
     * Starts empty, and the getter returns this same list, so callers adding check-ins change this
     * object.
     */
    private ArrayList<CheckinObj> arrayList = new ArrayList<>();

    public ArrayList<CheckinObj> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CheckinObj> arrayList) {
        this.arrayList = arrayList;
    }

    public StoreLocationObj getStoreObj() {
        return storeObj;
    }

    public void setStoreObj(StoreLocationObj storeObj) {
        this.storeObj = storeObj;
    }
}
