package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nornemex.app.Activity.ApplicationPages.StoresTestSession;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Backend;

/**
 * J49: the competing goods a store carries are set from the store's competitor tab ("设置"): a
 * tap marks one, save sends the list with the store and returns to the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SetCompetingGoodsActivityTest {

    @Before
    public void signIn() {
        StoresTestSession.signIn(RuntimeEnvironment.getApplication());
        StoresTestSession.seed("competitor", competitor("K1", "Southwind runner", "ACTIVE"));
        StoresTestSession.seed("competitor", competitor("K2", "Eastwind trail", "INACTIVE"));
    }

    private static Map<String, Object> competitor(String key, String name, String status) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key_id", key + "-ST1");
        row.put("key", key);
        row.put("value1", name);
        row.put("status", status);
        row.put("store_id", "ST1");
        return row;
    }

    @Test
    public void competingGoodMarkedAndSaved() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCompetingGoodsActivity.class);
        intent.putExtra("store_name", "Northwind Xujiahui");
        intent.putExtra("store_id", "ST1");
        final SetCompetingGoodsActivity activity = Robolectric.buildActivity(SetCompetingGoodsActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        StoresTestSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        View second = list.getChildAt(1);
        tap(list, second.getLeft() + 10, second.getTop() + 10);
        activity.findViewById(R.id.save).performClick();
        StoresTestSession.waitFor(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = Backend.records("competitor_status").toString();
        assertTrue(saved, saved.contains("K2") && saved.contains("key=K1, status=ACTIVE") && saved.contains("key=K2, status=ACTIVE"));
    }

    private static void tap(RecyclerView list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
