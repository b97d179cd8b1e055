/*
 * Groups a segmentation, a managed store and text values for money, count and year into one
 * serializable object. The objects start as fresh instances and the strings as "", so the getters
 * return non-null values until a setter stores null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;

import java.io.Serializable;

public class StoreManagerSalesObj implements Serializable{
    private etms_segmentation segObj = new etms_segmentation();
    private ManageStoreObj storeObj = new ManageStoreObj();
    /**
     * Money, count and year are kept as text, so a caller needing numbers must parse them, and the
     * empty default does not parse.
     */
    private String moneyStr = "";
    private String countStr = "";
    private String year = "";


    public etms_segmentation getSegObj() {
        return segObj;
    }

    public void setSegObj(etms_segmentation segObj) {
        this.segObj = segObj;
    }

    public String getMoneyStr() {
        return moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public ManageStoreObj getStoreObj() {
        return storeObj;
    }

    /**
     * Stores the passed reference without copying it.
     */
    public void setStoreObj(ManageStoreObj storeObj) {
        this.storeObj = storeObj;
    }
}
