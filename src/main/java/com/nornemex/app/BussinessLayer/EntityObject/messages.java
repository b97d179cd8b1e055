/*
 * Carries one message of a conversation as plain public strings; every field starts as null, not
 * an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class messages implements Serializable {
    public String conversation_id;
    public String message_id;
    public String sender;
    public String contents;
    public String timestamp;

    public String partial_record;
}
