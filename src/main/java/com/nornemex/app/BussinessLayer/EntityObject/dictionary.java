/*
 * Plain serializable row holder with one public field per column of the table. String fields stay
 * null until assigned.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * Row of the dictionary table (see dictionaryManager).
 */
public class dictionary implements Serializable {
    public String tenant_id;
    public String dictionary_id;
    public String category;
    public String key;
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;
    public String value8;
    public String product_id;
    public String product_version;
    /**
     * The only non-string field; being a float, it reads 0 rather than null when it is not set.
     */
    public float sort;
    public String status;
    public String timestamp;

    public String partial_record;
}
