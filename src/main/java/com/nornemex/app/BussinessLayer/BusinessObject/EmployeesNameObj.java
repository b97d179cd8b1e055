package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Employee of a store roster: user id and the name shown (parsed by fastjson).
 */
public class EmployeesNameObj implements Serializable {
    /**
     * No serialVersionUID is declared, so adding or removing a field breaks reading copies
     * serialized before.
     */
    private String user_id = "";
    private String last_name = "";

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }
}
