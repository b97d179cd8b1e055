/*
 * Holds one service record row: store id and name, tenant name, title, a float star rating and a
 * timestamp. It has setters but no getters, so this class never returns what it stores.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A service record of a store as the service record list reads it.
 */
public class RecordListObj {
    private String store_id = "";
    private String store_name = "";
    private String tenant_name = "";
    private String title = "";
    /**
     * stars is a primitive float, so it reads 0.0 until set, unlike the String fields, which read
     * empty.
     */
    private float stars;
    private String timestamp = "";

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStars(float stars) {
        this.stars = stars;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
