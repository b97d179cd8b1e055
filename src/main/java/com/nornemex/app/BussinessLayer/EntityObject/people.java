/*
 * Carries one person record, linked to another object through reference_obj and reference_id;
 * dates such as birthday are held as strings, and every field starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class people implements Serializable {
    public String people_id;
    public String tenant_id;
    public String reference_obj;
    public String reference_id;
    public String first_name;
    public String last_name;
    public String gender;
    public String birthday;
    public String company;
    public String category;
    public String photo_id;
    public String timestamp;

    public String partial_record;
}
