/*
 * Places one category item into an inspection template through template_id; all fields start as
 * empty strings.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_inspection_template_item implements Serializable {
    public String tenant_id = "";
    public String key_id = "";
    public String category_id = "";
    public String item_id = "";
    public String template_id = "";
    public String timestamp = "";
}
