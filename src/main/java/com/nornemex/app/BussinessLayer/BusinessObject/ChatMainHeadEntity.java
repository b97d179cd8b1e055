/*
 * Pairs a users instance with a SoftReference to a Bitmap; the constructor stores both as given,
 * and the garbage collector can clear the bitmap, so get() may return null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.lang.ref.SoftReference;

public class ChatMainHeadEntity implements Serializable {
    public users user;
    public SoftReference<Bitmap> softReference;

    public ChatMainHeadEntity(users user, SoftReference<Bitmap> softReference) {
        this.user = user;
        this.softReference = softReference;
    }
}
