/*
 * Drives the check-in screens under Robolectric as a user would. The device position is set
 * through the static AMapLocationClient.setDeviceLocation, and each follow-on screen is built by
 * next from the intent its predecessor fired. The long test must run in this order: nearby list,
 * store records, check-in, check-out, the logbook's week fragment, then the route map. Each step
 * reads rows the one before wrote to the etms_checkin records of Backend. The two shorter tests
 * skip the screens: one saves check-ins through the local manager for the route map, the other
 * seeds an etms_ibeacon row for the beacon lookup.
 */
package com.nornemex.app.Activity.SignInPages;

import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.nornemex.app.Activity.LogBookPages.SignInFragment;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * Check-in at a store by location, as the management menu's 签到 opens it: the nearby stores
 * (getCheckinMarkerDataByZero), the store's check-ins (getCheckListByStore), a new check-in whose
 * button the device's distance to the store decides against the company's radius (T100: 300 m),
 * its check-out (getCheckInfo, insertData) and the week's check-ins of the logbook's tab (getCheckListByWeek).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    /**
     * The Robolectric application, used to build intents and to grant permissions through its
     * shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The device position is held by a static call, so it is cleared after every test and cannot
     * carry into the next test's distance.
     */
    @After
    public void deviceNowhere() {
        AMapLocationClient.setDeviceLocation(null);
    }

    @Test
    public void aCheckInOutsideTheStoresRadiusIsRefusedOneInsideAcceptedAndCheckedOut() {
        // Starts the signed-in session; the check-in saved below is later checked against its user
        // U1.
        LoggedIn.start();
        // Granted through the application's shadow before any screen is built, so the screens'
        // permission checks pass without a prompt.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.uploadServiceBound();
        // One thousandth of a degree of latitude is about 111 m, so 31.1945 is about 0.0045
        // degrees, or 500 m, north of the store, outside the 300 m radius.
        AMapLocationClient.setDeviceLocation(new AMapLocation(31.1945, 121.43, "Hongqiao Rd", "上海市"));   // ~500 m north of ST1

        // Opened with an empty store_id, so the screen lists the nearby stores rather than
        // starting on one store.
        SignInMainActivity nearby = Robolectric.buildActivity(SignInMainActivity.class,
                new Intent(app, SignInMainActivity.class).putExtra("store_id", "")).setup().get();
        waitFor(() -> nearby.findViewById(R.id.lv_nearList) != null);   // the pages come with the tenant's parameters
        ListView stores = (ListView) nearby.findViewById(R.id.lv_nearList);
        // The adapter is filled asynchronously, so the count is polled; populateItems then lays
        // out the rows so getChildAt(0) is not null.
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
        shadowOf(stores).populateItems();
        assertTrue(texts(stores.getChildAt(0)).contains("Northwind Xujiahui"));
        // The click must start SignInRecordActivity, which next builds from the fired intent.
        stores.performItemClick(stores.getChildAt(0), 0, 0);
        SignInRecordActivity records = next(nearby, SignInRecordActivity.class);
        waitFor(() -> "Northwind Xujiahui".contentEquals(((TextView) records.findViewById(R.id.tv_store_name)).getText()));
        records.findViewById(R.id.btn_newSign).performClick();
        SignInActivity checkIn = next(records, SignInActivity.class);

        Button button = (Button) checkIn.findViewById(R.id.btn_sign_in_out);
        // Both the distance text and an enabled button are awaited, since the label is set only
        // once a distance has been measured.
        waitFor(() -> ((TextView) checkIn.findViewById(R.id.distance)).getText().length() > 0 && button.isEnabled());
        // Outside the radius the button offers 重新定位 rather than checking in.
        assertEquals("重新定位", button.getText().toString());
        // Every non-digit is stripped, so any unit or label around the number drops away, e.g. a
        // text reading 512 m gives 512; the 450 to 550 window allows for the rough placement.
        int metres = Integer.parseInt(((TextView) checkIn.findViewById(R.id.distance)).getText().toString().replaceAll("\\D", ""));
        assertTrue(metres > 450 && metres < 550);

        // 0.0036 degrees further south is about 400 m, leaving the device about 100 m from the
        // store, inside the radius.
        AMapLocationClient.setDeviceLocation(new AMapLocation(31.1909, 121.43, "Hongqiao Rd", "上海市"));   // ~100 m
        // The first click re-measures at the new position; only then does the label become 现在签入,
        // and the second click checks in.
        button.performClick();
        waitFor(() -> "现在签入".contentEquals(button.getText()));
        button.performClick();
        // The screen finishes after the check-in is sent, so isFinishing marks the write as done.
        waitFor(checkIn::isFinishing);
        List<Map<String, Object>> checkins = Backend.records("etms_checkin");
        // The newest etms_checkin record is the one just made; its index is reused below to read
        // the same row after check-out.
        Map<String, Object> saved = checkins.get(checkins.size() - 1);
        assertEquals("CHECK_IN", saved.get("category"));
        assertEquals("ST1", saved.get("location_id"));
        assertEquals("U1", saved.get("user_id"));

        // Back on the store's list, the check-in is listed; opened, it offers 现在签出 and checks out.
        shadowOf(records).receiveResult(new Intent(app, SignInActivity.class), Activity.RESULT_OK, null);
        // The list sits inside a PullToRefreshLayout; the RESULT_OK delivered above makes the
        // screen reload it, and its one row is the new check-in.
        ListView list = (ListView) ((PullToRefreshLayout) records.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Opening an existing check-in starts SignInActivity again, this time offering check-out.
        SignInActivity checkOut = next(records, SignInActivity.class);
        Button out = (Button) checkOut.findViewById(R.id.btn_sign_in_out);
        waitFor(() -> "现在签出".contentEquals(out.getText()));
        out.performClick();
        waitFor(checkOut::isFinishing);
        // The same index is read again and its checkin_id compared, so the check-out is shown to
        // change the row the check-in made.
        Map<String, Object> done = Backend.records("etms_checkin").get(checkins.size() - 1);
        assertEquals(saved.get("checkin_id"), done.get("checkin_id"));
        String checkedOut = (String) done.get("checkout_time");
        // 19 characters is the length of yyyy-MM-dd HH:mm:ss, so substring(11) below yields
        // HH:mm:ss.
        assertTrue(checkedOut.length() == 19);

        // The logbook's check-in tab lists the week's check-ins with both times.
        StoreObj store = new StoreObj();
        // The fragment takes its store from the StoreObj argument, built here from the synced ST1
        // row.
        store.setStore(Ui.syncedStore("ST1"));
        SignInFragment week = new SignInFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("StoreObj", store);
        week.setArguments(arguments);
        // A bare Activity hosts the fragment; commitNow attaches it synchronously, so getView is
        // ready on the next line.
        Robolectric.buildActivity(Activity.class).setup().get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, week).commitNow();
        ListView weekList = (ListView) ((PullToRefreshLayout) week.getView().findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> weekList.getAdapter().getCount() == 2);   // the header and the check-in
        shadowOf(weekList).populateItems();
        String row = texts(weekList.getChildAt(1));
        // Both times are compared without their date part; row doubles as the failure message, so
        // a mismatch shows the row's text.
        assertTrue(row, row.contains("Lin Wei") && row.contains(((String) done.get("checkin_time")).substring(11))
                && row.contains(checkedOut.substring(11)));
        // A pull-up loads the week before, not the shown week again.
        PullToRefreshLayout pull = (PullToRefreshLayout) week.getView().findViewById(R.id.refresh_view);
        // state and onPullListener are private, so the pull-up is simulated by writing state by
        // reflection and calling onLoadMore directly.
        ReflectionHelpers.setField(pull, "state", 4);   // LOADING, as a pull-up sets it
        ((PullToRefreshLayout.OnPullListener) ReflectionHelpers.getField(pull, "onPullListener")).onLoadMore(pull);
        // Loading has ended once the layout leaves state 4; an unchanged count of 2 means nothing
        // was appended.
        waitFor(() -> (int) ReflectionHelpers.getField(pull, "state") != 4);
        assertEquals(2, weekList.getAdapter().getCount());

        // The day's route map: its first check-in and last check-out.
        nearby.findViewById(R.id.iv_line_road_view).performClick();
        // The route screen is started from the nearby-stores screen built at the start of the
        // test.
        CircuitDiagramActivity route = next(nearby, CircuitDiagramActivity.class);
        // substring(11, 16) keeps HH:mm, e.g. 10:05:33 becomes 10:05, matching what tv_data shows.
        String day = "首次: " + ((String) done.get("checkin_time")).substring(11, 16) + " / 末次: " + checkedOut.substring(11, 16);
        // mainView is private and created asynchronously, so it is polled by reflection before
        // tv_data is read.
        waitFor(() -> ReflectionHelpers.getField(route, "mainView") != null
                && day.contentEquals(((TextView) ((View) ReflectionHelpers.getField(route, "mainView")).findViewById(R.id.tv_data)).getText()));
    }

    /** The day's route map: the last check-out is shown when the day's first visit is still open. */
    @Test
    public void routeShowsTheLastCheckOutWhenTheFirstVisitIsStillOpen() {
        // The returned user supplies the tenant and creator of the seeded check-ins.
        com.nornemex.app.BussinessLayer.EntityObject.CurrentUser me = LoggedIn.start();
        // Today's date prefixes every seeded time, so both visits fall on the day the route map
        // shows.
        String today = com.nornemex.app.Tools.Utils.GetTimeUtil.getCurrentTime();
        // C1 has an empty check-out, the open first visit; C2 checks out at 11:30, so the expected
        // line pairs C1's 09:00 with C2's 11:30.
        String[][] visits = {{"C1", "09:00:00", ""}, {"C2", "10:00:00", today + " 11:30:00"}};
        for (String[] visit : visits) {
            com.nornemex.app.BussinessLayer.EntityObject.etms_checkin checkin = new com.nornemex.app.BussinessLayer.EntityObject.etms_checkin();
            checkin.tenant_id = me.tenant_id;
            checkin.created_by = me.user_id;
            checkin.checkin_id = visit[0];
            checkin.checkin_date = today;
            checkin.checkin_time = today + " " + visit[1];
            checkin.checkout_time = visit[2];
            // Saved straight into the local table through etms_checkinManager.
            new com.nornemex.app.BussinessLayer.EntityManager.etms_checkinManager().saveEntity(app, checkin);
        }
        // Built with no intent; the screen reads today's check-ins itself.
        CircuitDiagramActivity route = Robolectric.buildActivity(CircuitDiagramActivity.class).setup().get();
        waitFor(() -> ReflectionHelpers.getField(route, "mainView") != null);
        assertEquals("首次: 09:00 / 末次: 11:30",
                ((TextView) ((View) ReflectionHelpers.getField(route, "mainView")).findViewById(R.id.tv_data)).getText().toString());
    }

    /** A beacon of a store, as the server lists it for the beacons seen, keeps its fractional position. */
    @Test
    public void aBeaconListedByTheServerKeepsItsFractionalPosition() {
        LoggedIn.start();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.syncedStore("ST1");
        // A beacon of tenant T100 for store ST1, its position given as the strings 121.43 and
        // 31.19, with the date and author fields left empty.
        Ui.seed("etms_ibeacon", "tenant_id", "T100", "device_id", "B1", "device_name", "Door", "group_id", "G1", "major", "1", "minor", "2",
                "lng", "121.43", "lat", "31.19", "status", "ACTIVE", "created_date", "", "created_by", "", "modified_date", "", "modified_by", "",
                "timestamp", "", "reference_obj", "STORE", "reference_id", "ST1");
        // The seen beacon carries only group_id, major and minor, matching G1, 1 and 2 of the
        // seeded row.
        com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon seen = new com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon();
        seen.group_id = "G1";
        seen.major = "1";
        seen.minor = "2";
        // A thread-safe list, because the handler adds to it while waitFor reads it.
        List<Object> answer = new java.util.concurrent.CopyOnWriteArrayList<Object>();
        // A message with what 5 carries the result list; any other is recorded as none, which
        // would fail the cast below.
        new com.nornemex.app.BussinessLayer.SignInSyncBusiness(screen).getiBeaconList(new java.util.ArrayList<>(java.util.Arrays.asList(seen)),
                new android.os.Handler(android.os.Looper.getMainLooper(), message -> answer.add(message.what == 5 ? message.obj : "none")));
        waitFor(() -> !answer.isEmpty());
        com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon beacon =
                ((List<com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj>) answer.get(0)).get(0).ibeacon;
        // A delta of 0 demands the exact float, so the string 121.43 must come through as 121.43f
        // and not rounded or truncated.
        assertEquals(121.43f, beacon.lng, 0f);
        assertEquals(31.19f, beacon.lat, 0f);
    }

    /** The screen the given one started last, started as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // peekNextStartedActivity leaves the intent queued; getNextStartedActivity then takes it,
        // so a later call sees the screen started after it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when the click started a different screen than expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the very intent fired, so its extras reach the new screen.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
