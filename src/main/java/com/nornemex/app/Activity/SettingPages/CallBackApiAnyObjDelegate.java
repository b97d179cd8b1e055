/*
 * Callback receiving an API request's success flag, response text, result object and type tag.
 */
package com.nornemex.app.Activity.SettingPages;

public interface CallBackApiAnyObjDelegate {
    void CallBackApiAnyObj(boolean result,String responseStr ,Object object, String type);
}
