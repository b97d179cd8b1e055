/*
 * Carries one camera preset entry and can snapshot and restore its own fields. copySelf copies
 * each visible field into its temp counterpart, and backSelf copies them back. Call copySelf
 * first, or backSelf resets every field to an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store_camera_preset implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String camera_id = "";
    public String preset_id = "";
    public String title = "";
    public String number = "";
    public String timestamp = "";

    public String temptenant_id = "";
    public String tempkey_id = "";
    public String tempcamera_id = "";
    public String temppreset_id = "";
    public String temptitle = "";
    public String tempnumber = "";
    public String temptimestamp = "";

    /**
     * A second call overwrites the earlier snapshot.
     */
    public void copySelf() {
        temptenant_id = tenant_id;
        tempkey_id = key_id;
        tempcamera_id = camera_id;
        temppreset_id = preset_id;
        temptitle = title;
        tempnumber = number;
        temptimestamp = timestamp;
    }

    /**
     * Example: with preset_id "2", call copySelf, set preset_id to "5", then call backSelf, and
     * preset_id is "2" again.
     */
    public void backSelf() {
        tenant_id = temptenant_id;
        key_id = tempkey_id;
        camera_id = tempcamera_id;
        preset_id = temppreset_id;
        title = temptitle;
        number = tempnumber;
        timestamp = temptimestamp;
    }
}
