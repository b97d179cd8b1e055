/*
 * Holds one competitor product entry: its identity, quantity and amount, promotion period,
 * comments, and its photos in two forms. This class does not keep the photos string and
 * photosArray in step. Code that reads the id list and builds ImageItem entries must add them to
 * the list returned by getPhotosArray, and must rewrite photos itself if the list changes. Because
 * the class is Serializable, serializing an instance also serializes every ImageItem in
 * photosArray, which requires ImageItem to be Serializable too.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One competitor product of a store day (parsed by fastjson). photos is the JSON array text of
 * the photo ids; photosArray holds them as pictures and starts empty.
 */
public class CompetingDetailInfoObj implements Serializable {
    private String key_id = "";
    private String key = "";
    private String value1 = "";
    private String quantity = "";
    private String amount = "";
    private String promotion = "";
    /**
     * Promotion dates are plain text; nothing checks their format or that the start comes before
     * the end.
     */
    private String promo_start_date = "";
    private String promo_end_date = "";
    private String comments = "";
    private String photos = "";
    private String type = "";
    /**
     * Has a getter but no setter, so this one list lives as long as the object; callers change it
     * in place, and all of them see the same contents.
     */
    private ArrayList<ImageItem> photosArray = new ArrayList<>();

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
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

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getPromo_start_date() {
        return promo_start_date;
    }

    public void setPromo_start_date(String promo_start_date) {
        this.promo_start_date = promo_start_date;
    }

    public String getPromo_end_date() {
        return promo_end_date;
    }

    public void setPromo_end_date(String promo_end_date) {
        this.promo_end_date = promo_end_date;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<ImageItem> getPhotosArray() {
        return photosArray;
    }
}
