/*
 * Holds one SKU line with its ids, name, unit, quantity, expiry date, transfer and type fields,
 * plus its photos in two forms. Text fields start as "" and setters store them unchanged.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An SKU line of a stock taking or goods receipt (parsed by fastjson). photos is the JSON array
 * text of the photo ids; photosArray holds them as pictures and starts empty.
 */
public class StoreInventoryInfoObj implements Serializable {
    private String key_id = "";
    private String product_id = "";
    private String sku_id = "";
    private String sku_name = "";
    private String unit_name = "";
    /**
     * quantity and exp_date are text; nothing here parses or validates them, so an empty string
     * stays possible.
     */
    private String quantity = "";
    private String exp_date = "";
    private String transfer_type = "";
    private String transfer_name = "";
    private String type = "";
    /**
     * photos and photosArray are independent: setting photos does not fill photosArray and adding
     * pictures does not change photos, so code that needs both keeps them in step itself.
     */
    private String photos = "";
    /**
     * Starts as an empty list and has no setter; getPhotosArray returns the list itself, so
     * additions made by a caller are kept in this object.
     */
    private ArrayList<ImageItem> photosArray = new ArrayList<>();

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

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getExp_date() {
        return exp_date;
    }

    public void setExp_date(String exp_date) {
        this.exp_date = exp_date;
    }

    public String getTransfer_type() {
        return transfer_type;
    }

    public void setTransfer_type(String transfer_type) {
        this.transfer_type = transfer_type;
    }

    public void setTransfer_name(String transfer_name) {
        this.transfer_name = transfer_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public ArrayList<ImageItem> getPhotosArray() {
        return photosArray;
    }
}
