/*
 * Serializable row for a provider list: id, name, address, status and count as Strings that start
 * empty, plus an int type.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Row of the service provider list; type is 0 for an ACTIVE provider and 1 otherwise, to group
 * the list.
 */
public class ServiceProvidersListObj implements Serializable {
    private String provider_id = "";
    private String provider_name = "";
    private String address = "";
    private String status = "";
    private String count = "";
    /**
     * type is not derived from status here and stays 0 until setType is called. A caller must set
     * it from status itself: an inactive provider that never gets setType(1) falls into the type-0
     * group.
     */
    private int type;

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
