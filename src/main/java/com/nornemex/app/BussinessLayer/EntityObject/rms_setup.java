/*
 * Carries one store setup project, with its owner, status, address and planned and actual start,
 * end and opening dates, all held as strings. lease_free_days and sqm are primitive floats that
 * default to 0 and can never be null; every other field has no initializer and starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_setup implements Serializable {
    public String setup_id;
    public String tenant_id;
    public String title;
    public float lease_free_days;
    public String handover_from_ll;
    public String owner;
    public String status;
    public String planned_openning_date;
    public String actual_openning_date;
    public String finance_account_open;
    public String openning_date;
    public float sqm;
    public String address;
    public String planned_start_date;
    public String actual_start_date;
    public String planned_end_date;
    public String actual_end_date;
    public String comments;
    public String created_date;
    public String created_by;
    public String modified_date;
    public String modified_by;
    public String timestamp;
}
