/*
 * Serializable holder for one day's figures: date and sale_date, a target amount, an actual amount
 * and a rate. All are Strings that start empty, with a getter and setter each.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Daily sales target and actual amount of a store (parsed by fastjson from "array").
 */
public class SalesTargetSecondObj implements Serializable {
    private String date = "";
    private String sale_date = "";
    private String targetAmount = "";
    private String actualAmount = "";
    /**
     * rate is stored as given and is not computed here from actualAmount and targetAmount, so it
     * can disagree with them once either is changed through its setter.
     */
    private String rate = "";

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
    }

    public String getTargetAmount() {
        return targetAmount;
    }

    public void setTargetAmount(String targetAmount) {
        this.targetAmount = targetAmount;
    }

    public String getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(String actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
