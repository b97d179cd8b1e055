/*
 * Holds one row as six text fields, with a getter and setter for each and nothing else. Every
 * String starts as "", so an instance built with the no-argument constructor returns no null
 * unless a setter is handed one.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * SKU row of a store's goods list (parsed by fastjson).
 */
public class GoodsListManageObj {
    private String key_id = "";
    private String product_name = "";
    private String sku_name = "";
    private String photo_id = "";
    /**
     * unit_price is text, so callers must parse it. The empty default makes Double.parseDouble and
     * new BigDecimal throw NumberFormatException. BigDecimal keeps a value such as "0.10" exact,
     * where a double would not.
     */
    private String unit_price = "";
    private String status = "";

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
