/*
 * Holds one sales line as plain strings, filled property by property through its setters, so every
 * field starts as an empty string and stays so when the input lacks its key. Numbers such as
 * quantity and amount stay text: code that sums or charts them must parse them and handle the
 * empty default, which Double.parseDouble rejects.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One product line of a clerk's sales report (parsed by fastjson from detailArray).
 */
public class ClerkSalesObj implements Serializable {
    private String key_id = "";
    private String product_id = "";
    private String product_name = "";
    private String brand = "";
    private String category = "";
    /**
     * Quantity and amount are set independently; nothing here checks that they agree or that they
     * are numeric.
     */
    private String quantity = "";
    private String amount = "";
    /**
     * type is stored as given and is not checked against any set of values.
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

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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
