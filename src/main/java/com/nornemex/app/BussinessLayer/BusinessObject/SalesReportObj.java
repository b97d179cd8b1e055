/*
 * Holds one sales report: key id, store id, clerk's last name, sale date, the target, deals,
 * per_customer, quantity and amount figures, and a list of ClerkSalesObj lines. Every String
 * starts empty. store_id and last_name have setters only, so this class stores them but never
 * returns them.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * A clerk's sales report of one day with its product lines (detailArray, empty until set).
 */
public class SalesReportObj {
    private String key_id = "";
    private String store_id = "";
    private String last_name = "";
    private String sale_date = "";
    /**
     * target through amount are text, so any total or comparison needs a parse that allows for the
     * empty default.
     */
    private String target = "";
    private String deals = "";
    private String per_customer = "";
    private String quantity = "";
    private String amount = "";
    private ArrayList<ClerkSalesObj> detailArray = new ArrayList<>();

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getDeals() {
        return deals;
    }

    public void setDeals(String deals) {
        this.deals = deals;
    }

    public String getPer_customer() {
        return per_customer;
    }

    public void setPer_customer(String per_customer) {
        this.per_customer = per_customer;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<ClerkSalesObj> getDetailArray() {
        return detailArray;
    }

    /**
     * Stores the caller's list itself, not a copy, in place of the empty one made with the object.
     * Passing null makes getDetailArray return null.
     */
    public void setDetailArray(ArrayList<ClerkSalesObj> detailArray) {
        this.detailArray = detailArray;
    }
}
