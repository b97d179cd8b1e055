/*
 * Describes a covered store for listing and picking: its id, name, address, an index letter and
 * the select flag. Only the boolean select changes in use; it defaults to false, so every store
 * starts unpicked until setSelect(true) is called.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Store a service provider covers; select marks it in the store picker.
 */
public class CoverStoresObj implements Serializable {
    private String tenant_id = "";
    private String store_id = "";
    private String store_name = "";
    private String address = "";
    /**
     * letter is not derived from store_name here; whoever builds the list must set it, or it stays
     * empty.
     */
    private String letter = "";
    private boolean select;

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
