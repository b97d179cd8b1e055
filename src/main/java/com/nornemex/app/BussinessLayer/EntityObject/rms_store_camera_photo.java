/*
 * Carries one camera photo for a store and keeps a second set of temp fields as an undo snapshot.
 * copySelf saves every visible field, and backSelf restores them all, including the int sort. Call
 * copySelf before backSelf, or backSelf restores the defaults: empty strings and 0.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_store_camera_photo implements Serializable {
    public String tenant_id = "";
    public String photo_id = "";
    public String title = "";
    public String store_id = "";
    public String camera_id = "";
    /**
     * sort is an int here, unlike the float sort used elsewhere, so it holds only whole numbers.
     */
    public int sort = 0;
    public String created_by = "";
    public String created_date = "";
    public String modified_by = "";
    public String modified_date = "";
    public String timestamp = "";

    public String temptenant_id = "";
    public String tempphoto_id = "";
    public String temptitle = "";
    public String tempstore_id = "";
    public String tempcamera_id = "";
    public int tempsort = 0;
    public String tempcreated_by = "";
    public String tempcreated_date = "";
    public String tempmodified_by = "";
    public String tempmodified_date = "";
    public String temptimestamp = "";

    /**
     * Calling it again replaces the earlier snapshot; strings are immutable, so the saved
     * references keep their values even when the live fields are reassigned.
     */
    public void copySelf() {
        temptenant_id = tenant_id;
        tempphoto_id = photo_id;
        temptitle = title;
        tempstore_id = store_id;
        tempcamera_id = camera_id;
        tempsort = sort;
        tempcreated_by = created_by;
        tempcreated_date = created_date;
        tempmodified_by = modified_by;
        tempmodified_date = modified_date;
        temptimestamp = timestamp;
    }

    /**
     * Example: with sort 3 and title "A", call copySelf, then set sort to 7; backSelf gives back
     * sort 3 and title "A".
     */
    public void backSelf() {
        tenant_id = temptenant_id;
        photo_id = tempphoto_id;
        title = temptitle;
        store_id = tempstore_id;
        camera_id = tempcamera_id;
        sort = tempsort;
        created_by = tempcreated_by;
        created_date = tempcreated_date;
        modified_by = tempmodified_by;
        modified_date = tempmodified_date;
        timestamp = temptimestamp;
    }
}
