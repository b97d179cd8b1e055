/*
 * Bundles a chats, a users and a people instance, each created up front so none starts null, with
 * a selection flag and five display strings defaulting to empty.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;

public class ChatByUserObj implements Serializable {

    public chats chat = new chats();
    public users user = new users();
    public people myPeople = new people();

    public boolean isSelect = false;

    public String storeName = "";
    public String iconText = "";
    public String backColor ="";
    public String logID = "";
    public String createDate = "";
}
