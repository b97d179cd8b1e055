/*
 * Holds one dictionary entry: its id, a key, up to four values, a sort position and a status, all
 * as strings, plus an int type. The string fields default to empty. Because sort is text, sorting
 * by it as a string puts "10" before "9" unless the caller parses it first.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Dictionary entry (vacation type, competing brand ...) parsed by fastjson. type is not sent:
 * the list sets 1 for ACTIVE and 2 otherwise.
 */
public class DictionaryDataObj implements Serializable {
    private String dictionary_id = "";
    private String key = "";
    private String value1 = "";
    private String value2 = "";
    private String value3 = "";
    private String value4 = "";
    private String sort = "";
    /**
     * Nothing here ties status to type; changing status later leaves type unchanged until the list
     * sets it again.
     */
    private String status = "";
    /**
     * An int defaults to 0, so a value of 0 means the list has not yet set 1 or 2.
     */
    private int type;

    public String getDictionary_id() {
        return dictionary_id;
    }

    public void setDictionary_id(String dictionary_id) {
        this.dictionary_id = dictionary_id;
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

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    public String getValue4() {
        return value4;
    }

    public void setValue4(String value4) {
        this.value4 = value4;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
