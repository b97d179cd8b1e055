package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * An input type a logbook field can take: its name shown, its input_type and whether it
 * allows several values.
 */
public class FieldsTypeObj {
    private String field_name = "";
    private String input_type = "";
    /**
     * multiple is kept as text, not a boolean, so callers compare its value rather than test it,
     * and it starts as "".
     */
    private String multiple = "";

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getInput_type() {
        return input_type;
    }

    public void setInput_type(String input_type) {
        this.input_type = input_type;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }
}
