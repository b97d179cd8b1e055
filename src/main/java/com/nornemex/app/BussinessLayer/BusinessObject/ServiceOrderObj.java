/*
 * Serializable holder for a service order list reply: the array of OrderListObj entries plus the
 * incomplete_num and complete_num counts, kept as text that starts at "0".
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 【订单保修】保修销售实施订单【1】，数据
 */

public class ServiceOrderObj  implements Serializable {
    private List<OrderListObj> array = new ArrayList<>();
    /**
     * The counts are set independently of array, so they need not equal its size; nothing here
     * recomputes them.
     */
    private String incomplete_num = "0";
    private String complete_num = "0";
    //{"array":[],"incomplete_num":"0","complete_num":"0"}
    public List<OrderListObj> getArray() {
        return array;
    }
    public void setArray(List<OrderListObj> array) {
        this.array = array;
    }
    public String getIncomplete_num() {
        return incomplete_num;
    }
    public void setIncomplete_num(String incomplete_num) {
        this.incomplete_num = incomplete_num;
    }
    public String getComplete_num() {
        return complete_num;
    }
    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }
}
