/*
 * Holds one store's data for the business layer: the store record, a visit record, a sales record,
 * a list of sales rows, a float monthly total and a market-segmentation record. Every object field
 * starts as a fresh empty instance, so the getters return non-null until a setter is passed null.
 * Setters keep the given reference as it is, and getters return the live field, so a caller that
 * changes the returned list changes this object.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.etms_segmentation;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_sales;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_visits;

import java.io.Serializable;
import java.util.ArrayList;

public class StoreObj implements Serializable {
    private rms_store store = new rms_store();
    private rms_store_visits visitObj = new rms_store_visits();
    private rms_store_sales salesObj = new rms_store_sales();
    /**
     * Sales rows for the month; nothing in this class sums them into monthMoneyStr, so callers set
     * the two separately and must keep them in step.
     */
    private ArrayList<rms_store_sales> monthArray = new ArrayList<>();
    //本月销量合计
    private float monthMoneyStr;
    //市场细分
    private etms_segmentation segObj = new etms_segmentation();

    public etms_segmentation getSegObj() {
        return segObj;
    }

    public void setSegObj(etms_segmentation segObj) {
        this.segObj = segObj;
    }

    public rms_store_sales getSalesObj() {
        return salesObj;
    }

    public void setSalesObj(rms_store_sales salesObj) {
        this.salesObj = salesObj;
    }

    public float getMonthMoneyStr() {
        return monthMoneyStr;
    }

    public void setMonthMoneyStr(float monthMoneyStr) {
        this.monthMoneyStr = monthMoneyStr;
    }

    public ArrayList<rms_store_sales> getMonthArray() {
        return monthArray;
    }

    public void setMonthArray(ArrayList<rms_store_sales> monthArray) {
        this.monthArray = monthArray;
    }

    public rms_store getStore() {
        return store;
    }

    public void setStore(rms_store store) {
        this.store = store;
    }

    public rms_store_visits getVisitObj() {
        return visitObj;
    }

    public void setVisitObj(rms_store_visits visitObj) {
        this.visitObj = visitObj;
    }
}
