/*
 * Carries one post on a timeline, tied to a store and an author; isrelay is a string flag, and
 * every field starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class timelines implements Serializable {
    public String post_id;
    public String tenant_user;
    public String isrelay;
    public String contents;
    public String status;
    public String timestamp;
    public String store_id;
    public String timeline_id;
    public String author;

    public String partial_record;
}
