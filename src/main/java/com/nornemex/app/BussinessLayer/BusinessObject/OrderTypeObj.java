package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A service order type (parsed by fastjson): its name in value1.
 */
public class OrderTypeObj implements Serializable {
    /**
     * Only value1 is mapped; fastjson drops any other key of the type record when parsing.
     */
    private String value1 = "";

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }
}
