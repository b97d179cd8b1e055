package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * A photo of a store's photo wall (parsed by fastjson from "rows").
 */
public class StorePhotoObj {
    /**
     * Both fields start as "", so a photo whose JSON lacks a key reads empty text, not null.
     */
    private String photo_id = "";
    private String title = "";

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
