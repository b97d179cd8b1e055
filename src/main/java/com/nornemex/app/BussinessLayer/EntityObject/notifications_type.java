/*
 * Carries one notification type per tenant as public strings; every field starts as null until
 * something assigns it.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class notifications_type implements Serializable {
    public String notificationtype_id;
    public String tenant_id;
    public String notificationtype_name;
    public String status;
    public String partial_record;
}
