package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.LogbookSmallObj;

import java.util.Comparator;

/**
 * Orders small logbook entries by ascending type; equal types compare as 0.
 */
public class LogbookSmailSort implements Comparator<LogbookSmallObj>
{
    @Override
    public int compare(LogbookSmallObj user1, LogbookSmallObj user2)
    {
        return user1.getType() > user2.getType() ? 1 : (user1.getType() < user2.getType() ? -1 : 0);
    }

}
