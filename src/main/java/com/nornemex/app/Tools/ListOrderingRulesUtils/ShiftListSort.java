/*
 * Attendance shifts sorted with this comparator run from lowest getType value to highest; the two
 * comparisons yield only -1, 0 or 1, with no subtraction to overflow.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;

import java.util.Comparator;

/**
 * Orders shifts by ascending type; equal types return 0.
 */
public class ShiftListSort implements Comparator<AttendanceShiftObj>
{
    @Override
    public int compare(AttendanceShiftObj user1, AttendanceShiftObj user2)
    {
        return user1.getType() > user2.getType() ? 1 : (user1.getType() < user2.getType() ? -1 : 0);
    }

}
