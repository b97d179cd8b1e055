package com.nornemex.app.Activity.AssociatesPages;

import static com.nornemex.app.Activity.DatabasePages.LibrarySession.next;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.openMenu;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.signedInMain;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.LibrarySession;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.Ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The colleague circle (终端拜访) of the management tab, with the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class AssociatesTest {

    /** Each test starts from the stand-in's seed (the tests change its records). */
    @Before
    public void seedData() {
        Backend.start();
        Backend.reset();
    }

    @After
    public void forgetDeadUiThreads() {
        LibrarySession.forgetDeadUiThreads();
    }

    /** The signed-in owner (whose timeline is the seed's TL-U1) opens the colleague circle. */
    private static AssociatesActivity circle() {
        MainActivity main = signedInMain();
        openMenu(main, "EXAMPLE");
        return next(AssociatesActivity.class);
    }

    /** The circle's listed post of this title, once its refresh (getTimeLine) has listed it. */
    private static int listed(AssociatesActivity circle, String title) {
        ListView list = (ListView) ((PullToRefreshLayout) circle.findViewById(R.id.refresh_view)).getPullableView();
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (((AssociatesEntity) list.getItemAtPosition(i)).timelime.contents.contains(title)) at[0] = i;
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    /** The compose screen, from the circle's camera button, with its upload service connected as the system would. */
    private static AddColleagueCircleActivity compose(AssociatesActivity circle) {
        Ui.uploadServiceBound();
        circle.findViewById(R.id.camera).performClick();
        return next(AddColleagueCircleActivity.class);
    }

    /** A post with a photo is published and shows in the circle, beside a colleague's. */
    @Test
    public void postWithAPhotoIsPublished() throws Exception {
        AssociatesActivity circle = circle();
        AddColleagueCircleActivity compose = compose(circle);
        ((EditText) compose.findViewById(R.id.et_title)).setText("徐家汇陈列");
        ((EditText) compose.findViewById(R.id.content)).setText("新品陈列完成");
        File photo = new File(compose.getFilesDir(), "display.jpg");
        Files.write(photo.toPath(), "JPEG display photo".getBytes(StandardCharsets.UTF_8));
        ImageItem item = new ImageItem();
        item.setImagePath(photo.getAbsolutePath());
        ArrayList<ImageItem> picked = new ArrayList<ImageItem>();
        picked.add(item);
        // The picker hands back the picked photo (request 1001, result 1004).
        ReflectionHelpers.callInstanceMethod(compose, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 1001),
                ReflectionHelpers.ClassParameter.from(int.class, ImagePicker.RESULT_CODE_ITEMS),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked)));

        compose.findViewById(R.id.tv_send).performClick();
        waitFor(compose::isFinishing);
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(compose).getResultCode());
        Map<String, Object> post = Backend.records("timelines").get(Backend.records("timelines").size() - 1);
        assertEquals("TL-U1", post.get("timeline_id"));
        String photoId = String.valueOf(((java.util.List<?>) ((Map<?, ?>) post.get("contents")).get("photos")).get(0));
        assertNotNull(Backend.file(photoId));
        assertTrue(String.valueOf(post.get("contents")).contains("新品陈列完成"));
        AssociatesActivity refreshed = Robolectric.buildActivity(AssociatesActivity.class).setup().get();
        ListView feed = (ListView) ((PullToRefreshLayout) refreshed.findViewById(R.id.refresh_view)).getPullableView();
        assertEquals("Lin Wei", ((AssociatesEntity) feed.getItemAtPosition(listed(refreshed, "徐家汇陈列"))).getAuthor());
        listed(refreshed, "周末促销");
    }

    /** A post whose text quotes someone ("...") is published with its text as typed. */
    @Test
    public void postWithQuotesIsPublished() {
        AddColleagueCircleActivity compose = compose(circle());
        ((EditText) compose.findViewById(R.id.et_title)).setText("店长寄语");
        ((EditText) compose.findViewById(R.id.content)).setText("店长说：\"今天辛苦了\"");
        compose.findViewById(R.id.tv_send).performClick();
        waitFor(compose::isFinishing);
        Map<String, Object> post = Backend.records("timelines").get(Backend.records("timelines").size() - 1);
        assertTrue(String.valueOf(post.get("contents")), String.valueOf(post.get("contents")).contains("店长说：\"今天辛苦了\""));
    }

    /** A post needs a title: without one nothing is uploaded or saved. */
    @Test
    public void postWithoutATitleIsRefused() {
        AssociatesActivity circle = circle();
        int posts = Backend.records("timelines").size();
        AddColleagueCircleActivity compose = compose(circle);
        ((EditText) compose.findViewById(R.id.content)).setText("新品陈列完成");
        compose.findViewById(R.id.tv_send).performClick();
        assertTrue(LibrarySession.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入标题"));
        assertTrue(!compose.isFinishing());
        assertEquals(posts, Backend.records("timelines").size());
    }

    /** A colleague's post (the seed's PT1 of Zhao Min), opened from the circle, is liked and commented. */
    @Test
    public void postIsLikedAndCommented() {
        AssociatesActivity circle = circle();
        ListView list = (ListView) ((PullToRefreshLayout) circle.findViewById(R.id.refresh_view)).getPullableView();
        list.performItemClick(null, listed(circle, "周末促销"), 0);
        AssociatesInfoActivity post = Robolectric.buildActivity(AssociatesInfoActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        String shown = LibrarySession.texts(post.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2024/01/03") && shown.contains("门店：Northwind Xujiahui"));   // PT1's saved day and store

        post.findViewById(R.id.rl_praise).performClick();
        waitFor(() -> {
            for (Map<String, Object> like : Backend.records("likes")) {
                if ("PT1".equals(like.get("post_id")) && "ACTIVE".equals(like.get("status"))) {
                    return true;
                }
            }
            return false;
        });

        post.findViewById(R.id.rl_comments).performClick();
        AssociatesCommentActivity comment = next(AssociatesCommentActivity.class);
        ((EditText) comment.findViewById(R.id.content)).setText("陈列很整齐");
        comment.findViewById(R.id.send).performClick();
        waitFor(comment::isFinishing);
        boolean commented = false;
        for (Map<String, Object> saved : Backend.records("comments")) {
            commented |= "PT1".equals(saved.get("post_id")) && String.valueOf(saved.get("contents")).contains("陈列很整齐");
        }
        assertTrue(commented);

        // Opened again, the post shows its comment under 评论: the comment pager is as tall as its rows.
        AssociatesActivity again = Robolectric.buildActivity(AssociatesActivity.class).setup().get();
        ((ListView) ((PullToRefreshLayout) again.findViewById(R.id.refresh_view)).getPullableView()).performItemClick(null, listed(again, "周末促销"), 0);
        AssociatesInfoActivity reopened = Robolectric.buildActivity(AssociatesInfoActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        ListView comments = ReflectionHelpers.getField(reopened, "commentsList");
        waitFor(() -> comments.getChildCount() > 0);
        View row = comments.getChildAt(0);
        assertTrue("row height " + row.getHeight() + ", pager height " + reopened.findViewById(R.id.vPager).getHeight(),
                row.getHeight() > 0 && row.getGlobalVisibleRect(new Rect()));
    }

    /** Pulled up, the circle lists its older posts, its list changed only once the ListView is told (on the main thread). */
    @Test
    public void pullUpListsOlderPosts() throws Exception {
        for (int day = 10; day < 21; day++) {   // eleven more posts: twelve, over a page of ten
            Backend.seed("timelines", Map.of("post_id", "PT" + day, "timeline_id", "TL-U2", "tenant_user", "T100#U2", "store_id", "ST1",
                    "status", "ACTIVE", "isrelay", "", "author", "T100#U2", "timestamp", "2024-01-" + day + "T08:00:00.000+0000",
                    "contents", Map.of("message", "巡店", "photos", new ArrayList<Object>(), "title", "巡店" + day, "store_id", "ST1")));
        }
        AssociatesActivity circle = circle();
        PullToRefreshLayout pull = (PullToRefreshLayout) circle.findViewById(R.id.refresh_view);
        ListView list = (ListView) pull.getPullableView();
        waitFor(() -> list.getCount() == 10);
        Ui.finishWorkers();
        ((PullToRefreshLayout.OnPullListener) ReflectionHelpers.getField(pull, "onPullListener")).onLoadMore(pull);
        for (long end = System.currentTimeMillis() + 20000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);   // until the load-more worker's answer reaches the main looper
        }
        assertEquals(list.getCount(), list.getAdapter().getCount());
        waitFor(() -> list.getCount() == 12);
    }

    /** A post's row scrolled on to another post before its poster's name comes back shows the other post's poster, not the first's, nor the one before. */
    @Test
    public void aRecycledPostRowShowsItsOwnPoster() {
        Backend.seed("timelines", Map.of("post_id", "PT3", "timeline_id", "TL-U3", "tenant_user", "T100#U3", "store_id", "ST1",
                "status", "ACTIVE", "isrelay", "", "author", "T100#U3", "timestamp", "2024-01-05T08:00:00.000+0000",
                "contents", Map.of("message", "补货", "photos", new ArrayList<Object>(), "title", "补货完成", "store_id", "ST1")));
        AssociatesActivity circle = circle();
        ListView list = (ListView) ((PullToRefreshLayout) circle.findViewById(R.id.refresh_view)).getPullableView();
        int chen = listed(circle, "补货完成");
        int zhao = listed(circle, "周末促销");
        Ui.finishWorkers();
        // Chen Li is not on this device yet, so the circle asks the server for her name.
        new DBHelper(circle).getWritableDatabase().delete("people", "reference_id = ?", new String[]{"U3"});

        View row = list.getAdapter().getView(zhao, null, list);
        TextView name = row.findViewById(R.id.name);
        assertEquals("Zhao Min", name.getText().toString());
        list.getAdapter().getView(chen, row, list);   // Chen Li's post: no name until hers comes back
        assertEquals("", name.getText().toString());
        list.getAdapter().getView(zhao, row, list);   // the row scrolled on to Zhao Min's post again meanwhile
        Ui.finishWorkers();
        assertEquals("Zhao Min", name.getText().toString());
    }

    /** A colleague's post with a comment by someone this device holds no record of opens and shows that comment. */
    @Test
    public void postWithACommentByAnUnknownColleagueOpens() {
        Ui.seed("comments", "post_id", "PT1", "tenant_user", "T100#U5", "status", "ACTIVE",
                "contents", "{\"message\":\"已补货\",\"photos\":[]}", "timestamp", "2024-01-04T08:00:00.000+0000");
        AssociatesActivity circle = circle();
        ListView list = (ListView) ((PullToRefreshLayout) circle.findViewById(R.id.refresh_view)).getPullableView();
        list.performItemClick(null, listed(circle, "周末促销"), 0);
        AssociatesInfoActivity post = Robolectric.buildActivity(AssociatesInfoActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        ListView comments = ReflectionHelpers.getField(post, "commentsList");
        waitFor(() -> comments.getChildCount() > 0);
        assertTrue(LibrarySession.texts(comments).contains("已补货"));
    }
}
