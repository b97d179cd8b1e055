/*
 * Describes one field of a logbook category form: label, data, field and input types, parent
 * field, dictionary and display icon. Flags such as multiple, hidden and mandatory are strings,
 * and every string field starts as null.
 */
package com.nornemex.app.BussinessLayer.EntityObject;

import java.io.Serializable;

public class rms_logbook_category implements Serializable {
    public String tenant_id;
    public String category_id;
    public String sub_category_id;
    public String field_id;
    public String field_name;
    public String label;
    public String data_type;
    public String field_type;
    public String input_type;
    public String multiple;
    public String key_id;
    public String key_data;
    public String parent_field;
    public String hidden;
    public String dictionary;
    /**
     * order is a float, so it defaults to 0 and can hold fractional positions.
     */
    public float order;
    public String icon_text;
    public String icon_color;
    public String status;
    public String mandatory;
    public String timestamp;
    public String summary;
    public String created_date;
    public String created_by;
    public String modified_date;
    public String modified_by;

    public String partial_record;
}
