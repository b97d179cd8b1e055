/*
 * Serializable description of one SKU: its id, code and name, its product, specification, unit
 * name and price, sale and free flags, photo id and status, plus a list of barcode objects. The
 * twelve String fields start empty and use getter and setter pairs. The barcode list is created
 * empty with the object and has only a getter, so it is filled by adding to the list that getter
 * returns.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An SKU in full (parsed by fastjson) with its barcodes (barcodeObjs, empty until the sync adds
 * them).
 */
public class SKUInfoObj implements Serializable {
    private String sku_id = "";
    private String sku_code = "";
    private String sku_name = "";
    private String product_id = "";
    private String product_name = "";
    private String specification = "";
    private String unit_name = "";
    /**
     * unit_price is text, so arithmetic on it needs a parse, and an unset price holds the empty
     * string.
     */
    private String unit_price = "";
    /**
     * for_sale and for_free are Strings rather than booleans, so any test on them is a text
     * comparison, and an unset one reads as empty.
     */
    private String for_sale = "";
    private String for_free = "";
    private String photo_id = "";
    private String status = "";
    private ArrayList<ProductBarcodeObj> barcodeObjs = new ArrayList<>();

    public String getSku_id() {
        return sku_id;
    }

    public void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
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

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(String unit_price) {
        this.unit_price = unit_price;
    }

    public String getFor_sale() {
        return for_sale;
    }

    public void setFor_sale(String for_sale) {
        this.for_sale = for_sale;
    }

    public String getFor_free() {
        return for_free;
    }

    public void setFor_free(String for_free) {
        this.for_free = for_free;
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

    /**
     * Hands out the list held in the field, not a copy, so changes made through it stay with this
     * SKU.
     */
    public ArrayList<ProductBarcodeObj> getBarcodeObjs() {
        return barcodeObjs;
    }
}
