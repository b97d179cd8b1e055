/*
 * Callback that passes a position plus two array indexes to its implementer.
 */
package com.nornemex.app.Activity.InspectionStopPages;

public interface DidBtnDelegateSecond {
    public void didBtnActionSecond(int position, int arrayIndex, int aheadArrayIndex);
}
