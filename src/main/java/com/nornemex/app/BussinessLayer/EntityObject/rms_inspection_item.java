/*
 * Carries the result for one item of an inspection, joined to it by inspection_id; passed is a
 * string flag, and every field starts as an empty string.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_item implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String category_id = "";
    public String item_id = "";
    public String inspection_id = "";
    public String passed = "";
    public String comments = "";
    public String timestamp = "";
}
