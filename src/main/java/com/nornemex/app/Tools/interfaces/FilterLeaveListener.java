package com.nornemex.app.Tools.interfaces;

import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;

import java.util.ArrayList;

/**
 * Receives the rows that are left after the adapter's filter ran.
 */
public interface FilterLeaveListener {
    /**
     * Receives the filter's result, not the adapter's full list.
     */
    void getFilterData(ArrayList<EmployeesObj> data);
}
