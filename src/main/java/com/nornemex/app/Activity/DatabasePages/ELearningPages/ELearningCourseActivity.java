/*
 * Shows one e-learning course as an introduction tab and a directory tab in a ViewPager, with a
 * sliding cursor under the tab titles and an inline video player that replaces the course image.
 * Course data arrives through the launching intent. Pull-to-refresh either asks the sync layer for
 * the course file list or rebuilds the lists from local data, and both paths end in the handler,
 * which redraws the lists and stops the refresh animation. The same handler receives a chosen file
 * and plays it, keeping the seek position only when the same file is picked again. On back press,
 * the time since the first video started is saved as a clickstream.
 */
package com.nornemex.app.Activity.DatabasePages.ELearningPages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ElearningObjManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.CourseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.clickstreamsManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_file_clickstreamManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_file_clickstream;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ElearningCoursePagerAdapter;
import com.nornemex.app.Tools.Adapter.ElearnintCatalogAdapter;
import com.nornemex.app.Tools.Adapter.ElearnintIntroductionAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.videoview.UniversalMediaController;
import com.nornemex.app.Tools.View.videoview.UniversalVideoView;
import com.nornemex.app.Tools.View.views.RefreshScrollView;

import java.io.File;
import java.util.ArrayList;

/**
 * Course page with introduction and directory tabs and an inline video player
 */
public class ELearningCourseActivity extends Activity implements UniversalVideoView.VideoViewCallback {

    private ImageView cursor;
    private ViewPager mPager;
    private TextView tv_introduction, tv_directory;
    /**
     * Left inset of the cursor image inside one tab's half of the screen, set in InitImageView and
     * reused by the page listener to compute the slide distance.
     */
    private int offset = 0;
    private int bmpW;
    /**
     * Index of the selected tab, 0 for introduction and 1 for directory; initData and the page
     * listener read it to size the pager.
     */
    private int currIndex = 0;
    private ArrayList<View> listViews;
    private NoScrollListview introductionList,directoryList;
    private ElearnintIntroductionAdapter introductionAdapter;
    private ElearnintCatalogAdapter adapter;
    private ImageView courseLogoImg;
    private ElearningObj elearningObj;
    private PullRefreshLayout refresh;
    private ArrayList<ElearningObj> directoryArry;
    private ArrayList<CourseObj> introductionArry;
    private String course_id;
    private ImageView iv_recordTime;
    private RelativeLayout rl_return;
    private ImageLoader imageLoader;
    private StreamObj currentSteamObj = new StreamObj();
    /**
     * True until the first refresh runs; only that first refresh checks the sync log before
     * deciding whether to call the API.
     */
    private boolean isFirst = true;
    private library_file fileObj;
    private FrameLayout fl_image;
    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;
    View  mVideoLayout;
    /**
     * Height of the video area when not fullscreen, computed in setVideoAreaSize and restored by
     * onScaleChange on leaving fullscreen.
     */
    private int cachedHeight;
    private boolean isFullscreen;
    /**
     * Time the first video began playing; it stays null until showVideo runs, and saveClickStream
     * does nothing while it is null.
     */
    private String enter_time;
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    /**
     * Playback position in milliseconds to resume from; it is written on pause, saved across
     * recreation, and reset to 0 when a different file is chosen.
     */
    private int mSeekPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get a separate layout; both layouts must supply the same view ids, because every
        // later findViewById assumes them.
        if (ProjectUtil.isTablet(this)){
            setContentView(R.layout.large_activity_elearning_course);
        }else {
            setContentView(R.layout.activity_elearning_course);
        }

