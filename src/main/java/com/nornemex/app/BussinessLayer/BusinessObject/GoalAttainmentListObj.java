/*
 * Holds one store's goal attainment: target, actual and yield_rate as strings that default to
 * empty. yield_rate is not computed from target and actual here. With target "200" and actual
 * "150", the object keeps whatever rate it was given rather than deriving 0.75 or 75.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Store row of the goal attainment report (parsed by fastjson).
 */
public class GoalAttainmentListObj implements Serializable {
    private String store_id = "";
    private String name = "";
    private String target = "";
    private String actual = "";
    private String yield_rate = "";

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getActual() {
        return actual;
    }

    public void setActual(String actual) {
        this.actual = actual;
    }

    public String getYield_rate() {
        return yield_rate;
    }

    public void setYield_rate(String yield_rate) {
        this.yield_rate = yield_rate;
    }
}
