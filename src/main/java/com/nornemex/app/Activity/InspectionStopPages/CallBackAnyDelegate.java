/*
 * Single-method callback that hands one untyped object back to its implementer.
 */
package com.nornemex.app.Activity.InspectionStopPages;

public interface CallBackAnyDelegate {
    public void callBackAnyAction(Object obj);
}
