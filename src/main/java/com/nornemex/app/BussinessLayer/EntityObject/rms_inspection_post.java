/*
 * Links an inspection to a post on a timeline, recording the staff, clerk and user involved; every
 * field is a string that starts empty.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_post implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String inspection_id = "";
    public String staff_id = "";
    public String clerk_id = "";
    public String user_id = "";
    public String timeline_id = "";
    public String post_id = "";
    public String timestamp = "";
    public String status = "";
}
