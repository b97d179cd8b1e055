// Stand-in for the AMap location SDK's AMapLocationClient. The device is simulated: a test or the
// start command sets the device's location with setDeviceLocation; a started client reports it on the
// main thread, once or every interval, until stopped. With no location set it reports nothing.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static volatile AMapLocation deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation fix = deviceLocation;
            if (fix != null && listener != null) {
                if (!option.needAddress && fix.getErrorCode() == 0) {
                    fix = new AMapLocation(fix.getLatitude(), fix.getLongitude(), "", fix.getCity());
                }
                listener.onLocationChanged(fix);
                if (option.onceLocation) {
                    started = false;
                    return;
                }
            }
            if (started) {
                handler.postDelayed(this, Math.max(1000, option.interval));
            }
        }
    };

    /**
     * The context is ignored here, while AMap's client uses it to reach the device's location
     * services.
     */
    public AMapLocationClient(Context context) {
    }

    /** Sets what the device reports from now on: a fix, a failure (AMapLocation(errorCode)) or null for none. */
    public static void setDeviceLocation(AMapLocation location) {
        deviceLocation = location;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        started = true;
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
