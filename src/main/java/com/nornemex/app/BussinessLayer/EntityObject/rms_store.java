/*
 * Carries one store: identity, codes, location, segment, contact and audit fields, followed by
 * float figures such as sumamount, amount, completed, per_customer, stars and visits. String
 * fields have no initializer, so unset ones are null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store implements Serializable {
    public String tenant_id;
    public String store_id;
    public String store_name;
    public String primary_territory;
    public String parent_store;
    public String store_type;
    public String address;
    public String postcode;
    public String website;
    public String telephone;
    public String province_id;
    public String province_name;
    public String city_id;
    public String city_name;
    public String county_id;
    public String photo_id;
    public String segment_id;
    public String segment_name;
    public String segment_code;
    public String comments;
    public String status;
    public String created_date;
    public String created_by;
    public String modified_date;
    public String modified_by;
    public String timestamp;

    /**
     * As primitive floats these can never be null; a missing value reads as 0, the same as a real
     * zero.
     */
    public float sumamount;
    public float amount;
    public float completed;
    public float per_customer;
    public float stars;
    public float visits;

    public String store_code;
    public String store_name_py;

    public String partial_record;
}
