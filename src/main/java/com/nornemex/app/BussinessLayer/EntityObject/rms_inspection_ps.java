/*
 * Carries a text entry (contents) added to an inspection by staff, clerk or user; all fields
 * default to an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_ps implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String inspection_id = "";
    public String staff_id = "";
    public String clerk_id = "";
    public String user_id = "";
    public String contents = "";
    public String timestamp = "";
}
