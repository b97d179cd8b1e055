package com.nornemex.app.Activity.LogBookPages.Attendance;

import static com.nornemex.app.Activity.LogBookPages.LogbookSession.texts;
import static com.nornemex.app.Activity.LogBookPages.LogbookSession.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.nornemex.app.Activity.ApplicationPages.AttendancePages.AttendanceStoreInfoActivity;
import com.nornemex.app.Activity.LogBookPages.LogbookSession;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/** J31 the store's roster and J37 its attendance results, opened with the store as their callers pass it ("storeObj"). */
@RunWith(RobolectricTestRunner.class)
public class AttendanceScreensTest {

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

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
        rms_store store = LogbookSession.clerk(RuntimeEnvironment.getApplication(), "T");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("storeObj", store)).setup().get();
    }
}
