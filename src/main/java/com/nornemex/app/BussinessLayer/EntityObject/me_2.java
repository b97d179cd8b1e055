package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

/**
 * The signed-in user's account keys. CurrentUser (the me row) extends it, so a CurrentUser is
 * used wherever a me_2 is asked for.
 */
public class me_2 implements Serializable {
    /**
     * Fields start as "", so a CurrentUser not yet filled reads empty keys, not null.
     */
    public String username = "";
    public String tenant_id = "";
    public String user_id = "";
}
