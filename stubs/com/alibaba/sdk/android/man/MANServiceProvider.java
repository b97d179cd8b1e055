// Stand-in for the Alibaba mobile analytics (MAN) SDK's MANServiceProvider: the one in-memory
// analytics service; it needs no init call.
package com.alibaba.sdk.android.man;

public final class MANServiceProvider {
    private static final MANService SERVICE = new MANService();

    private MANServiceProvider() {
    }

    public static MANService getService() {
        return SERVICE;
    }
}
