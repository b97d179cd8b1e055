package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.tenants;

/**
 * The current tenant row joined with its owner's people row: the fields of EntityObject.tenants
 * plus the owner's first and last name.
 */
public class tenantsObj extends tenants {
    /**
     * Names start as "", so a tenant lacking an owner row carries empty names, not null.
     */
    private String firstName = "";
    private String lastName = "";

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}
