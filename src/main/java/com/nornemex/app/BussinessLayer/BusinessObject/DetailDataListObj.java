/*
 * Carries one store of the detail data report: contact data, segment code, star rating and two
 * amounts, all as strings that default to empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Store row of the detail data report (parsed by fastjson from "array").
 */
public class DetailDataListObj {
    private String store_id = "";
    private String store_name = "";
    private String address = "";
    /**
     * telephone is text, so any leading zeros or plus sign survive exactly as given.
     */
    private String telephone = "";
    private String segment_code = "";
    /**
     * stars is text; a rating view must parse it, and the empty default is not a number.
     */
    private String stars = "";
    private String amount = "";
    /**
     * amount and sumamount are set independently; nothing here adds amounts into sumamount or
     * checks that the two agree.
     */
    private String sumamount = "";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getSegment_code() {
        return segment_code;
    }

    public void setSegment_code(String segment_code) {
        this.segment_code = segment_code;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSumamount() {
        return sumamount;
    }

    public void setSumamount(String sumamount) {
        this.sumamount = sumamount;
    }
}
