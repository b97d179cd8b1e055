/*
 * Reads each entry's type through getType and compares with > and <, so the result is only -1, 0
 * or 1 and no subtraction can overflow.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;

import java.util.Comparator;

/**
 * Orders entries by ascending type; equal types return 0.
 */
public class LogbookBigSort implements Comparator<LogbookBigObj>
{
    @Override
    public int compare(LogbookBigObj user1, LogbookBigObj user2)
    {
        return user1.getType() > user2.getType() ? 1 : (user1.getType() < user2.getType() ? -1 : 0);
    }

}
