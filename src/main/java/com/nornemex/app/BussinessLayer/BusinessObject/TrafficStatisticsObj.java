/*
 * Holds one store's traffic figures for a visit date: visits, deals, passengers, conversion rate
 * and weather. It also keeps tenant, key and store ids, comments and a photos string, next to a
 * list of photo items. Every figure is a String, so callers must parse before any arithmetic, and
 * nothing here checks that conversion_rate agrees with visits and deals. Every String starts empty
 * and is reached through its getter and setter.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.BussinessLayer.EntityObject.comments;

import java.util.ArrayList;

public class TrafficStatisticsObj extends comments {
    private String tenant_id = "";
    private String key_id = "";
    private String store_id = "";
    private String visit_date = "";
    private String visits = "";
    private String deals = "";
    private String weather = "";
    private String passengers = "";
    private String conversion_rate = "";
    /**
     * getComments and setComments in this class read and write this private field.
     */
    private String comments = "";
    private String photos = "";

    /**
     * photos is a single String and photoArray a list of image items; nothing here converts one
     * into the other, so callers keep them in step.
     */
    private ArrayList<ImageItem> photoArray = new ArrayList<>();

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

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

    public String getVisit_date() {
        return visit_date;
    }

    public void setVisit_date(String visit_date) {
        this.visit_date = visit_date;
    }

    public String getVisits() {
        return visits;
    }

    public void setVisits(String visits) {
        this.visits = visits;
    }

    public String getDeals() {
        return deals;
    }

    public void setDeals(String deals) {
        this.deals = deals;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getPassengers() {
        return passengers;
    }

    public void setPassengers(String passengers) {
        this.passengers = passengers;
    }

    public String getConversion_rate() {
        return conversion_rate;
    }

    public void setConversion_rate(String conversion_rate) {
        this.conversion_rate = conversion_rate;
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

    public void setPhotoArray(ArrayList<ImageItem> photoArray) {
        this.photoArray = photoArray;
    }
}
