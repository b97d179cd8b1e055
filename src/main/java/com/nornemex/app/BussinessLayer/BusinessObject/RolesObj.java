package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * The current user's role in the store management (parsed by fastjson) and how many stores
 * it covers.
 */
public class RolesObj {
    private String role = "";
    /**
     * The store count is text; parse it before use, checking for "" first.
     */
    private String count = "";

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
