package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * Address of the mobile auth server (url) and the host the dispatcher last named (server).
 */
public class ServerUrlEntity {
    /**
     * Both fields are public and not final, so callers can replace either after construction.
     */
    public String url;
    public String server;

    public ServerUrlEntity(String url, String server) {
        this.url = url;
        this.server = server;
    }
}
