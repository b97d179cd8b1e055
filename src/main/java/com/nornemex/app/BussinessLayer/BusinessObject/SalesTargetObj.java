package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Sales target and actual figures of one month (amount/quantity the targets, s_amount and
 * s_quantity the actual sales); sum is the yearly total as decimal text.
 */
public class SalesTargetObj implements Serializable {
    /**
     * The month starts as empty text rather than null, so a month missing from the reply still
     * reads as a string.
     */
    private String month = "";
    /**
     * The four counts are primitive longs, so a reply without one leaves it at 0, never null.
     */
    private long amount;
    private long quantity;
    private long s_amount;
    private long s_quantity;
    // a reply without "sum" still gives a number to BigDecimal
    private String sum = "0";

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public long getS_amount() {
        return s_amount;
    }

    public void setS_amount(long s_amount) {
        this.s_amount = s_amount;
    }

    public long getS_quantity() {
        return s_quantity;
    }

    public void setS_quantity(long s_quantity) {
        this.s_quantity = s_quantity;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }
}
