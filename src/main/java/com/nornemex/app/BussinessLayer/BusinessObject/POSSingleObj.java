/*
 * Keeps one sales voucher: ids, sale date, quantity, amount and comments as text, the photo ids as
 * text, and a list of picture items. The class is not Serializable, so it cannot go through Java
 * serialization as it stands.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.util.ArrayList;

/**
 * A POS voucher of a store day (parsed by fastjson). photos is the JSON array text of the photo
 * ids; photoArray holds them as pictures and starts empty.
 */
public class POSSingleObj {
    private String key_id = "";
    private String store_id = "";
    private String sale_date = "";
    /**
     * quantity and amount are text, so parse them and guard the empty default. Prefer BigDecimal
     * for amount so decimal cents stay exact.
     */
    private String quantity = "";
    private String amount = "";
    private String comments = "";
    private String photos = "";
    /**
     * photoArray has no setter and is never null, and getPhotoArray returns this same list, so
     * callers fill it in place. Nothing here keeps it in step with photos.
     */
    private ArrayList<ImageItem> photoArray = new ArrayList<>();

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getSale_date() {
        return sale_date;
    }

    public void setSale_date(String sale_date) {
        this.sale_date = sale_date;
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

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public ArrayList<ImageItem> getPhotoArray() {
        return photoArray;
    }
}