        JumpAnimation.Dynamic(this);
        // The order matters: initView reads the intent and sets course_id, initViewPager creates
        // the lists that initData fills, and setListener needs refresh and directoryList to exist
        // before getData starts the refresh.
        initView();
        initViewPager();
        InitImageView();
        setListener();
        getData();
        initRegister();
    }

    private void initRegister() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("DOWNLOAD_ACTION_FINISHED");
        // Registered here and unregistered in onDestroy, so progress broadcasts reach the adapter
        // only while the activity exists.
        registerReceiver(mReceiver, filter);

    }

    private void getData() {
        // Runs the refresh listener in setListener, which picks between a network sync and a local
        // reload.
        refresh.autoRefresh();
    }

    private void getLibraryCourseFileList() {
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // The handler is passed on so that the sync layer can report back through it.
        dsb.GetLibraryCourseFileListApi(course_id,handler);
    }

    Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages may arrive after the activity is torn down; they are ignored then, because
            // initData and showVideo would touch released views.
            if ( !isDestroyed()){
                switch (msg.what) {

                    case 1:
                        // what 1 means the data is ready, either from a sync or from the local
                        // fallback, so the lists are rebuilt and the refresh indicator is stopped
                        // with success.
                        initData();
                        RefreshFinish(refresh, true);
                        break;
                    case 2:
                        RefreshScrollView scroll = (RefreshScrollView) ELearningCourseActivity.this.findViewById(R.id.scroll);
                        if(scroll != null){
                            // what 2 carries the chosen file; the enclosing scroll view is moved
                            // near the top so the video area comes into view.
                            scroll.scrollTo(10,10);
                        }
                        library_file newFileObj = (library_file) msg.getData().getSerializable("fileObj");
                        // The saved position is kept only when the new file has the same file_id
                        // as the current one. Example: file A is paused at 30000 ms; choosing A
                        // again resumes at 30000, and choosing B starts at 0.
                        if (fileObj == null || newFileObj == null
                                || !String.valueOf(newFileObj.file_id).equals(String.valueOf(fileObj.file_id))) {
                            mSeekPosition = 0;
                        }
                        fileObj = newFileObj;
                        showVideo(fileObj);

                        break;
                    default:
                        break;
                }
            }

        }
    };

    private void initData() {
        // Rebuilds both tabs from local data: the directory holds the course's files, and the
        // introduction holds a single CourseObj whose count is the number of directory entries.
        ElearningObjManager elearningObjManager = new ElearningObjManager(this);
        directoryArry = elearningObjManager.getFilesByElearning(course_id,null);
        introductionArry = new ArrayList<>();
        CourseObj courseObj = new CourseObj();
        courseObj.courseName = elearningObj.folder.title;
        // The course number shown is the file count, so a course with 12 files shows 12.
        courseObj.courseNum = String.valueOf(directoryArry.size());
        courseObj.courseSub = elearningObj.folder.sub_title;
        introductionArry.add(courseObj);
        introductionAdapter = new ElearnintIntroductionAdapter(this,introductionList,introductionArry);
        introductionList.setAdapter(introductionAdapter);
        // The catalog adapter is given this handler, which is how a directory row can send the
        // what-2 play message.
        adapter = new ElearnintCatalogAdapter(this,directoryList,directoryArry,handler);
        directoryList.setAdapter(adapter);
        // The ViewPager takes the height of the list on the visible tab, so the surrounding scroll
        // view sizes itself to that tab.
        if (currIndex == 0){
            ViewGroup.LayoutParams params = mPager.getLayoutParams();
            params.height = introductionList.getHeight();
            mPager.setLayoutParams(params);
        }else{
            ViewGroup.LayoutParams param = mPager.getLayoutParams();
            param.height = directoryList.getHeight();
            mPager.setLayoutParams(param);
        }
    }

    private void initView() {
        // The activity requires an ElearningObj extra with a folder; course_id and the title both
        // come from it.
        elearningObj = (ElearningObj) getIntent().getSerializableExtra("elearningObj");
        course_id = elearningObj.folder.course_id;
        fl_image = (FrameLayout) findViewById(R.id.fl_image);
        mVideoLayout = findViewById(R.id.fl_video);
        courseLogoImg = (ImageView) findViewById(R.id.img_courseLogo);
        showImg(elearningObj.folder.photo_id, elearningObj.folder.tenant_id);
        TextView tv_tile = (TextView) findViewById(R.id.tv_tile);
        tv_tile.setText(elearningObj.folder.title);
        iv_recordTime = (ImageView) findViewById(R.id.iv_recordTime);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);
        tv_directory = (TextView) findViewById(R.id.tv_directory);
        // Tapping a tab title pages to index 0 or 1, and onPageSelected then updates the colors
        // and the cursor.
        tv_introduction.setOnClickListener(new MyCourseOnClickListener(0));
        tv_directory.setOnClickListener(new MyCourseOnClickListener(1));
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
    }

    private void initViewPager(){
        mPager = (ViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        View view1 = mInflater.inflate(R.layout.elearning_introduction_layout, null);
        View view2 = mInflater.inflate(R.layout.elearning_directory_layout, null);
        listViews.add(view1);
        listViews.add(view2);
        // Page 0 is the introduction view and page 1 the directory view; the page listener and
        // initData depend on this order.
        mPager.setAdapter(new ElearningCoursePagerAdapter(listViews));
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new AddPageChangeListener());
        introductionList = (NoScrollListview) view1.findViewById(R.id.lv_introduction);
        directoryList = (NoScrollListview) view2.findViewById(R.id.lv_directory);
        // Fills the lists once at once so the pager has content before the first refresh
        // completes.
        initData();

    }

    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.line).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centers the cursor image within the left half of the screen. Example: a screen 1080 px
        // wide and an image 200 px wide give offset (540 - 200) / 2 = 170.
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(ELearningCourseActivity.this)) {
                    if (isFirst) {
                        DatabaseManager dm = new DatabaseManager(ELearningCourseActivity.this);
                        // The sync log entry for this API and course lets isGetData decide whether
                        // a fresh fetch is needed or local data is enough.
                        api_sync_log aslObj = new Sync_log(ELearningCourseActivity.this).getDatabaseApiObj("getLibraryCourseFileList", course_id);
                        if (dm.isGetData(aslObj)) {
                            getLibraryCourseFileList();
                        } else {
                            // No fetch is needed, so the handler is sent what 1 directly to show
                            // the local data and end the refresh.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        isFirst = false;
                    } else {
                        // Later pulls always call the API, whatever the sync log says.
                        getLibraryCourseFileList();
                    }
                } else {
                    // Offline: a toast is shown, and the lists still reload from local storage so
                    // the refresh indicator stops.
                    Toast.makeText(ELearningCourseActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        iv_recordTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ElearningRecordActivity.class);
                intent.putExtra("ElearningObj", elearningObj);
                // A negative request code means onActivityResult is not called for this launch.
                startActivityForResult(intent, -1);

            }
        });

        directoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The clicked directory row opens the separate file player, tagged with status
                // "elearning", instead of the inline player.
                ElearningObj obj = (ElearningObj) parent.getItemAtPosition(position);
                intent.setClass(getApplicationContext(), FilePlayerActivity.class);
                intent.putExtra("ElearningObj", obj);
                intent.putExtra("status", "elearning");
                startActivityForResult(intent, -1);

            }
        });
    }

    public void showImg(String photo_id, String tenant_id) {
        if(photo_id != null){
            // The loader is created only when the course has a photo, which is why onDestroy
            // checks it for null.
            imageLoader = new ImageLoader(this);
            imageLoader.DisplayImage(photo_id, this, courseLogoImg, tenant_id, 6);// 加载图片
        }
    }

    private void showVideo(library_file fileObj) {
        // Only the first playback sets the enter time, so the clickstream spans from the first
        // video to leaving the page.
        initEnter_time();
        // The course image is hidden and the video frame shown in its place.
        fl_image.setVisibility(View.GONE);
        mVideoLayout.setVisibility(View.VISIBLE);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize(fileObj);
        mVideoView.setVideoViewCallback(this);
        // A stored position greater than 0 comes from onPause or saved state and is applied before
        // start so playback resumes there.
        if (mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
        }
        mVideoView.start();
        mMediaController.setTitle(fileObj.file_name);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

    }

    private void initEnter_time() {
        if (enter_time == null)
        enter_time = GetTimeUtil.getSystemTime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured only while playing; a paused or unstarted video keeps the
        // previous value.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    private void setVideoAreaSize(final library_file fileObj) {
        // Posted so that it runs after layout, when mVideoLayout has a real width to base the
        // height on.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Keeps a 720:405 ratio; for example, a width of 1080 gives 1080 * 405 / 720 =
                // 607.5, stored as 607.
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // The video is read from the app cache under Library/<file_id>/, named by file id
                // plus extension.
                String newPath = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id + "/";
                File videoFile = new File("file://" + newPath + fileObj.file_id + fileObj.extension);
                mVideoView.setVideoPath(videoFile.getPath());
                mVideoView.requestFocus();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the value written in onSaveInstanceState so the next showVideo can seek back to
        // it.
        mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onPause(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {

    }

    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
            // Runs on the UI thread because the refresh layout can only be changed there.
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isSuccess == true) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download progress for the row with the given id is forwarded to the catalog adapter.
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                int progress = intent.getIntExtra("progress",0);
                String finished = intent.getStringExtra("finished");
                String id = intent.getStringExtra("id");
                adapter.updateProgress(id,progress,finished);
            }else if ("DOWNLOAD_ACTION_FINISHED".equals(intent.getAction())){

                // A finished download rebuilds both lists from local data.
                initData();
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }

        // the loader only exists when the course has a photo
        if (imageLoader != null) {
            imageLoader.stopThread();
            imageLoader.clearCache();
        }
        super.onDestroy();
    }

    /**
     * Records the time on this page as one clickstream for the last file shown, timed from the
     * first video start until now, with times converted to UTC.
     */
    private void saveClickStream() {
        if (enter_time != null){
            String leave_time = GetTimeUtil.getSystemTime();
            long duration = GetTimeUtil.getDuration(enter_time,leave_time);
            currentSteamObj.stream.clickstream_id = UtilityClass.uuID();
            currentSteamObj.file = fileObj;
            currentSteamObj.stream.enter_time = GetTimeUtil.getTimeToUTC(enter_time);
            currentSteamObj.stream.leave_time = GetTimeUtil.getTimeToUTC(leave_time);
            currentSteamObj.stream.duration = duration;
            currentSteamObj.stream.reference_obj = "FILE";
            currentSteamObj.stream.reference_id = fileObj.file_id;
            currentSteamObj.stream.tenant_id = fileObj.tenant_id;
            DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(ELearningCourseActivity.this);
            // The stream goes through the sync layer, and below it is also written to two local
            // tables that share one clickstream_id.
            dsb.saveClickSream(currentSteamObj);

            // to save the clickstream to library_file_clickstream table.
            library_file_clickstream streamObj = new library_file_clickstream();
            streamObj.clickstream_id = currentSteamObj.stream.clickstream_id;
            streamObj.library_id = currentSteamObj.file.library_id;
            streamObj.tenant_id = fileObj.tenant_id;
            streamObj.file_id = fileObj.file_id;
            new library_file_clickstreamManager().saveEntity(ELearningCourseActivity.this, streamObj);
            // save clickstream
            new clickstreamsManager().saveEntity(ELearningCourseActivity.this, currentSteamObj.stream);
        }
    }
    @Override
    public void onBackPressed() {
        // While fullscreen, back only leaves fullscreen; onScaleChange then restores the normal
        // height.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
            return;
        }
        if (enter_time != null) {
            saveClickStream();
        }
        super.onBackPressed();
        Intent myIntent = new Intent();
        setResult(RESULT_OK, myIntent);
        finish();
        JumpAnimation.DynamicBack(this);
    }

    private class AddPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        @TargetApi(23)
        public void onPageSelected(int position) {
            Animation animation = null;
            // The cursor slides by one tab width. With the example above, distance = 170 * 2 + 200
            // = 540, half of the 1080 px screen.
            int distance = offset * 2 + bmpW;
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        // Only a real change of tab animates; selecting the current page leaves
                        // animation null.
                        animation = new TranslateAnimation(distance, 0, 0, 0);
                    }
                    // The selected tab title gets the highlight color and the other tab gets the
                    // plain color; case 1 swaps them.
                    tv_introduction.setTextColor(Color.parseColor("#FEAB2E"));
                    tv_directory.setTextColor(Color.parseColor("#4D586D"));
                    ViewGroup.LayoutParams params = mPager.getLayoutParams();
                    params.height = introductionList.getHeight();
                    mPager.setLayoutParams(params);
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, distance, 0, 0);
                    }
                    tv_introduction.setTextColor(Color.parseColor("#4D586D"));
                    tv_directory.setTextColor(Color.parseColor("#FEAB2E"));
                    ViewGroup.LayoutParams param = mPager.getLayoutParams();
                    param.height = directoryList.getHeight();
                    mPager.setLayoutParams(param);
                    break;
            }
            // Updated after the switch, because each case compares against the previous index.
            currIndex = position;
            if (animation != null) {
                // Fill-after keeps the cursor at the animation's end position rather than snapping
                // back.
                animation.setFillAfter(true);
                animation.setDuration(200);
                cursor.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
    /**
     * Tab title click handler that pages to its fixed index, 0 or 1.
     */
    private class MyCourseOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyCourseOnClickListener(int position) {
            index = position;
        }
        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }
}
