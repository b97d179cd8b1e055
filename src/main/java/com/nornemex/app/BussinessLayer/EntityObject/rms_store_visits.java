/*
 * Carries visit and deal counts for a store on one date as floats defaulting to 0; the strings
 * start as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store_visits implements Serializable {
    public String tenant_id;
    public String key_id;
    public String store_id;

    public String visit_date;
    public float visits;
    public float deals;
    public String timestamp;

    public String partial_record;
}
