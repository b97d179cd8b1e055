package com.nornemex.app.Tools.interfaces;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;

import java.util.List;

/**
 * Receives the rows that are left after the adapter's filter ran.
 */
public interface NewStoreFilterListener {
    /**
     * Receives the filter's result, not the adapter's full list.
     */
    void getFilterData(List<NewStoreMainObj> data);
}
