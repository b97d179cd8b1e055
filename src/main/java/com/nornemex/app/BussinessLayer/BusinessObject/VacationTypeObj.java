package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A vacation (or retroactive sign-in) type offered in the type pickers (parsed by fastjson);
 * select marks the chosen one.
 */
public class VacationTypeObj implements Serializable {
    private String key = "";
    private String value1 = "";
    /**
     * select starts false. Nothing here keeps a single entry chosen, so the picker must clear the
     * previous one.
     */
    private boolean select;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
