/*
 * Holds one product: its codes, its brand and category both as ids and as names, a status, and the
 * list of its SKUs. brand and brand_name, and category and category_name, are set separately, and
 * nothing here checks that a name matches its id. Because the class is Serializable, serializing a
 * product also serializes every ProductSKUObj in skuArray, which requires that class to be
 * Serializable too. There is no serialVersionUID, so the JVM derives one from the fields.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product with its SKUs (parsed by fastjson from rms_product); skuArray starts empty and is
 * filled from rms_product_sku.
 */
public class GoodsInfoObj implements Serializable {
    private String product_id = "";
    private String product_code = "";
    private String product_name = "";
    private String brand = "";
    private String brand_name = "";
    private String category = "";
    private String category_name = "";
    private String status = "";
    /**
     * Has only a getter, so the one list lives with the object. SKUs are added through the
     * returned reference, and an empty list means none have been added yet.
     */
    private ArrayList<ProductSKUObj> skuArray = new ArrayList<>();

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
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

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ProductSKUObj> getSkuArray() {
        return skuArray;
    }
}
