/*
 * Dictionary entries sorted with this comparator run from lowest getType to highest; comparing
 * with > and < keeps the result within -1, 0 and 1.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;

import java.util.Comparator;

/**
 * Orders dictionary entries by ascending type; equal types return 0.
 */
public class leaveListSort implements Comparator<DictionaryDataObj>
{
    @Override
    public int compare(DictionaryDataObj user1, DictionaryDataObj user2)
    {
        return user1.getType() > user2.getType() ? 1 : (user1.getType() < user2.getType() ? -1 : 0);
    }

}
