/*
 * Pairs a key with its value1 text and a status, plus a select flag that starts false. All strings
 * default to "", and with no transient field, Java serialization keeps the flag along with the
 * data.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Dictionary entry of the goods settings (brand, type ...) parsed by fastjson.
 */
public class KeyValueObj implements Serializable {
    private String key = "";
    private String value1 = "";
    /**
     * status is text, so compare it with equals rather than ==.
     */
    private String status = "";
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
