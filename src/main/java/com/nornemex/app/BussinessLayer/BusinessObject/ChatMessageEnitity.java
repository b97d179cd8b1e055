package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * One row of the local message table msg (name, chatdate, message; isMsg when id is 1).
 */
public class ChatMessageEnitity {
    private String name;
    private String date;
    private String message;
    /**
     * These fields are set only in the constructor, and this class has no getters for them.
     */
    private boolean isMsg;

    public ChatMessageEnitity(String name, String date, String message, boolean isMsg) {
        this.name = name;
        this.date = date;
        this.message = message;
        this.isMsg = isMsg;
    }
}
