package com.nornemex.app.Tools.interfaces;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;

import java.util.List;

/**
 * Receives the rows that are left after the adapter's filter ran.
 */
public interface FilterListener {
    /**
     * Receives the filter's result, not the adapter's full list.
     */
    void getFilterData(List<ManageStoreObj> data);
}
