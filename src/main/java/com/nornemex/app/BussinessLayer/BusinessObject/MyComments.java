/*
 * Extends a comments record with its author's users and people records, plus the fields a
 * sectioned list needs to tell header rows from comment rows.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.comments;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.util.ArrayList;

public class MyComments extends comments {

    //以下是分区必须的变量
    public final static int ITEM = 0;
    public final static int SECTION = 1;
    /**
     * -1 matches neither ITEM (0) nor SECTION (1), which marks a row whose kind was never set, as
     * with the no-argument constructor.
     */
    public int type = -1;
    public ArrayList<String> title = new ArrayList<String>(2);

    public users user = new users();
    public people people = new people();

    public MyComments() {
        super();
    }

    public MyComments(int type, ArrayList<String> title) {
        super();
        this.type = type;
        this.title = title;
    }
}
