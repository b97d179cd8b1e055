/*
 * Single-method callback that passes one string back to its implementer.
 */
package com.nornemex.app.Activity.InspectionStopPages;

public interface CallBackStringDelegate {
    public void callBackStringAction(String str);
}
