/*
 * A short list row for an order: ticket and tenant ids, store id, title and status, all text
 * starting as "". It shares ticket_id, store_id, title and status with OrderInfoObj, but the two
 * classes are unrelated, so moving data between them means copying each field by hand.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Row of a service order list (parsed by fastjson from list_info).
 */
public class OrderListObj implements Serializable {
    private String ticket_id = "";
    /**
     * ticket_tenant_id has no counterpart in OrderInfoObj, so it is lost when a row is copied into
     * that record.
     */
    private String ticket_tenant_id = "";
    private String store_id = "";
    private String title = "";
    private String status = "";

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_tenant_id() {
        return ticket_tenant_id;
    }

    public void setTicket_tenant_id(String ticket_tenant_id) {
        this.ticket_tenant_id = ticket_tenant_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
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
}
