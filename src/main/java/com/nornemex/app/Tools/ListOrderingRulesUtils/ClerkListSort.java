/*
 * Orders store clerks by the natural order of their type value, delegating wholly to its
 * compareTo; equal types return 0.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;

import java.util.Comparator;

public class ClerkListSort implements Comparator<ManageStoreClerkObj>
{
    @Override
    public int compare(ManageStoreClerkObj user1, ManageStoreClerkObj user2)
    {
        return user1.getType().compareTo(user2.getType());
    }
}
