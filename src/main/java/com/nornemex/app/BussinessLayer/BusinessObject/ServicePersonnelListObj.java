package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * The service worker picked for a service order.
 */
public class ServicePersonnelListObj {
    /**
     * Has a setter but no getter. It starts empty, so an unset worker is "" rather than null.
     */
    private String user_id = "";

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
