/*
 * Carries one photo attached to an inspection item, pointing at its stored file through file_id,
 * with audit fields for creation and change. String fields start as empty strings.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_photo implements Serializable {
    public String tenant_id = "";
    public String photo_id = "";
    public String title = "";
    public String category_id = "";
    public String item_id = "";
    public String inspection_id = "";
    /**
     * sort is a float that defaults to 0.
     */
    public float sort = 0;
    public String created_by = "";
    public String created_date = "";
    public String modified_by = "";
    public String modified_date = "";
    public String timestamp = "";
    public String file_id = "";
}
