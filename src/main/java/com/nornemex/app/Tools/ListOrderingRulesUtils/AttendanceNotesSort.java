/*
 * Orders notes by the natural order of their application type, delegating entirely to that value's
 * compareTo method.
 */
package com.nornemex.app.Tools.ListOrderingRulesUtils;

import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;

import java.util.Comparator;

public class AttendanceNotesSort implements Comparator<NotesInfoObj>
{
    @Override
    public int compare(NotesInfoObj user1, NotesInfoObj user2)
    {
        return user1.getApplication_type().compareTo(user2.getApplication_type());
    }
}
