/*
 * Carries the definition of a logbook sub-category's fields in columnar form: instead of one
 * object per field, it holds one JSON array string per attribute. A reader rebuilds field i by
 * taking element i from each column array. All column arrays therefore need the same length and
 * order, and dropping an element from one column shifts the attributes of every later field. The
 * class only stores the strings and does not parse, validate or align them. Every property
 * defaults to an empty string, which is not valid JSON, so a reader has to handle it before
 * parsing.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

/**
 * The fields of a logbook sub-category sent column by column: each property holds the JSON
 * array text of one column of EntityObject.rms_logbook_category (category_id, field_id ...),
 * list holds the options of all LIST fields and builtin the built-in flags.
 */
public class FieldsArryObj {
    private String category_id = "";
    private String sub_category_id = "";
    /**
     * Example of the column layout: field_id "[\"a\",\"b\"]" with label "[\"Name\",\"Date\"]"
     * describes field a labelled Name and field b labelled Date. The same index in data_type,
     * input_type, mandatory and the other columns belongs to the same field.
     */
    private String field_id = "";
    private String field_name = "";
    private String label = "";
    private String data_type = "";
    private String field_type = "";
    private String input_type = "";
    private String multiple = "";
    private String key_data = "";
    private String hidden = "";
    private String dictionary = "";
    private String order = "";
    private String icon_text = "";
    private String icon_color = "";
    private String status = "";
    private String mandatory = "";
    private String summary = "";
    /**
     * list is not one column like the others: per the class comment it gathers the options of all
     * LIST fields, so it need not have one element per field and should not be read by index
     * alongside the columns.
     */
    private String list = "";
    /**
     * builtin also holds JSON array text; like the other properties it defaults to empty and is
     * stored exactly as set.
     */
    private String builtin = "";

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getField_id() {
        return field_id;
    }

    public void setField_id(String field_id) {
        this.field_id = field_id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getField_type() {
        return field_type;
    }

    public void setField_type(String field_type) {
        this.field_type = field_type;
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

    public String getKey_data() {
        return key_data;
    }

    public void setKey_data(String key_data) {
        this.key_data = key_data;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getDictionary() {
        return dictionary;
    }

    public void setDictionary(String dictionary) {
        this.dictionary = dictionary;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getIcon_text() {
        return icon_text;
    }

    public void setIcon_text(String icon_text) {
        this.icon_text = icon_text;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMandatory() {
        return mandatory;
    }

    public void setMandatory(String mandatory) {
        this.mandatory = mandatory;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getBuiltin() {
        return builtin;
    }

    public void setBuiltin(String builtin) {
        this.builtin = builtin;
    }
}
