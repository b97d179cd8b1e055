package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.users;

/**
 * One bubble of a conversation: the sender's head icon, the parsed content, the sender,
 * the time text shown above it and the message row it came from.
 */
public class ChatContentEntity {
    private Bitmap image;
    private ChatIntercationItemEntity item;
    private users user;
    private String time;
    private messages messages;

    /**
     * All five values are fixed here; the class has no setters. image has no getter, so it cannot
     * be read back from this object.
     */
    public ChatContentEntity(Bitmap image, ChatIntercationItemEntity item, users user, String time, messages messages) {
        this.image = image;
        this.item = item;
        this.user = user;
        this.time = time;
        this.messages = messages;
    }

    public ChatIntercationItemEntity getItem() {
        return item;
    }

    public users getUser() {
        return user;
    }

    /**
     * time is shown exactly as the caller built it; this class does not format anything.
     */
    public String getTime() {
        return time;
    }

    public messages getMessages() {
        return messages;
    }
}
