/*
 * Stores two strings, both empty by default, behind plain getters and setters; values stay as
 * text, so any numeric parsing is left to callers.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class AmountandNumberObj implements Serializable{

    private String amountStr = "";
    private String numberStr = "";

    public String getAmountStr() {
        return amountStr;
    }

    public void setAmountStr(String amountStr) {
        this.amountStr = amountStr;
    }

    public String getNumberStr() {
        return numberStr;
    }

    public void setNumberStr(String numberStr) {
        this.numberStr = numberStr;
    }
}
