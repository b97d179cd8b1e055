/*
 * Holds a competitor product as four strings, each defaulting to an empty string when its key is
 * absent.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Competitor product of the goods management (parsed by fastjson).
 */
public class CompetingGoodsObj {
    private String key_id = "";
    private String key = "";
    private String value1 = "";
    /**
     * status is free text here; the code that reads it decides what its values mean.
     */
    private String status = "";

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
