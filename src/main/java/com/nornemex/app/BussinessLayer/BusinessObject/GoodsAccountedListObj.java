/*
 * Carries one row of the goods share report, with the value in two forms. Nothing keeps actual and
 * actual_str in step: a chart parses actual, for example "12.5" to 12.5, while a label shows
 * actual_str as it is. An empty actual makes Float.parseFloat throw.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Row of the goods share report (parsed by fastjson): actual is the number charted,
 * actual_str its text.
 */
public class GoodsAccountedListObj implements Serializable {
    private String id = "";
    private String name = "";
    private String quantity = "";
    private String actual = "";
    private String actual_str = "";
    /**
     * yield_rate and quantity are stored as given; none of the values is derived from the others
     * here.
     */
    private String yield_rate = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getActual_str() {
        return actual_str;
    }

    public void setActual_str(String actual_str) {
        this.actual_str = actual_str;
    }

    public String getYield_rate() {
        return yield_rate;
    }

    public void setYield_rate(String yield_rate) {
        this.yield_rate = yield_rate;
    }
}
