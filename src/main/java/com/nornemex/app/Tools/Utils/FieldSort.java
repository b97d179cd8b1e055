/*
 * Sorts LogCustomFieldsObj items ascending by getOrder(), using that value's own compareTo, so the
 * order value's type defines the ranking.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;

import java.util.Comparator;

public class FieldSort implements Comparator<LogCustomFieldsObj> {

    @Override
    public int compare(LogCustomFieldsObj o1, LogCustomFieldsObj o2) {
        return o1.getOrder().compareTo(o2.getOrder());
    }
}
