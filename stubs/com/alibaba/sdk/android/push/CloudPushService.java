// Stand-in for the Alibaba push SDK's CloudPushService: no push channel here, only this install's
// device id (random, made once per process; a test may set it).
package com.alibaba.sdk.android.push;

import java.util.UUID;

public class CloudPushService {
    private volatile String deviceId = UUID.randomUUID().toString().replace("-", "");

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
