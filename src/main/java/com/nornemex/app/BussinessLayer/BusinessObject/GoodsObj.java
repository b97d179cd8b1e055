/*
 * Carries a product's id, name, brand and category as text, together with a select flag. It is
 * Serializable and has no transient field, so an instance can be written out and read back whole,
 * flag included.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Product offered in the goods picker (parsed by fastjson); select marks the chosen one.
 */
public class GoodsObj implements Serializable {
    private String product_id = "";
    private String product_name = "";
    private String brand = "";
    private String category = "";
    /**
     * select starts false and changes only through setSelect. Nothing here clears the flag on
     * other instances when one is marked, so keeping a single choice is up to the caller.
     */
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
