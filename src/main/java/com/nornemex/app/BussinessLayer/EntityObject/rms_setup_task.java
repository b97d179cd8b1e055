/*
 * Carries one task within a store setup, joined to rms_setup by setup_id and grouped by stage_id,
 * with planned and actual start and end dates as strings. sort is a float defaulting to 0, and the
 * other fields start as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_setup_task implements Serializable {
    public String setup_id;
    public String tenant_id;
    public String task_id;
    public String stage_id;
    public String status;
    public String owner;
    public String actual_start_date;
    public String planned_start_date;
    public String actual_end_date;
    public String planned_end_date;
    public float sort;
    public String title;
    public String type;
    public String comments;
    public String created_date;
    public String created_by;
    public String modified_date;
    public String modified_by;
    public String timestamp;
}
