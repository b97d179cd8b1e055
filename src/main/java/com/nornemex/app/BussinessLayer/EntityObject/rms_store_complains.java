/*
 * Carries one complaint count for a store, product and sku on a date; quantity and reason_id are
 * floats that default to 0.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store_complains implements Serializable {
    public String tenant_id;
    public String key_id;
    public String store_id;
    public String product_id;
    public String sku_id;

    public String complain_date;
    public float quantity;
    public float reason_id;
    public String timestamp;

    public String partial_record;
}
