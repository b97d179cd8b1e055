/*
 * Carries one inspection template with its title, status and audit fields; rms_inspection refers
 * to it through template_id, and every field starts as an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_template implements Serializable {
    public String tenant_id = "";
    public String template_id = "";
    public String title = "";
    public String comments = "";
    public String status = "";
    public String created_date = "";
    public String created_by = "";
    public String modified_date = "";
    public String modified_by = "";
    public String timestamp = "";
}
