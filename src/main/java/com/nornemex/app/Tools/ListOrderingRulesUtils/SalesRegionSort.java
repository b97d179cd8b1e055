package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;

import java.util.Comparator;

/**
 * Orders inspection items by ascending group; equal groups give 0.
 */
public class SalesRegionSort implements Comparator<InspectionItemObj>
{
    @Override
    public int compare(InspectionItemObj user1, InspectionItemObj user2)
    {
        return user1.group > user2.group ? 1 : (user1.group < user2.group ? -1 : 0);
    }
}
