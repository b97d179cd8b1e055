/*
 * Holds one comment entry on a ticket: ticket and user ids, comment text, a list of photo items, a
 * timestamp, a last name and a photo id, all behind getters and setters. The constructor sets
 * every String to empty and creates an empty photo list, so a new object returns no nulls until a
 * setter passes null. getPhotosArry returns the live list, so adding to it changes this object.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import com.bravetia.photoeditors.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;

public class TicketPsListObj implements Serializable {
    //所属id
    private String ticket_id = "", comments = "";
    //用户id
    private String user_id = "";
    //照片
    private ArrayList<ImageItem> photosArry;
    //时间
    private String timestamp = "";
    //人名
    private String last_name = "";
    //图片id
    private String photo_id = "";

    /**
     * Repeats the String initialisers and creates photosArry, which has no initialiser of its own,
     * so this constructor is what makes the list non-null.
     */
    public TicketPsListObj() {
        this.ticket_id = "";
        this.user_id = "";
        comments = "";
        photosArry = new ArrayList<>();
        timestamp = "";
        last_name = "";
        photo_id = "";
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<ImageItem> getPhotosArry() {
        return photosArry;
    }

    public void setPhotosArry(ArrayList<ImageItem> photosArry) {
        this.photosArry = photosArry;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }
}
