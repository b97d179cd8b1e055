package com.nornemex.app.BussinessLayer.BusinessObject;

import com.nornemex.app.BussinessLayer.EntityObject.following;
import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.EntityObject.users;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One post of the colleague circle as the list shows it: the timeline row and its follow
 * row (filled in place by AssociatesManager), the author's user and people records, the
 * current user's own like, all likes and comments, and the texts taken from the contents.
 */
public class AssociatesEntity implements Serializable {
    /**
     * follow and timelime are created with the entity, so they are never null on a fresh object.
     * user, people and selfLike stay null until assigned.
     */
    public following follow = new following();
    public timelines timelime = new timelines();
    public users user;
    public people people;
    public likes selfLike;
    /**
     * Both lists start empty rather than null, but as public fields they can still be replaced.
     */
    public ArrayList<MyLikes> likesArrayList = new ArrayList<>();
    public ArrayList<MyComments> commentsArrayList = new ArrayList<>();
    private String title = "";
    private String storeName = "";
    private String contentStr = "";
    /**
     * photoArray stays null until set, while the text fields start as "".
     */
    private ArrayList<String> photoArray;
    private String author = "";
    private String timeStr = "";
    /**
     * Serializing this entity also writes every referenced record. It fails with
     * NotSerializableException if any of those types is not Serializable.
     */
    private boolean delete;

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

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public ArrayList<String> getPhotoArray() {
        return photoArray;
    }

    public void setPhotoArray(ArrayList<String> photoArray) {
        this.photoArray = photoArray;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }
}
