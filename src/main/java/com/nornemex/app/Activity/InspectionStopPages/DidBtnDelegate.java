/*
 * Callback that passes a single integer position to its implementer.
 */
package com.nornemex.app.Activity.InspectionStopPages;

public interface DidBtnDelegate {
    public void didBtnAction(int position);
}
