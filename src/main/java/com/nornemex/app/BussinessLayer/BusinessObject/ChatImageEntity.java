package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.SoftReference;

/**
 * A picture offered in the chat's photo picker: its thumbnail, whether it is ticked and its
 * path. It travels in a depositData, so the thumbnail is transient.
 */
public class ChatImageEntity implements Serializable {
    /**
     * The thumbnail is null after deserialization and can also be cleared by the VM under memory
     * pressure. Only url survives both.
     */
    private transient SoftReference<Bitmap> softReference;
    private boolean click;
    private String url;

    public ChatImageEntity(SoftReference<Bitmap> softReference, boolean click, String url) {
        this.softReference = softReference;
        this.click = click;
        this.url = url;
    }

    /**
     * click is the only mutable state: ticking a picture flips it in place.
     */
    public boolean getClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public String getUrl() {
        return url;
    }
}
