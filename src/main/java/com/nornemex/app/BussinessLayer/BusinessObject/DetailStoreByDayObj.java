/*
 * Holds one day of a store's sales: the date, the amount, the number of deals and the amount per
 * customer, each as text that defaults to empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * One day of a store's sales (parsed by fastjson from "array").
 */
public class DetailStoreByDayObj {
    private String date = "";
    private String amount = "";
    private String deals = "";
    /**
     * per_customer is stored as given and is not computed from amount and deals. With amount "100"
     * and deals "4" it holds whatever value was sent; it does not produce 25 on its own.
     */
    private String per_customer = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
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
}
