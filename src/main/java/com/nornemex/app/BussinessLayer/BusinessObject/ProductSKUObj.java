/*
 * Serializable holder for one SKU's id, name, photo id and status, each a String with a getter and
 * setter. Every field starts as the empty string, so a getter returns null only if a setter was
 * given null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * An SKU of a product (parsed by fastjson from rms_product_sku).
 */
public class ProductSKUObj implements Serializable {
    private String sku_id = "";
    private String sku_name = "";
    private String photo_id = "";
    private String status = "";

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
