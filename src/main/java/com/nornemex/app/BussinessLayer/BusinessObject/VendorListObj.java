/*
 * Holds one vendor list entry: provider name, tenant, province and linked-tenant ids, telephone,
 * address, last date, account id and a selected flag. Each field is private and is reached through
 * a getter and setter.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

public class VendorListObj implements Serializable {
    private String provider_name = "";
    //店铺id
    private String tenant_id = "";
    //地区id
    private String province_id = "";
    private String linked_tenant = "";
    private String telephone = "";
    private String address = "";
    private String lastdate = "";
    private String account_id = "";

    /**
     * Selection state for the entry; its accessors follow the boolean form isSelect and setSelect.
     */
    private boolean isSelect = false;

    /**
     * Repeats the field initialisers, so the field defaults and this constructor give the same
     * state: empty strings and isSelect false. Changing a default means changing both places.
     */
    public VendorListObj() {
        this.provider_name = "";
        this.tenant_id = "";
        this.province_id = "";
        this.linked_tenant = "";
        this.telephone = "";
        this.address = "";
        this.account_id = "";
        this.lastdate = "";
        this.isSelect = false;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getLinked_tenant() {
        return linked_tenant;
    }

    public void setLinked_tenant(String linked_tenant) {
        this.linked_tenant = linked_tenant;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLastdate() {
        return lastdate;
    }

    public void setLastdate(String lastdate) {
        this.lastdate = lastdate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
