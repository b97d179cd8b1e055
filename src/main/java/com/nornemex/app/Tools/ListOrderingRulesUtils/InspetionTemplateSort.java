/*
 * Compares the public group field directly with > and <, never by subtraction, so the result is
 * always -1, 0 or 1 and cannot overflow for extreme values.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;

import java.util.Comparator;

/**
 * Orders templates by ascending group; equal groups return 0.
 */
public class InspetionTemplateSort implements Comparator<InspetionTemplateObj>
{
    @Override
    public int compare(InspetionTemplateObj user1, InspetionTemplateObj user2)
    {
        return user1.group > user2.group ? 1 : (user1.group < user2.group ? -1 : 0);
    }
}
