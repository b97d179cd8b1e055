package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import android.content.ComponentName;
import android.app.Activity;
import android.app.Application;
import static org.robolectric.Shadows.shadowOf;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hikvision.netsdk.HCNetSDK;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.Ui;

import java.util.Map;

import org.MediaPlayer.PlayM4.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * J51: the owner adds a camera on the store's camera tab (brand and protocol from their lists);
 * opened from the tab, it logs in on the DVR (the stand-in device) and shows its live view,
 * holding the pan button steers it, a snapshot is kept with the camera, and its recording plays
 * back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class CameraLiveOrPlayBackActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void dvr() {
        LoggedIn.start();
        uploadServiceBound();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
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
    public void cameraAddedWatchedLiveSteeredSnappedAndPlayedBack() {
        CameraFragment cameras = cameraTab();
        assertEquals(View.VISIBLE, cameras.getView().findViewById(R.id.addRelative).getVisibility());
        cameras.getView().findViewById(R.id.addBtn).performClick();
        Intent adding = shadowOf(app).getNextStartedActivity();
        SetCameraInfoActivity add = Robolectric.buildActivity(SetCameraInfoActivity.class, adding).setup().get();
        ((EditText) add.findViewById(R.id.nameEditText)).setText("收银台");
        ((EditText) add.findViewById(R.id.IPEditText)).setText("192.168.10.64");
        ((EditText) add.findViewById(R.id.portEditText)).setText("8000");
        ((EditText) add.findViewById(R.id.userNameEditText)).setText("admin");
        ((EditText) add.findViewById(R.id.passWordEditText)).setText("hk12345");
        pick(add, R.id.brandEditText, "海康威视");
        pick(add, R.id.protocolEditText, "海康私有协议");
        add.findViewById(R.id.enterBtn).performClick();
        waitFor(add::isFinishing);
        shadowOf(cameras.getActivity()).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        ListView list = (ListView) cameras.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);   // the "in use" header and the camera
        CameraObj camera = (CameraObj) ((java.util.List<?>) ReflectionHelpers.getField(cameras, "arrayList1")).get(1);
        assertEquals("收银台 海康威视 海康私有协议", camera.camera_name + " " + camera.brand_name + " " + camera.protocol_name);
        list.performItemClick(null, 1, 1);
        Intent watching = shadowOf(app).getNextStartedActivity();
        assertEquals("MANAGER", watching.getStringExtra("roles"));
        final CameraLiveOrPlayBackActivity activity = Robolectric.buildActivity(CameraLiveOrPlayBackActivity.class, watching).setup().get();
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

        Player.MPInteger width = new Player.MPInteger();
        waitFor(() -> Player.getInstance().getPictureSize(0, width, new Player.MPInteger()));   // the live view shows a picture
        live.getView().findViewById(R.id.capturePictureBtn).performClick();
        waitFor(() -> !Backend.records("camera_photo").isEmpty());
        Map<String, Object> shot = Backend.records("camera_photo").get(0);
        assertEquals(camera.camera_id, shot.get("camera_id"));
        assertTrue(Backend.file(String.valueOf(shot.get("photo_id"))).length > 0);

        activity.findViewById(R.id.playBackBtn).performClick();
        CameraPlayBackFragment playBack = (CameraPlayBackFragment) firstOf(activity, CameraPlayBackFragment.class);
        waitFor(() -> (int) ReflectionHelpers.getField(playBack, "m_iPlaybackID") > -1);
    }

    /** Store ST1 opened from the store list (its role from getCameraRoles), on its camera tab. */
    private CameraFragment cameraTab() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ManageStoreListActivity list = Robolectric.buildActivity(ManageStoreListActivity.class).setup().get();
        ListView stores = (ListView) ((PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 0);
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            if ("ST1".equals(((ManageStoreObj) stores.getAdapter().getItem(i)).getStore_id())) {
                shadowOf(stores).performItemClick(i);
            }
        }
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ManageEditStoreActivity store = Robolectric.buildActivity(ManageEditStoreActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        SlidingTabLayout tabs = (SlidingTabLayout) store.findViewById(R.id.tl_2);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("视频监控".equals(tabs.getTitleView(i).getText().toString())) {
                tabs.getTitleView(i).performClick();
            }
        }
        waitFor(() -> firstOf(store, CameraFragment.class) != null);
        shadowOf(app).clearNextStartedActivities();   // the info tab's permission screen
        return (CameraFragment) firstOf(store, CameraFragment.class);
    }

    /** Taps a picker field of the camera form and picks the entry of this name from the list it opens. */
    private void pick(SetCameraInfoActivity add, int field, String name) {
        add.findViewById(field).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent asked = shadowOf(app).getNextStartedActivity();
        Class<? extends Activity> page = asked.getComponent().getClassName().endsWith("BrandActivity") ? GetCameraBrandActivity.class : GetCameraProtocolActivity.class;
        Activity picker = Robolectric.buildActivity(page, asked).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Ui.texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        picker.findViewById(R.id.enterBtn).performClick();
        shadowOf(add).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static Fragment firstOf(android.support.v4.app.FragmentActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** The app's upload service, bound as the system binds it. */
    private static void uploadServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadFileService.class),
                Robolectric.buildService(UploadFileService.class).create().get().onBind(new Intent()));
    }
}
