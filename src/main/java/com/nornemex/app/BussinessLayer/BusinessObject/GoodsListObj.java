/*
 * A plain holder for a product row: four String fields, each starting as "" and read or written
 * only through its getter and setter, with no checks on what is stored.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Product row of the goods management list (parsed by fastjson from active/inActive).
 */
public class GoodsListObj {
    private String product_id = "";
    private String product_name = "";
    /**
     * count is text, and Integer.parseInt("") throws, so test for the empty default before
     * treating it as a number.
     */
    private String count = "";
    private String status = "";

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
