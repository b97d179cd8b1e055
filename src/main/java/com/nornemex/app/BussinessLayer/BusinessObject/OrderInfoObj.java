/*
 * Holds one order's full record as sixteen text fields: ids and names for the store, account and
 * provider, the people involved, three dates, comments and photo ids. Each getter and setter
 * touches one field with no checks. Every field starts as "", and the class is Serializable with
 * no transient field.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A service order in full (parsed by fastjson); photos is the JSON array text of its photo ids.
 */
public class OrderInfoObj implements Serializable {
    private String ticket_id = "";
    private String title = "";
    private String status = "";
    private String store_id = "";
    private String store_name = "";
    private String account_id = "";
    /**
     * phone is text, so leading zeros and signs such as + are kept.
     */
    private String phone = "";
    private String provider_id = "";
    private String provider_name = "";
    private String service_worker = "";
    private String created_name = "";
    /**
     * date, dispatch_date and completion_date are text. Comparing them as strings orders them by
     * time only when every value uses one fixed-width, year-first layout. An unset date is "",
     * which sorts before all others.
     */
    private String date = "";
    /**
     * An empty dispatch_date or completion_date is the only sign here that the step has not been
     * recorded; nothing in this class ties it to status.
     */
    private String dispatch_date = "";
    private String completion_date = "";
    private String contents_comments = "";
    /**
     * photos must be parsed as JSON to reach each id; check for the empty default first, since ""
     * is not array text.
     */
    private String photos = "";

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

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

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getService_worker() {
        return service_worker;
    }

    public void setService_worker(String service_worker) {
        this.service_worker = service_worker;
    }

    public String getCreated_name() {
        return created_name;
    }

    public void setCreated_name(String created_name) {
        this.created_name = created_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDispatch_date() {
        return dispatch_date;
    }

    public void setDispatch_date(String dispatch_date) {
        this.dispatch_date = dispatch_date;
    }

    public String getCompletion_date() {
        return completion_date;
    }

    public void setCompletion_date(String completion_date) {
        this.completion_date = completion_date;
    }

    public String getContents_comments() {
        return contents_comments;
    }

    public void setContents_comments(String contents_comments) {
        this.contents_comments = contents_comments;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
