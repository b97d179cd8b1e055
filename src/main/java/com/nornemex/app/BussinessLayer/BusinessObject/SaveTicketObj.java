/*
 * Mutable holder for the fields of a ticket to be saved: ticket id, store id, provider tenant id,
 * account id, phone, title, date, contents and comments. All nine are Strings that start empty, so
 * a ticket never given an id carries empty text there rather than null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A service order (ticket) being written: the fields sent when it is saved. contents holds the
 * JSON members of its content text.
 */
public class SaveTicketObj {
    private String ticket_id = "";
    private String store_id = "";
    private String providerTenantId = "";
    private String accountId = "";
    private String phone = "";
    private String title = "";
    /**
     * date is free text, and this class enforces no format on it.
     */
    private String date = "";
    /**
     * contents is a single String, so whoever builds it must produce well-formed JSON text, since
     * this class neither checks nor parses it.
     */
    private String contents = "";
    private String comments = "";

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getProviderTenantId() {
        return providerTenantId;
    }

    public void setProviderTenantId(String providerTenantId) {
        this.providerTenantId = providerTenantId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
