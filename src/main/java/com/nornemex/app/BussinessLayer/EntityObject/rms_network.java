/*
 * Ties a store, product, staff member and user together within a tenant under network_id; every
 * field defaults to an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_network implements Serializable {
    public String tenant_id = "";
    public String network_id = "";
    public String store_id = "";
    public String product_id = "";
    public String staff_id = "";
    public String timestamp = "";
    public String user_id = "";

    public String partial_record = "";
}
