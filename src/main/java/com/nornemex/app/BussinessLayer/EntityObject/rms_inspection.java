/*
 * Carries one inspection of a store by a staff member, tied to a template and group, with start
 * and end dates each paired with a separate am/pm string. Every field defaults to an empty string,
 * never null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection implements Serializable {
    public String tenant_id = "";
    public String inspection_id = "";
    public String start_date = "";
    public String start_am_pm = "";
    public String end_date = "";
    public String end_am_pm = "";
    public String store_id = "";
    public String staff_id = "";
    public String user_id = "";
    public String comments = "";
    public String status = "";
    public String created_date = "";
    public String created_by = "";
    public String modified_date = "";
    public String modified_by = "";
    public String timestamp = "";
    public String template_id = "";
    public String group_id = "";
    /**
     * completed and planned are strings, not booleans.
     */
    public String completed = "";
    public String planned = "";
}
