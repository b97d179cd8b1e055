/*
 * Lighter form of a competitor row, with no promotion, comments or photos. Unlike
 * CompetingDetailInfoObj it does not implement Serializable, so it cannot be used where a
 * Serializable value is required.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Row of the competitor list of a store day (parsed by fastjson); type is "add" for a row
 * added on the phone.
 */
public class CompetingDetailObj {
    private String key_id = "";
    private String key = "";
    private String value1 = "";
    private String quantity = "";
    private String amount = "";
    /**
     * type is stored as given and the "add" value is not checked here; a row from the input keeps
     * the empty default unless the input sets it.
     */
    private String type = "";

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
