/*
 * Gathers one store's identity, address, position, type, segment, region, directors, area, rating
 * and status in plain fields. Each getter and setter reads or writes one field with no checks.
 * Strings start as "" and the three floats as 0, so an unset rating or position reads as zero. The
 * class is Serializable with no transient field, so an instance can be written out and restored
 * whole.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * The full record of one managed store (parsed by fastjson). network_name and network_user_id
 * hold the JSON array text of the store's directors; key/value1 are its type, sales_region and
 * region_name its sales region.
 */
public class ManageStoreInfoObj implements Serializable {
    private String store_id = "";
    private String store_code = "";
    private String store_name = "";
    /**
     * The id and name pairs (province_id/province_name, city_id/city_name,
     * segment_id/segment_name, sales_region/region_name) are separate fields. Setting one leaves
     * the other as it was, so update both to keep them in step.
     */
    private String key = "";
    private String value1 = "";
    private String address = "";
    /**
     * postcode and telephone are text, so leading zeros are kept; turning them into numbers would
     * drop them.
     */
    private String postcode = "";
    private String telephone = "";
    private String location_id = "";
    private String province_id = "";
    private String province_name = "";
    private String city_id = "";
    private String city_name = "";
    private String segment_id = "";
    private String segment_name = "";
    private String sales_region = "";
    private String region_name = "";
    /**
     * network_name and network_user_id must be parsed as JSON to reach single entries. The empty
     * default is not JSON array text, so check for it first.
     */
    private String network_name = "";
    private String network_user_id = "";
    /**
     * lease_area_sqm is text; parse it before any arithmetic and guard the empty default, which
     * number parsers reject.
     */
    private String lease_area_sqm = "";
    /**
     * stars, lat and lng are float, which keeps about seven significant digits. A longitude near
     * 121 is held in steps of about 0.0000076 degree, under a metre. A store with no position
     * reads as 0, 0, which is also a real point, so it cannot be told apart by value alone.
     * ManageStoreObj keeps double, so copying its coordinates here needs a (float) cast.
     */
    private float stars;
    private float lat;
    private float lng;
    private String status = "";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_code() {
        return store_code;
    }

    public void setStore_code(String store_code) {
        this.store_code = store_code;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getLocation_id() {
        return location_id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public String getSales_region() {
        return sales_region;
    }

    public void setSales_region(String sales_region) {
        this.sales_region = sales_region;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getNetwork_name() {
        return network_name;
    }

    public void setNetwork_name(String network_name) {
        this.network_name = network_name;
    }

    public String getNetwork_user_id() {
        return network_user_id;
    }

    public void setNetwork_user_id(String network_user_id) {
        this.network_user_id = network_user_id;
    }

    public String getLease_area_sqm() {
        return lease_area_sqm;
    }

    public void setLease_area_sqm(String lease_area_sqm) {
        this.lease_area_sqm = lease_area_sqm;
    }

    public float getStars() {
        return stars;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public float getLat() {
        return lat;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public float getLng() {
        return lng;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
