/*
 * Callback that reports an API call's success flag, method name, raw result list and info text.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import java.util.ArrayList;

public interface CallBackApiInFoDelegate {
    public void CallBackApiInFoDelegate(boolean result, String methodName, ArrayList arr, String info);

}
