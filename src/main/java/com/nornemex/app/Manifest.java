/*
 * Holds permission name strings scoped to the app's own package; both base page classes pass
 * C2D_MESSAGE when registering their FORCE_OFFLINE receiver.
 */
package com.nornemex.app;

public final class Manifest {

    public static final class permission {
        /**
         * Any sender of the FORCE_OFFLINE broadcast that MainBaseActivity and ParentActivity
         * receive must hold this permission.
         */
        public static final String C2D_MESSAGE = "com.nornemex.app.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.nornemex.app.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.nornemex.app.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.nornemex.app.permission.PROCESS_PUSH_MSG";
        public static final String PUSH_PROVIDER = "com.nornemex.app.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.nornemex.app.permission.PUSH_WRITE_PROVIDER";
    }
}
