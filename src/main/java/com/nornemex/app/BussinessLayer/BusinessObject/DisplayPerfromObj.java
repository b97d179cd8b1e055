/*
 * Records a shelf display check for one store on one date: total shelf segments, the segments and
 * second displays of the products and of competitors, comments, and the photos. All counts are
 * strings that default to empty. Any share, such as product_shelf_segments over
 * total_shelf_segments, must be computed by parsing both, and a total of "0" or "" has to be
 * handled before dividing. The class does not implement Serializable even though it holds
 * ImageItem objects.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.util.ArrayList;

/**
 * Shelf display check of a store day (parsed by fastjson). photos is the JSON array text of the
 * photo ids; photoArray holds them as pictures and starts empty.
 */
public class DisplayPerfromObj {
    private String key_id = "";
    private String store_id = "";
    private String check_date = "";
    private String total_shelf_segments = "";
    private String product_shelf_segments = "";
    private String second_display_products = "";
    private String competitor_shelf_segments = "";
    private String second_display_competitor = "";
    private String comments = "";
    /**
     * photos and photoArray are independent: setting photos does not fill photoArray, and adding
     * pictures does not update photos. For example, photos holding a two-id array still leaves
     * photoArray empty until code adds two ImageItem entries.
     */
    private String photos = "";
    /**
     * No setter exists, so the list is fixed for the life of the object and is filled in place
     * through getPhotoArray.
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

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getTotal_shelf_segments() {
        return total_shelf_segments;
    }

    public void setTotal_shelf_segments(String total_shelf_segments) {
        this.total_shelf_segments = total_shelf_segments;
    }

    public String getProduct_shelf_segments() {
        return product_shelf_segments;
    }

    public void setProduct_shelf_segments(String product_shelf_segments) {
        this.product_shelf_segments = product_shelf_segments;
    }

    public String getSecond_display_products() {
        return second_display_products;
    }

    public void setSecond_display_products(String second_display_products) {
        this.second_display_products = second_display_products;
    }

    public String getCompetitor_shelf_segments() {
        return competitor_shelf_segments;
    }

    public void setCompetitor_shelf_segments(String competitor_shelf_segments) {
        this.competitor_shelf_segments = competitor_shelf_segments;
    }

    public String getSecond_display_competitor() {
        return second_display_competitor;
    }

    public void setSecond_display_competitor(String second_display_competitor) {
        this.second_display_competitor = second_display_competitor;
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
