/*
 * Carries one sales figure for a store, product and sku on a sale date. amount, quantity, deals
 * and per_customer are floats defaulting to 0, and strings start empty.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store_sales implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String store_id = "";
    public String product_id = "";
    public String sku_id = "";
    public String sale_date = "";
    public float amount = 0;
    public float quantity = 0;
    public float deals = 0;
    public float per_customer = 0;
    public String timestamp = "";

    public String partial_record = "";
}
