/*
 * Callback for API outcomes with two overloads: one carries a message, and the other also carries
 * a code.
 */
package com.nornemex.app.Activity.InspectionStopPages;

public interface CallBackApiMessageDelegate {
    public void CallBackApiMessageAction(boolean result, String methodName, String message);
    public void CallBackApiMessageAction(boolean result, String methodName, String code, String message);
}
