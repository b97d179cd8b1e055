package com.nornemex.app.BussinessLayer.BusinessObject;

import java.util.ArrayList;

/**
 * The contents of a colleague circle post: title, store name, message and photo ids. Keys the
 * contents lack stay null.
 */
public class TimelineContentsObj {
    /**
     * No defaults here: any key the contents lack leaves its field null, photos included, so
     * null-check each before use.
     */
    private String title;
    private String storeName;
    private String message;
    private ArrayList<String> photos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself; adding to it changes this post's contents.
     */
    public ArrayList<String> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<String> photos) {
        this.photos = photos;
    }
}
