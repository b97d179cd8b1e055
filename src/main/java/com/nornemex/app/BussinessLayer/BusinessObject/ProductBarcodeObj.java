/*
 * Holds one barcode record as six text fields, each starting as "" and set without checks. The
 * class is Serializable with no transient field, so type is kept when an instance is serialized.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A barcode of an SKU (parsed by fastjson from rms_product_barcode); type marks a barcode
 * changed on the phone.
 */
public class ProductBarcodeObj implements Serializable {
    private String key_id = "";
    private String code_id = "";
    /**
     * code_type and type are separate fields, and setting one never changes the other. type stays
     * "" until setType is called.
     */
    private String code_type = "";
    private String code_string = "";
    private String status = "";
    private String type = "";

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    public String getCode_string() {
        return code_string;
    }

    public void setCode_string(String code_string) {
        this.code_string = code_string;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
