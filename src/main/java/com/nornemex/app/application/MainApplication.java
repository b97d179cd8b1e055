package com.nornemex.app.application;

import android.app.Application;

/**
 * 应用程序类: keeps two process-wide slots that screens hand on to each other.
 * values: set by the login screen, read once and cleared by MainActivity.
 * data: set by a check-in, read once and cleared by the inspection and library screens.
 */
public class MainApplication extends Application {
    private Object values;
    private Object data;

    /**
     * Only a String can be stored here, but it is read back as Object, so callers cast it.
     */
    public void setValues(String values) {
        this.values = values;
    }

    public Object getValues() {
        return values;
    }

    public void closeValue() {
        values = null;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void closeData() {
        data = null;
    }
}
