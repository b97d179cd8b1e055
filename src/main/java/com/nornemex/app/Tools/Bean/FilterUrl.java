package com.nornemex.app.Tools.Bean;

import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of the drop-down filters of the store and sales lists: the chosen position and
 * its title, the segments picked in the grid and the single choices of the sort lists.
 */
public class FilterUrl {
    public List<etms_segmentationObj> selectArray = new ArrayList<>();
    public String singleListPosition = "";
    public String singleGridPosition = "";
    public int position;
    public String positionTitle = "";

    /**
     * One instance for the whole process. Every filter screen reads and writes the same fields, so
     * clear() resets them between uses.
     */
    private static FilterUrl filterUrl;

    private FilterUrl() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FilterUrl instance() {
        if (filterUrl == null) {
            filterUrl = new FilterUrl();
        }
        return filterUrl;
    }

    public void clear() {
        selectArray.clear();
        singleListPosition = "";
        singleGridPosition = "";
        position = 0;
        positionTitle = "";
    }
}
