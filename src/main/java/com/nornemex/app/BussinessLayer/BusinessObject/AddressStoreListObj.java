package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Store row of the address book (parsed by fastjson); letter is the index letter the list sets.
 */
public class AddressStoreListObj implements Serializable {
    private String store_id = "";
    private String store_name = "";
    private String address = "";
    private String count = "";
    private String letter = "";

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
