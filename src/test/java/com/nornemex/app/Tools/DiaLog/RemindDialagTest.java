/*
 * Exercises RemindDialag through its button accessors Ok() and Cancel(), checking whether the
 * dialog is showing, its button labels and its cancel button's visibility. The tests put their own
 * click listeners on those buttons and close the dialog through Dismiss(), as screens do.
 */
package com.nornemex.app.Tools.DiaLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.nornemex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The notice/confirm dialog the screens open: it shows at once, OK runs the caller's action, and
 * cancel either just closes it or runs the caller's own cancel action.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindDialagTest {

    /**
     * Built through setup for each test instance, so the dialogs are shown on a resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void confirmReachesTheCaller() {
        final List<String> calls = new ArrayList<String>();
        // The seventh argument labels the cancel button and the eighth the OK button; the dialog
        // is already showing when the constructor returns.
        final RemindDialag dialag = new RemindDialag(activity, R.style.loading_dialog, "提示", "是否删除这张照片", true, true, "取消", "删除");
        assertTrue(dialag.isShowing());
        assertEquals("删除", dialag.Ok().getText().toString());
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calls.add("ok");
                dialag.Dismiss();
            }
        });

        dialag.Ok().performClick();

        assertEquals(1, calls.size());
        assertFalse(dialag.isShowing());
    }

    @Test
    public void cancelClosesOrReachesTheCaller() {
        RemindDialag plain = new RemindDialag(activity, R.style.loading_dialog, "提示", "确定退出？", true, true, "取消", "确定");
        // With no listener set by the test, the cancel button's own handling closes the dialog.
        plain.Cancel().performClick();
        assertFalse(plain.isShowing());

        final List<String> calls = new ArrayList<String>();
        final RemindDialag own = new RemindDialag(activity, R.style.loading_dialog, "提示", "撤回班表？", true, true, "撤回", "取消");
        // Setting a listener replaces that handling, so this one has to call Dismiss itself to
        // close the dialog.
        own.Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                own.Dismiss();
                calls.add("cancel");
            }
        });
        own.Cancel().performClick();
        assertEquals(1, calls.size());
        assertFalse(own.isShowing());

        // With the first flag false and no cancel label, the cancel button is hidden with GONE.
        RemindDialag notice = new RemindDialag(activity, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
        assertEquals(View.GONE, notice.Cancel().getVisibility());
    }
}
