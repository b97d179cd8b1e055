package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One option of a LIST field of a logbook item: category (the field's dictionary), key and value1.
 */
public class AlternativeObj implements Serializable {
    private String category = "";
    private String key = "";
    private String value1 = "";

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
}
