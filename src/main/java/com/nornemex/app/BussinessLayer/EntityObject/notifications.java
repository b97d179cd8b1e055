/*
 * Carries one notification as public string fields, with flags such as unread also held as
 * strings; no field has an initializer, so each starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class notifications implements Serializable {
    public String notification_id;
    public String tenant_user;
    public String category;
    public String message;
    public String contents;
    public String status;
    public String unread;
    public String timestamp;

    public String partial_record;
}
