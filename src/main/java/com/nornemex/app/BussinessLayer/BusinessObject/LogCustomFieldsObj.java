/*
 * Describes one configurable field as plain text attributes plus four option arrays. It does no
 * work of its own; callers read these getters and decide how to treat each field. Every String
 * starts as "" while the arrays start as null, so a reader must test the arrays for null but the
 * strings only for emptiness. The getters return the stored arrays themselves, not copies, so
 * changing an element through a getter changes this object.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * One field of a logbook sub-category (parsed by fastjson; the names of
 * EntityObject.rms_logbook_category). A LIST field carries its options as the parallel arrays
 * item_dictionary_id, item_category, item_key and item_value1 (null when it has none).
 */
public class LogCustomFieldsObj implements Serializable {
    private String category_id = "";
    private String sub_category_id = "";
    private String field_id = "";
    private String field_name = "";
    private String label = "";
    /**
     * data_type, field_type and input_type are free text with no checks here; whatever value is
     * given is stored as is.
     */
    private String data_type = "";
    private String field_type = "";
    private String input_type = "";
    /**
     * multiple, key_data, hidden, mandatory, summary and builtin are flags held as text, so test
     * them with equals against the exact string the data uses. An unset one reads as "", which
     * equals no non-empty flag value.
     */
    private String multiple = "";
    private String key_data = "";
    private String hidden = "";
    private String dictionary = "";
    /**
     * order is text, so sorting by it with String comparison puts "10" before "9". Parse it to an
     * int before ordering fields, and guard the empty default first.
     */
    private String order = "";
    private String icon_text = "";
    private String icon_color = "";
    private String status = "";
    private String mandatory = "";
    private String summary = "";
    private String builtin = "";
    /**
     * The four arrays are set one at a time with no length check. Reading option i from all of
     * them needs each to hold at least i + 1 entries, and an array left null throws
     * NullPointerException on access.
     */
    private String[] item_dictionary_id;
    private String[] item_category;
    private String[] item_key;
    private String[] item_value1;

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

    public String getBuiltin() {
        return builtin;
    }

    public void setBuiltin(String builtin) {
        this.builtin = builtin;
    }

    public String[] getItem_dictionary_id() {
        return item_dictionary_id;
    }

    public void setItem_dictionary_id(String[] item_dictionary_id) {
        this.item_dictionary_id = item_dictionary_id;
    }

    public String[] getItem_category() {
        return item_category;
    }

    public void setItem_category(String[] item_category) {
        this.item_category = item_category;
    }

    public String[] getItem_key() {
        return item_key;
    }

    public void setItem_key(String[] item_key) {
        this.item_key = item_key;
    }

    public String[] getItem_value1() {
        return item_value1;
    }

    /**
     * setItem_value1 stores the reference it is given, so later changes to the caller's array show
     * up here.
     */
    public void setItem_value1(String[] item_value1) {
        this.item_value1 = item_value1;
    }
}
