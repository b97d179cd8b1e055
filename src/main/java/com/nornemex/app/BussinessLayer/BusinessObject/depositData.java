package com.nornemex.app.BussinessLayer.BusinessObject;

import java.io.Serializable;

/**
 * Wraps a list (photo albums, picked pictures) so a handler message can carry it in its Bundle.
 */
public class depositData implements Serializable {
    /**
     * The value put here must itself be Serializable, or writing the Bundle fails with
     * NotSerializableException.
     */
    private Object obj;

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
