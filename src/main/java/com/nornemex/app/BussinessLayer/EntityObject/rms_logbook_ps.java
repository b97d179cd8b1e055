/*
 * Carries a text entry added to a logbook entry, joined by log_id. Unlike rms_inspection_ps it
 * also has partial_record, and all fields start empty.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_logbook_ps implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String log_id = "";
    public String staff_id = "";
    public String clerk_id = "";
    public String user_id = "";
    public String contents = "";
    public String timestamp = "";

    public String partial_record = "";
}
