package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import android.content.ComponentName;
import android.app.Application;
import static org.robolectric.Shadows.shadowOf;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.hikvision.netsdk.HCNetSDK;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J51: a store's camera opened from the camera tab logs in on the DVR (the stand-in device) and
 * shows its live view; holding the pan button steers the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraLiveOrPlayBackActivityTest {

    @Before
    public void dvr() {
        LoggedIn.start();
        uploadServiceBound();
        HCNetSDK.Device dvr = new HCNetSDK.Device();
        dvr.ip = "192.168.10.64";
        dvr.port = 8000;
        dvr.user = "admin";
        dvr.password = "hk12345";
        dvr.ptzRight[1] = 1;
        dvr.header = new byte[40];
        dvr.chunks.add(new byte[512]);
        HCNetSDK.getInstance().addDevice(dvr);
    }

    @Test
    public void liveViewLogsInAndSteersTheCamera() {
        CameraObj camera = new CameraObj();
        camera.store_id = "ST1";
        camera.camera_id = "CM1";
        camera.camera_name = "收银台";
        camera.ip_address = "192.168.10.64";
        camera.port = "8000";
        camera.userName = "admin";
        camera.passWord = "hk12345";
        camera.passage = "1";
        camera.status = "ACTIVE";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraLiveOrPlayBackActivity.class);
        intent.putExtra("obj", camera);
        intent.putExtra("roles", "STAFF");
        final CameraLiveOrPlayBackActivity activity = Robolectric.buildActivity(CameraLiveOrPlayBackActivity.class, intent).setup().get();
        final CameraLiveFragment live = (CameraLiveFragment) firstOf(activity, CameraLiveFragment.class);
        waitFor(() -> live.m_iLogID > -1);

        View left = live.getView().findViewById(R.id.leftBtn);
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> HCNetSDK.getInstance().getCommands().size() >= 2);

        String commands = HCNetSDK.getInstance().getCommands().toString();
        assertTrue(commands, commands.contains("PTZControl_Other " + live.m_iLogID + " 1 24 0"));
        assertTrue(commands, commands.contains("PTZControl_Other " + live.m_iLogID + " 1 24 1"));
    }

    private static Fragment firstOf(CameraLiveOrPlayBackActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The app's upload service, bound as the system binds it. */
    private static void uploadServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadFileService.class),
                Robolectric.buildService(UploadFileService.class).create().get().onBind(new Intent()));
    }
}
