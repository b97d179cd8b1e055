/*
 * Carries one logbook entry for a store, classified by category and sub-category and credited to
 * staff, clerk or user. completed is a string flag, and every field starts as null rather than
 * empty.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_logbook implements Serializable {
    public String tenant_id;
    public String log_id;
    public String category_id;
    public String sub_category_id;
    public String contents;
    public String store_id;
    public String staff_id;
    public String clerk_id;
    public String user_id;
    public String group_id;
    public String completed;
    public String status;
    public String timestamp;
    public String created_date;
    public String created_by;
    public String modified_date;
    public String modified_by;

    public String partial_record;
}
