/*
 * Pairs a chats and a users instance with a selection flag; the field initializers create
 * defaults, but the constructor then replaces both with the given references, which may be null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;

public class ChatItemUserEntity implements Serializable {
    public chats chat = new chats();
    public users user = new users();
    public boolean isSelect = false;

    public ChatItemUserEntity(chats chat, users user) {
        this.chat = chat;
        this.user = user;
    }
}
