package com.nornemex.app.Tools.interfaces;

/**
 * Hands an object of a given type back to the caller, or asks it to refresh.
 */
public interface CallBackObject {
    /**
     * object is untyped; type tells the receiver what to cast it to.
     */
    void callBackObjectAction(Object object, String type);

    void isRefresh(boolean isRefresh);
}
