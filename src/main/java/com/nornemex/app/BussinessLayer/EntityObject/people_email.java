/*
 * Carries one email address for a person, joined to people through people_id; is_default is a
 * string flag, and every field defaults to null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class people_email implements Serializable {
    public String email_id;
    public String tenant_id;
    public String people_id;
    public String email;
    public String category;
    public String is_default;
    public String timestamp;

    public String partial_record;
}
