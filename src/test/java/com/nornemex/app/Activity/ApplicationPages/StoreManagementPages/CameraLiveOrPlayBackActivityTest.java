/*
 * Adds a camera through the store's camera tab and its form, then opens the listed camera and
 * checks four things in turn: the device login, the pan commands HCNetSDK records, the snapshot
 * saved to Backend, and the start of playback. Robolectric runs no real activity stack, so each
 * screen's result is handed back by hand with receiveResult, in the main test and in pick. Each
 * step waits on state that the step before it produces, so the order matters. Pan commands carry
 * the login id, and the capture waits until a picture is showing.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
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

import com.hikvision.netsdk.HCNetSDK;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.R;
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
 * The owner adds a camera on the store's camera tab (brand and protocol from their lists);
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
        Ui.uploadServiceBound();
        // Permissions are granted before any screen opens, so no screen meets a denied permission
        // part way through the flow.
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // Registers a device whose address, port, user and password are the same values typed into
        // the camera form below, so the live screen's login can match it.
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
    public void cameraAddedWatchedLiveSteeredSnappedAndPlayedBack() throws Exception {
        CameraFragment cameras = ManageEditStoreActivityTest.tab(ManageEditStoreActivityTest.storeST1(), "视频监控", CameraFragment.class);
        // Clearing the queue also means the next started activity read below is the add form's
        // intent.
        shadowOf(app).clearNextStartedActivities();   // the info tab's permission screen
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
        // Hands the finished form's result code and intent back to the tab's activity, as the
        // system would, so the tab learns of the new camera.
        shadowOf(cameras.getActivity()).receiveResult(adding, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        ListView list = (ListView) cameras.getView().findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);   // the "in use" header and the camera
        // Reads the fragment's private backing list. Index 1 skips the header row counted above.
        CameraObj camera = (CameraObj) ((java.util.List<?>) ReflectionHelpers.getField(cameras, "arrayList1")).get(1);
        assertEquals("收银台 海康威视 海康私有协议", camera.camera_name + " " + camera.brand_name + " " + camera.protocol_name);
        list.performItemClick(null, 1, 1);
        Intent watching = shadowOf(app).getNextStartedActivity();
        assertEquals("MANAGER", watching.getStringExtra("roles"));
        final CameraLiveOrPlayBackActivity activity = Robolectric.buildActivity(CameraLiveOrPlayBackActivity.class, watching).setup().get();
        final CameraLiveFragment live = (CameraLiveFragment) firstOf(activity, CameraLiveFragment.class);
        // The login id stays below zero until the live fragment has logged in on the device.
        waitFor(() -> live.m_iLogID > -1);

        View left = live.getView().findViewById(R.id.leftBtn);
        long now = SystemClock.uptimeMillis();
        // The press and the release are 300 ms apart. The two assertions below expect commands
        // that differ only in their last argument, 0 and 1.
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor(() -> HCNetSDK.getInstance().getCommands().size() >= 2);
        String commands = HCNetSDK.getInstance().getCommands().toString();
        assertTrue(commands, commands.contains("PTZControl_Other " + live.m_iLogID + " 1 24 0"));
        assertTrue(commands, commands.contains("PTZControl_Other " + live.m_iLogID + " 1 24 1"));

        Player.MPInteger width = new Player.MPInteger();
        // getPictureSize for port 0 returns true only once the player holds a picture.
        waitFor(() -> Player.getInstance().getPictureSize(0, width, new Player.MPInteger()));   // the live view shows a picture
        live.getView().findViewById(R.id.capturePictureBtn).performClick();
        waitFor(() -> !Backend.records("camera_photo").isEmpty());
        Map<String, Object> shot = Backend.records("camera_photo").get(0);
        // The saved photo record must point at the camera created above, and its stored file must
        // hold some bytes.
        assertEquals(camera.camera_id, shot.get("camera_id"));
        assertTrue(Backend.file(String.valueOf(shot.get("photo_id"))).length > 0);

        activity.findViewById(R.id.playBackBtn).performClick();
        CameraPlayBackFragment playBack = (CameraPlayBackFragment) firstOf(activity, CameraPlayBackFragment.class);
        // The playback fragment's id also starts below zero and rises once playback has begun.
        waitFor(() -> (int) ReflectionHelpers.getField(playBack, "m_iPlaybackID") > -1);
    }

    /** Taps a picker field of the camera form and picks the entry of this name from the list it opens. */
    private void pick(SetCameraInfoActivity add, int field, String name) throws Exception {
        add.findViewById(field).performClick();
        // Ui.startedBy gives the intent the form started for this field, and Ui.open builds that
        // picker from it.
        Intent asked = Ui.startedBy(add);
        Activity picker = Ui.open(asked);
        ListView list = (ListView) picker.findViewById(R.id.listView);
        int at = Ui.row(list, name);
        // The adapter's own row view is passed so the click listener receives a real row, as with
        // a user tap.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        picker.findViewById(R.id.enterBtn).performClick();
        // Returns the picker's result to the form, which fills the tapped field.
        shadowOf(add).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    // Returns the first fragment of the given type, or fails the test with that type's name if
    // none is attached.
    private static Fragment firstOf(CameraLiveOrPlayBackActivity activity, Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
