/*
 * Plain serializable row holder with one public field per column of the table. All fields are
 * strings and stay null until assigned.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * Row of the custom_inspection_items table (see custom_inspection_itemsManager).
 */
public class custom_inspection_items implements Serializable {
    public String dictionary_id;
    public String key;
    public String micsll;
    public String tenant_id;
    public String value1;
    public String value2;
    public String value3;
    public String value4;
    public String value5;
    public String value6;
    public String value7;
    public String value8;
    public String value9;
    public String type;
}
