package com.nornemex.app.Activity.LogBookPages.Attendance;

import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nornemex.app.Activity.ApplicationPages.AttendancePages.AttendanceStoreInfoActivity;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.testing.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J31 the store's roster and J37 its attendance results, opened with the store as their callers pass it ("storeObj"). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceScreensTest {

    @Test
    public void theRosterOpensForTheStoreWithAllItsClerks() {
        Activity roster = open(LogbookRoasterActivity.class);
        waitFor(() -> texts(roster.getWindow().getDecorView()).contains("所有店员"));
        assertTrue(texts(roster.getWindow().getDecorView()).contains("Northwind Xujiahui"));
    }

    @Test
    public void theAttendanceResultsOpenForTheStore() {
        Activity results = open(AttendanceStoreInfoActivity.class);
        waitFor(() -> texts(results.getWindow().getDecorView()).contains("Northwind Xujiahui"));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        LoggedIn.start();
        rms_store store = Ui.syncedStore("ST1");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("storeObj", store)).setup().get();
    }
}
