/*
 * Extends a likes record with the liker's users and people records, both created empty so neither
 * is null on a new instance.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

public class MyLikes extends likes {
    public users user = new users();
    public people people = new people();
}
