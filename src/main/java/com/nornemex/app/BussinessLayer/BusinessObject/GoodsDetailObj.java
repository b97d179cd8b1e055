/*
 * Holds one SKU line of a store's daily sales: the product and SKU it belongs to, its brand and
 * category, and its price, quantity and amount as strings. The class does not enforce that amount
 * equals unit_price times quantity. A line with unit_price "2.5" and quantity "4" keeps whatever
 * amount it was given rather than "10". Every field defaults to an empty string, so parsing a
 * number from a line that lacks it needs a guard.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One SKU line of a store day's sales (parsed by fastjson from rms_store_sales); type marks a
 * line changed on the phone.
 */
public class GoodsDetailObj implements Serializable {
    private String key_id = "";
    private String product_id = "";
    private String sku_id = "";
    private String sku_name = "";
    private String brand = "";
    private String category = "";
    private String unit_price = "";
    private String quantity = "";
    private String amount = "";
    /**
     * type starts empty unless set; its values are not checked here, so any marker string is
     * accepted.
     */
    private String type = "";

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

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

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
