/*
 * Serializable option in a segment list: an id and a name that start empty, and a select flag that
 * starts false until setSelect changes it.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * A store segment offered in the store filter; select marks a chosen one.
 */
public class SegmentObj implements Serializable {
    private String segment_id = "";
    private String segment_name = "";
    /**
     * Several rows can be selected at once, because setting the flag here does nothing to other
     * rows.
     */
    private boolean select;

    public String getSegment_id() {
        return segment_id;
    }

    public void setSegment_id(String segment_id) {
        this.segment_id = segment_id;
    }

    public String getSegment_name() {
        return segment_name;
    }

    public void setSegment_name(String segment_name) {
        this.segment_name = segment_name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
