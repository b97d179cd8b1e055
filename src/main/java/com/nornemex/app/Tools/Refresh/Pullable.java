package com.nornemex.app.Tools.Refresh;

/**
 * A content view that tells a pull-to-refresh layout whether a pull may start: down only at the
 * top of its content, up only at its end.
 */
public interface Pullable {

    /**
     * True when the content is at its top.
     */
    boolean canPullDown();

    boolean canPullUp();
}
