/*
 * Shows the check items of one inspection category as an editable list where the user attaches
 * photos to each item, and can swap that list for a live network-camera view with a pager of
 * per-item fragments below it. onCreate registers the upload and download receiver, reads the
 * launch extras, loads the items, then builds views and listeners; the later steps use fields the
 * earlier ones fill. Saving uploads new photos one at a time, each upload's finish broadcast
 * starting the next, then stores the items and leaves the screen on a successful callback. The
 * camera side logs in through HCNetSDK on worker threads, keeps its login and preview handles in
 * m_iLogID and m_iPlayID, and drives pan, tilt and zoom from button touches. Picked photos and
 * edited snapshots return through onActivityResult, which inserts the image at the item and
 * position last stored in section and row.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.IMGEditActivity;
import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_USER_V30;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.hcfun.PlaySurfaceView;
import com.nornemex.app.BussinessLayer.BusinessManager.ItemsObjManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_sample;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionItemsAdapter;
import com.nornemex.app.Tools.Adapter.InspectionItemsTopGridViewAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.InspectionSpinerWindow;
import com.nornemex.app.Tools.View.TransformerViewPager.AlphaPageTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.json.JSONObject;

/**
 * Receives API results through CallBackApiMessageAction, photo preview requests through
 * didBtnAction and add-photo requests through didBtnActionSecond.
 */
public class InspectionItemsActivity extends MainBaseActivity implements CallBackApiMessageDelegate,DidBtnDelegate,DidBtnDelegateSecond {

    private static final int TAKE_PICTURE = 2;

    private ListView listView;
    private InspectionItemsAdapter inspectionItemsAdapter;
    private final String TAG = "InspectionItemsActivity";
    /**
     * Items of the category. Each ItemsObj carries its own photoArray and sampleArray, and an
     * item's index here is the section used by the photo callbacks, the pager fragments and the
     * list adapter.
     */
    private ArrayList array =new  ArrayList();
    private rms_inspection inspectionObj;
    /**
     * Read through MainActivity's static accessor when the activity object is built, before
     * onCreate runs; its tenant_id filters the items loaded in initData.
     */
    private me_2 currentUser = MainActivity.getActivity().me;
    private boolean isSelf = true;
    private dictionary dicObj;
    /**
     * Replaced from the intent in getContent. "OnlyRead" hides the save button, and the camera
     * view is offered only for "Edit".
     */
    private String typeStr = "Edit";
    /**
     * Upload queue filled when saving: new Normal photos, taken from the front one by one by
     * upLoadImages until it is empty.
     */
    private ArrayList oldFileIdArray = new ArrayList();
    /**
     * Photos whose upload has started, in send order; the last entry is the photo that the next
     * ACTION_UP_FINISH broadcast applies its result to.
     */
    private ArrayList changeIdArray = new ArrayList();
    /**
     * Item index and photo position for the next picked or captured image. didBtnActionSecond or
     * the snapshot button sets them, and onActivityResult reads them; -1 in either skips the
     * insert.
     */
    private int section = 0;
    private int row = 0;
    /**
     * Requested as a group before taking or picking a photo; if any one is missing,
     * PermissionsActivity is started first.
     */
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes handed to PermissionsActivity; onActivityResult resumes the camera flow (200)
     * or the gallery flow (5) when it comes back with PERMISSIONS_GRANTED.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;
    private String uuId = "image";
    private PermissionsChecker mPermissionsChecker;
    private final int PHOTO_WITH_GALLERY_P = 5;
    /**
     * One shared params object; setSurfaceView changes its margins and then applies it to
     * frameLayout.
     */
    private LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    private TextView textView;
    private ImageView backImageView;
    private Button saveBtn;
    public RelativeLayout rl_name;
    private ImageView cameraImageView;
    public ImageView iconDown;
    private FrameLayout frameLayout;
    public RelativeLayout relativeLayout;
    private LinearLayout activity_inspection_items;
    private Button topBtn;
    private Button bottomBtn;
    private Button leftBtn;
    private Button rightBtn;
    private Button big;
    private Button small;
    public LinearLayout downTool;
    /**
     * Busy guard for openAv(true): cleared while it logs in and starts the preview, so a nested
     * call does nothing; openAv(false) also acts only while it is set.
     */
    private boolean isFinish=true;
    /**
     * Index into cameraList of the camera being viewed; starts at 0 and changes when a camera is
     * picked in the chooser window.
     */
    public int selectCount=0;
    /**
     * Connection settings of the selected camera, copied from its CameraObj before each login.
     * loginNormalDevice parses nPort as an integer, and passage is the channel offset added to
     * m_iStartChan.
     */
    public String strIP="";
    public String nPort="";
    public String strUser="";
    public String strPsd="";
    public String passage="";
    public String protocol="";
    /**
     * True while the item list is shown, false while the camera view and pager are shown. Back,
     * save, onResume and onStop read it to decide whether a camera session has to be opened or
     * closed.
     */
    private boolean listOrGrid = true;

    /**
     * Repeating zoom timers, created when the big or small button is pressed and cancelled on
     * release, cancel or Cleanup; the counters tell the first tick apart from later ones.
     */
    public Timer smallTimer = null;
    public Timer bigTimer = null;
    public int bigCount=0;
    public int smallCount=0;

    /**
     * Output holders for the PlayM4 snapshot calls, created on the first capture and reused
     * afterwards.
     */
    private Player.MPInteger stWidth = null, stHeight = null;
    private Player.MPInteger stSize = null;
    /**
     * Containers of the zoom and location controls; showPTZ shows them only when the logged-in
     * user has a PTZ right on the channel.
     */
    private FrameLayout bigFrameLayout;
    private FrameLayout smallFrameLayout;
    private FrameLayout locationFrameLayout;

    private Player mPlayer = null;

    //登录需要变量
    public int m_iLogID = -1;           // return by NET_DVR_Login_v30
    /**
     * The capture button sets this to 0 before every snapshot, and Cleanup frees the port and
     * resets it to -1.
     */
    private int m_iPort = -1;           // play port
    /**
     * Filled by loginNormalDevice from the device info; preV starts a preview only while
     * m_iChanNum is at least 1.
     */
    private int m_iStartChan = 0;       // start channel no
    private int m_iChanNum = 0;         // channel number
    /**
     * True while a preview runs; preV switches between startMultiPreview and stop depending on it.
     */
    private boolean m_bMultiPlay = false;
    /**
     * Obtained in setView only when camera mode is offered; setTalk, reached from talkBtn, depends
     * on it.
     */
    public AudioManager mAudioManager;
    private Button talkBtn;
    public ImageView talkImageView;
    private Button pauseBtn;
    private ImageView pauseImageView;
    private Button capturePictureBtn;
    private Button fullScreenBtn;

    private Button locationBtn;
    private ProgressBar progressBar;
    private RelativeLayout progressBarLinearLayout;
    /**
     * Whether the bottom control bar is shown; taps on the video flip it while a login exists.
     */
    public boolean showDownTool=false;
    /**
     * While the location panel is open, taps on the video leave the control bar as it is.
     */
    public boolean showLocationBool=false;

    private ImageView fullScreenImageView;
    /**
     * Flipped by the full-screen button; setSurfaceView sizes the video area from it.
     */
    private boolean isFull= false;
    /**
     * Music-stream volume read in setView; openTalk starts true when that volume is above zero,
     * and talkBtn flips it.
     */
    int curretnV = 0;
    boolean openTalk = false;

    private View listTopView;

    //云台控制需要变量
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    /**
     * Copied from playView[0] after startMultiPreview and reset to -1 by stopMultiPreview; openAv
     * and the pause button treat any value above -1 as a running preview.
     */
    private int m_iPlayID = -1;         // play handle
    private boolean m_bNeedDecode = true;
    /**
     * Static, so these views outlive this activity instance and are shared with any later one.
     * Only slot 0 is used, and startMultiPreview replaces it on every start.
     */
    private static PlaySurfaceView[] playView = new PlaySurfaceView[4];

    //相机
    private ViewPager viewPager;
    /**
     * One InspectionItemsFragment per item, built in setView in the same order as array, so a
     * pager position equals an item index.
     */
    private ArrayList fragments = new ArrayList();

    /**
     * Set when the camera chooser opens and cleared when a camera is picked; if it is still set
     * when the window closes, dismissListener reconnects the previous camera.
     */
    private boolean showSpinerWindow = false;

    /**
     * Stays false until the one-shot timer in setView has refreshed the fragments; until then the
     * camera icon ignores taps.
     */
    private boolean canDidCamera = false;

    public  InspectionItemsActivity() {}

    /**
     * Order matters: getContent fills dicObj and inspectionObj, initData needs both to load array,
     * setView builds the adapter and fragments from array, and setListener binds to the views
     * setView looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspection_items);

        mPermissionsChecker = new PermissionsChecker(this);

        getBroadcast();
        getContent();
        initData();
        setView();
        setListener();
    }

    private ArrayList cameraList;
    /**
     * Listens for upload completion, which drives the save chain, and for download completion,
     * which redraws the list; onDestroy unregisters it.
     */
    private void getBroadcast()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UP_FINISH");
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");

        registerReceiver(Receiver, intentFilter);
    }


    /**
     * A missing camera list becomes an empty one so later size checks work. dicObj and inspection
     * are dereferenced in initData and setView, so the caller has to supply them.
     */
    public void getContent(){
        Intent intent = getIntent();
        cameraList = (ArrayList) intent.getSerializableExtra("cameraList");
        if (cameraList == null) cameraList = new ArrayList();
        dicObj = (dictionary) intent.getSerializableExtra("dicObj");
        inspectionObj = (rms_inspection) intent.getSerializableExtra("inspection");
        isSelf = intent.getBooleanExtra("isSelf",true);
        typeStr = intent.getStringExtra("type");
    }

    /**
     * Loads the items for the category key, the inspection id and the current user's tenant
     * through ItemsObjManager.
     */
    public void initData(){
        array = (new  ItemsObjManager()).getEntitysByParameter(this,dicObj.key,inspectionObj.inspection_id,currentUser.tenant_id);
    }

    public void setView(){
        textView = (TextView) findViewById(R.id.textView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        listView = (ListView) findViewById(R.id.listView);
        // The adapter is given the same array object, so photos added later in onActivityResult
        // show up after notifyDataSetChanged.
        inspectionItemsAdapter = new InspectionItemsAdapter(this,array,inspectionObj,isSelf,typeStr);
        listView.setAdapter(inspectionItemsAdapter);

        textView.setText(dicObj.value1);
        // The camera icon further down uses the same three conditions, plus type "Edit" and at
        // least one camera.
        if (inspectionObj.completed.equals("T")||!isSelf||typeStr.equals("OnlyRead")) saveBtn.setVisibility(View.INVISIBLE);
        /** 融入相机 */
        rl_name = (RelativeLayout) findViewById(R.id.rl_name);
        iconDown = (ImageView) findViewById(R.id.iconDown);
        listTopView = findViewById(R.id.listTopView);
        cameraImageView = (ImageView)findViewById(R.id.cameraImageView);

        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        // Fragment i gets item i, the inspection, the edit flags and its own index, so it mirrors
        // the list row of the same item.
        for (int i = 0; i < array.size(); i++) {
            ItemsObj obj = (ItemsObj) array.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("ItemsObj",obj);
            bundle.putSerializable("inspectionObj",inspectionObj);
            bundle.putBoolean("isSelf", isSelf);
            bundle.putInt("position", i);
            bundle.putString("typeStr",typeStr);
            InspectionItemsFragment fragment = new InspectionItemsFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Keeps up to 100 pages alive on each side of the current one, so the fragments built
        // above stay created and can be refreshed from the activity without being rebuilt.
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setPageTransformer(true, new AlphaPageTransformer());

        // With cameras present, refreshes the fragment views once, about a second after setup: the
        // task cancels its own timer on its first run, so the 500 ms period never repeats. Only
        // after that does canDidCamera let the camera icon switch modes.
        if (cameraList != null&&cameraList.size()>0){
            final Timer timer  = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The timer runs on its own thread, so the fragment views are refreshed on the
                    // UI thread; the loop starts at fragment index 1.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 1; i <array.size() ; i++) {
                                InspectionItemsFragment fragment= (InspectionItemsFragment) fragments.get(i);
                                fragment.getInspectionItemsFragmentContentView();
                                fragment.setInspectionItemsFragmentContentView();
                            }
                            canDidCamera = true;
                        }
                    });
                    timer.cancel();
                }
            },1000,500);

        }

        // 相机
        activity_inspection_items = (LinearLayout) findViewById(R.id.activity_inspection_items);
        frameLayout = (FrameLayout) findViewById(R.id.frameLayout);

        downTool = (LinearLayout) findViewById(R.id.downTool);
        talkBtn = (Button) findViewById(R.id.talkBtn);
        talkImageView = (ImageView) findViewById(R.id.talkImageView);
        pauseBtn = (Button) findViewById(R.id.pauseBtn);
        pauseImageView = (ImageView) findViewById(R.id.pauseImageView);
        capturePictureBtn = (Button) findViewById(R.id.capturePictureBtn);

        fullScreenBtn = (Button) findViewById(R.id.fullScreenBtn);
        fullScreenImageView = (ImageView) findViewById(R.id.fullScreenImageView);

        leftBtn = (Button) findViewById(R.id.leftBtn);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        topBtn = (Button) findViewById(R.id.topBtn);
        bottomBtn = (Button) findViewById(R.id.bottomBtn);
        locationBtn = (Button) findViewById(R.id.locationBtn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBarLinearLayout = (RelativeLayout) findViewById(R.id.progressBarLinearLayout);
        downTool = (LinearLayout) findViewById(R.id.downTool);
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

        big = (Button) findViewById(R.id.big);
        small = (Button) findViewById(R.id.small);
        bigFrameLayout = (FrameLayout) findViewById(R.id.bigFrameLayout);
        smallFrameLayout = (FrameLayout) findViewById(R.id.smallFrameLayout);
        locationFrameLayout = (FrameLayout) findViewById(R.id.locationFrameLayout);

        // The video area is 16:9 at full screen width with integer division: a 1080 px width gives
        // 1080 / 16 = 67, and 67 * 9 = 603 px of height. The progress overlay below gets the same
        // height so it covers the video exactly.
        ViewGroup.LayoutParams p = frameLayout.getLayoutParams();
        p.height = ViewBusiness.getWidth(this)/16*9;
        frameLayout.setLayoutParams(p);

        p = progressBarLinearLayout.getLayoutParams();
        p.height = ViewBusiness.getWidth(this)/16*9;
        progressBarLinearLayout.setLayoutParams(p);

        // Camera mode is offered only for an unfinished inspection of the user's own, opened for
        // editing, with at least one camera; the title row then shows the camera icon in place of
        // listTopView.
        if (!inspectionObj.completed.equals("T") && isSelf && typeStr.equals("Edit") && cameraList != null&&cameraList.size()>0) {
            listTopView.setVisibility(View.GONE);
            cameraImageView.setVisibility(View.VISIBLE);

            // Sound starts on if the music stream is audible at this moment; talkBtn later sets
            // that stream to 100 or 0 through setTalk.
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            curretnV = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (curretnV > 0) {
                openTalk = true;
            } else {
                openTalk = false;
            }
        } else {
            listTopView.setVisibility(View.VISIBLE);
            cameraImageView.setVisibility(View.GONE);
        }

        // The chooser arrow next to the title appears only in camera mode.
        iconDown.setVisibility(View.GONE);
    }

    public void setListener(){
        // With no network (the type helper returns the string "null"), only a notice is shown.
        // Otherwise a spinner is shown and the button disabled until CallBackApiMessageAction
        // reports the outcome.
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetworkTypeUtils.getCurrentNetType(InspectionItemsActivity.this).equals("null")){
                    final RemindDialag dialag = new RemindDialag(InspectionItemsActivity.this,R.style.loading_dialog,"提示","请检查您的网络状况",false,true,null,"确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }else{
                    RoundProcessDialog.showLoading(InspectionItemsActivity.this);
                    saveBtn.setEnabled(false);
                    // Both lists are cleared so that a retry after a failed save starts a fresh
                    // queue. Queued are photos not yet uploaded (isOld false), of type Normal,
                    // whose path passes ViewBusiness.checkString, item by item and photo by photo.
                    oldFileIdArray.clear();changeIdArray.clear();
                    for (int i = 0; i < array.size(); i++) {
                        ItemsObj obj = (ItemsObj) array.get(i);
                        for (int j = 0; j < obj.photoArray.size(); j++) {
                            RmsInspectionPhoto photo = (RmsInspectionPhoto) obj.photoArray.get(j);
                            if (!photo.isOld && ViewBusiness.checkString(photo.imageViewPath,0) && photo.type == RmsInspectionPhoto.PhotoType.Normal) {
                                oldFileIdArray.add(photo);
                            }
                        }
                    }
                    // Starts the upload chain; Receiver continues it after each upload finishes,
                    // and saveItems runs once the queue is empty.
                    upLoadImages(oldFileIdArray);
                }
            }
        });
        // In camera mode the preview is stopped and the SDK session closed before leaving, as
        // onBackPressed does.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraList != null&&cameraList.size()>0&&!listOrGrid) {
                    openAv(false);
                    Cleanup();
                }

                finish();
                JumpAnimation.DynamicBack(InspectionItemsActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On a row tap the row's children stop taking focus on their own, and focus goes
                // straight to the row's editTextView.
                listView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                EditText editText= (EditText) view.findViewById(R.id.editTextView);
                editText.requestFocus();
            }

            public void onNothingSelectde(AdapterView<?> parent) {
                listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling and flinging both hide the keyboard; the focus check is needed
                // because a window token is only available from a focused view.
                switch(scrollState){
                    case SCROLL_STATE_FLING:
                        // Hides the keyboard as soon as the list starts moving, when a view has
                        // focus.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        InputMethodManager imm2= (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (getCurrentFocus() != null)
                            imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case SCROLL_STATE_IDLE:
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Switches between list mode and camera mode, but only after canDidCamera has been set.
        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canDidCamera) {
                    if (listOrGrid) {
                        // Entering camera mode: the list is replaced by the pager and video area,
                        // the title shows the selected camera, and each fragment is handed its
                        // current item so edits made in the list appear in the pager.
                        listOrGrid = false;
                        cameraImageView.setImageResource(R.drawable.camera_orange_back);
                        listView.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        frameLayout.setVisibility(View.VISIBLE);
                        final CameraObj obj = (CameraObj) cameraList.get(selectCount);
                        textView.setText(obj.camera_name);
                        iconDown.setVisibility(View.VISIBLE);
                        for (int i = 0; i < array.size(); i++) {
                            ItemsObj ob = (ItemsObj) array.get(i);
                            InspectionItemsFragment fragment = (InspectionItemsFragment) fragments.get(i);
                            fragment.obj = ob;
                            fragment.setInspectionItemsFragmentContentView();
                        }

                        RoundProcessDialog.showLoading(InspectionItemsActivity.this);
                        // The login runs on a worker thread and openAv, which touches views, is
                        // posted to the UI thread after a one-second sleep. Login_fun logs out
                        // when a handle already exists, so this depends on m_iLogID being -1 here,
                        // which the initial value and Cleanup on leaving camera mode provide.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                strIP = obj.ip_address;
                                nPort = obj.port;
                                strUser = obj.userName;
                                strPsd = obj.passWord;
                                passage = obj.passage;
                                protocol = obj.protocol;

                                // A failed init is only logged, and the login is attempted anyway.
                                if (!HCNetSDK.getInstance().NET_DVR_Init()){
                                    Log.e(TAG, "HCNetSDK init is failed!");
                                }

                                HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,"/mnt/sdcard/sdklog/",true);
                                Login_fun();
                                try {
                                    Thread.sleep(1000);
                                } catch (Exception e) {

                                }
                                InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        openAv(true);
                                        // The control bar is shown only if the login produced a
                                        // handle.
                                        if(m_iLogID > -1){
                                            showDownTool=true;
                                            downTool.setVisibility(View.VISIBLE);
                                        }
                                        RoundProcessDialog.dismissLoading();
                                    }
                                });

                            }
                        }
                        ).start();
                    } else {
                        // Leaving camera mode: the views switch back at once, while stopping the
                        // preview and closing the session run on a worker thread.
                        RoundProcessDialog.showLoading(InspectionItemsActivity.this);
                        listOrGrid = true;
                        cameraImageView.setImageResource(R.drawable.camera_orange);
                        textView.setText(dicObj.value1);
                        listView.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.GONE);
                        frameLayout.setVisibility(View.GONE);
                        iconDown.setVisibility(View.GONE);

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                openAv(false);
                                Cleanup();
                                try {
                                    Thread.sleep(500);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                // The list adapter is refreshed after the session closes, so
                                // changes made in the pager appear in the list.
                                InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        inspectionItemsAdapter.notifyDataSetChanged();
                                        RoundProcessDialog.dismissLoading();
                                    }
                                });


                            }
                        }).start();
                    }
                }
            }
        });

        // In camera mode the title row opens the camera chooser. The window is built once, with
        // the camera selected at that first opening, and reused after that. The session is closed
        // while the chooser is open, so both a new pick and a plain dismiss have to log in again.
        rl_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!listOrGrid) {
                    final CameraObj obj = (CameraObj) cameraList.get(selectCount);

                    if (mSpinerWindow==null){
                        mSpinerWindow = new InspectionSpinerWindow(InspectionItemsActivity.this,
                                obj.camera_id,cameraList, itemClickListener);
                        mSpinerWindow.setOnDismissListener(dismissListener);
                    }
                    mSpinerWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
                    mSpinerWindow.showAsDropDown(rl_name, 0, 0);
                    setTextImage(R.drawable.pop_up);
                    backgroundAlpha(0.6f);
                    showSpinerWindow = true;
                    openAv(false);
                    Cleanup();
                }

            }
        });

        // Tapping the video toggles the control bar, but only while logged in and while the
        // location panel is closed.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showLocationBool) {
                    if(m_iLogID >= 0) {
                        if(!showDownTool){
                            showDownTool=true;
                            downTool.setVisibility(View.VISIBLE);
                        }
                        else{
                            showDownTool=false;
                            downTool.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }

        });

        // Pan buttons: a press sends the PTZ command on a worker thread with last argument 0, and
        // a release or cancel sends the same command with 1. The left, right, top and bottom
        // buttons use codes 24, 23, 22 and 21. Without a login the touch is not consumed (false is
        // returned).
        leftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {

                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    // The action is read before the thread starts, because the framework recycles
                    // a MotionEvent after onTouch returns and the worker must not read the event
                    // itself.
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 0))
                                {
                                    Log.e(TAG, "start PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "start PAN_LEFT succ");
                                }
                            }
                            else if (action == MotionEvent.ACTION_UP)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1))
                                {
                                    Log.e(TAG, "stop PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_LEFT succ");
                                }
                            }
                            else if(action==MotionEvent.ACTION_CANCEL)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                        }
                    }).start();


                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                // Returning true consumes the gesture, so the later release and cancel events also
                // reach this listener.
                return true;
            }
        });

        // Same press and release pattern as leftBtn, with command code 23.
        rightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {

                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 0))
                                {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                }
                            }
                            else if (action == MotionEvent.ACTION_UP)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                            else if(action==MotionEvent.ACTION_CANCEL)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                        }
                    }).start();

                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                return true;
            }
        });

        // Same press and release pattern as leftBtn, with command code 22.
        topBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {

                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 0))
                                {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                }
                            }
                            else if (action == MotionEvent.ACTION_UP)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                            else if(action==MotionEvent.ACTION_CANCEL)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                        }
                    }).start();

                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                return true;
            }
        });

        // Same press and release pattern as leftBtn, with command code 21.
        bottomBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {

                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 0))
                                {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                }
                            }
                            else if (action == MotionEvent.ACTION_UP)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                            else if(action==MotionEvent.ACTION_CANCEL)
                            {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1))
                                {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                }
                                else
                                {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                }
                            }
                        }
                    }).start();

                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                return true;
            }
        });

        // Shows or hides the location panel; while it is shown, taps on the video leave the
        // control bar alone.
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!showLocationBool) {
                    showLocationBool = true;
                    relativeLayout.setVisibility(View.VISIBLE);
                }else{
                    showLocationBool = false;
                    relativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });

        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the sound state and applies it through setTalk, which changes the music
                // stream volume and the icon.
                if (openTalk) {
                    openTalk = false;
                } else {
                    openTalk = true;
                }
                setTalk(openTalk);
            }
        });

        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 視頻播放暫停控制
                 */
                if(m_iPlayID>-1){
                    // A running preview is stopped, since preV switches off when m_bMultiPlay is
                    // set.
                    preV();
                }else{
                    // With no preview running, the spinner shows and preV runs on the UI thread
                    // half a second later; the timer is cancelled after its first run, so the
                    // start happens once.
                    openLoadingView();
                    final Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (this != null) {
                                InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        preV();
                                        closeLoadingView();
                                    }
                                });
                            }
                            timer.cancel();
                        }
                    };
                    timer.schedule(timerTask,500,500);
                }
            }
        });

        capturePictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Snapshot from player port 0. getPictureSize fills in width and height, and
                    // the buffer holds 5 bytes per pixel: 1920 x 1080 gives 10,368,000 bytes.
                    // getBMP fills it and reports the image length in stSize, and only that many
                    // bytes are written out.
                    m_iPort = 0;
                    if(stWidth == null) {
                        stWidth = new Player.MPInteger();
                        stWidth.value = ViewBusiness.getWidth(InspectionItemsActivity.this);
                    }

                    if(stHeight == null) {
                        stHeight = new Player.MPInteger();
                        stHeight.value = ViewBusiness.getWidth(InspectionItemsActivity.this);
                    }

                    if(stSize == null) { stSize = new Player.MPInteger();}

                    if (null == mPlayer) {
                        mPlayer = Player.getInstance();
                    }

                    if (!mPlayer.getPictureSize(m_iPort, stWidth, stHeight))
                    {
                        Log.e(TAG, "getPictureSize failed with error code:" + mPlayer.getLastError(m_iPort));
                        return;
                    }

                    int nSize = 5 * stWidth.value * stHeight.value;
                    byte[] picBuf = new byte[nSize];
                    if (!mPlayer.getBMP(m_iPort, picBuf, nSize, stSize))
                    {
                        Log.e(TAG, "getBMP failed with error code:" + mPlayer.getLastError(m_iPort));
                        return;
                    }
                    else
                    {
                        // The image is written under a fresh id into the camera folder for that id
                        // and then opened in the editor.
                        String uuId = UtilityClass.uuID();
                        String path = LogBookController.getCameraPath(InspectionItemsActivity.this,uuId);
                        FileOutputStream file = new FileOutputStream(path+"/"+uuId+".jpg");
                        file.write(picBuf, 0, stSize.value);
                        file.close();

                        // The snapshot goes to the item on the current pager page, at index
                        // photoArray.size() - 1, which is in front of that item's last entry: with
                        // three entries it lands at index 2.
                        section = viewPager.getCurrentItem();

                        ItemsObj obj = (ItemsObj) array.get(section);
                        row = obj.photoArray.size()-1;

                        String pathStr = path + "/" + uuId+".jpg";
                        Uri uri = Uri.parse(pathStr);
                        Intent intent = new Intent(InspectionItemsActivity.this, IMGEditActivity.class);
                        intent.putExtra("IMAGE_URI",uri);
                        intent.putExtra("IMAGE_SAVE_PATH",pathStr);
                        intent.putExtra("TAKE",true);
                        // The edited picture comes back under request 1002.
                        startActivityForResult(intent,1002);

                    }
                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                }
            }
        });

        // Swaps the full-screen icon and flips isFull, which setSurfaceView reads.
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFull){
                    fullScreenImageView.setImageResource(R.drawable.not_full_screen_img);
                    isFull = true;
                } else {
                    fullScreenImageView.setImageResource(R.drawable.full_screen_img);
                    isFull= false;
                }
                setpOl();
            }
        });


        // Holding zoom-in: a timer calls playView[0].big() at once and then big1() every 300 ms.
        // Release or cancel stops the timer and resets the count, so the next press starts with
        // big() again. A timer is created only when none exists.
        big.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (bigTimer==null){
                            bigTimer = new Timer();
                        }
                        bigTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bigCount==0){
                                    playView[0].big();
                                }else{
                                    playView[0].big1();
                                }
                                bigCount++;
                            }
                        },0,300);

                    }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bigTimer!=null){
                            bigTimer.cancel();
                            bigTimer=null;
                        }
                        bigCount=0;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (bigTimer!=null){
                            bigTimer.cancel();
                            bigTimer=null;
                        }
                        bigCount=0;
                    }
                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                return true;
            }
        });

        // Zoom-out mirrors the big button, with small() on the first tick and small1() afterwards.
        small.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                try {
                    if (m_iLogID < 0)
                    {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (smallTimer==null){
                            smallTimer = new Timer();
                        }
                        smallTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (smallCount==0){
                                    playView[0].small();
                                }else{
                                    playView[0].small1();
                                }
                                smallCount++;
                            }
                        },0,300);

                    }else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (smallTimer!=null) {
                            smallTimer.cancel();
                            smallTimer=null;
                        }
                        smallCount=0;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (smallTimer!=null) {
                            smallTimer.cancel();
                            smallTimer=null;
                        }
                        smallCount=0;
                    }
                }
                catch (Exception err)
                {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }

                return true;
            }
        });

    }


    /** 相机开始 */
    private com.nornemex.app.Tools.View.InspectionSpinerWindow mSpinerWindow;
    /**
     * Picking a camera: restores the window alpha, records selectCount and clears showSpinerWindow
     * before the chooser is dismissed, so dismissListener does not reconnect the old camera. The
     * chooser closed the previous session when it opened, so Login_fun here logs in rather than
     * out.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

            backgroundAlpha(1f);
            selectCount=position;
            final CameraObj obj = (CameraObj) cameraList.get(position);
            textView.setText(obj.camera_name);
            showSpinerWindow = false;

            RoundProcessDialog.showLoading(InspectionItemsActivity.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    strIP = obj.ip_address;
                    nPort = obj.port;
                    strUser = obj.userName;
                    strPsd = obj.passWord;
                    passage = obj.passage;
                    protocol = obj.protocol;

                    if (!HCNetSDK.getInstance().NET_DVR_Init()){
                        Log.e(TAG, "HCNetSDK init is failed!");
                    }

                    HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,"/mnt/sdcard/sdklog/",true);
                    Login_fun();

                    InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(true);
                            RoundProcessDialog.dismissLoading();
                        }
                    });

                }
            }
            ).start();

            // Makes the picked row the only checked one: the chooser's static selection map is
            // cleared, the row's checkbox is toggled on and its position stored, and the list is
            // told to redraw.
            InspectionSpinerWindow.ViewHolder viewHolder = (InspectionSpinerWindow.ViewHolder) view.getTag();
            if (!viewHolder.check.isChecked()) {
                InspectionSpinerWindow.getIsSelected().clear();
                InspectionSpinerWindow.initData("");
                viewHolder.check.toggle();// 反选
                InspectionSpinerWindow.getIsSelected().put(position,viewHolder.check.isChecked()); // 同时修改map集合的值
                InspectionSpinerWindow.notifyChanged();


            }
            mSpinerWindow.dismiss();
        }
    };


    /**
     * Runs on every close of the chooser. After a pick showSpinerWindow is already false and
     * nothing more happens; otherwise the chooser was closed without a choice, and the previous
     * camera is logged in again with the connection settings still held in the fields.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {

            setTextImage(R.drawable.pop_down);
            backgroundAlpha(1f);
            if (showSpinerWindow) {

                showSpinerWindow = false;
                RoundProcessDialog.showLoading(InspectionItemsActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!HCNetSDK.getInstance().NET_DVR_Init()){
                            Log.e(TAG, "HCNetSDK init is failed!");
                        }
                        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,"/mnt/sdcard/sdklog/",true);
                        Login_fun();
                        InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openAv(true);
                                RoundProcessDialog.dismissLoading();
                            }
                        });

                    }
                }
                ).start();
            }
        }
    };

    /**
     * Dims the whole window: 0.6 while the chooser is open, 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Sets the arrow beside the title: pop_up while the chooser is open, pop_down after it closes.
     */
    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);
    }


    /** 相机结束 */


    public void setpOl(){
    }

    /**
     * Sound is switched through the music stream volume of the device, so it affects all media
     * playback, not only the camera audio.
     */
    public void setTalk(boolean b) {
        if (b) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_VIBRATE);
            talkImageView.setImageResource(R.drawable.talk);
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_VIBRATE);
            talkImageView.setImageResource(R.drawable.not_talk);
        }
    }


    /**
     * openAv(true) logs in if needed and starts a preview only when logged in with none running.
     * openAv(false) stops a running preview through preV's toggle, and only when logged in,
     * playing, with at least one channel and m_bMultiPlay set; it never logs out, so callers
     * follow it with Cleanup.
     */
    public void openAv(boolean b) {
        if (b) {
            if (isFinish) {
                isFinish = false;
                openLoadingView();
                if (m_iLogID<0){
                    Login_fun();
                }
                if (m_iLogID>-1&&m_iPlayID==-1){
                    preV();
                }
                closeLoadingView();
                isFinish = true;
            }

        } else {
            if (isFinish&&m_iLogID>-1&&m_iPlayID>-1) {
                if (m_iChanNum >= 1) {
                    if (m_bMultiPlay)
                    {
                        preV();
                    }
                }
            }
        }
    }

    /**
     * Returns the login handle, or -1 on failure.
     */
    private int loginDevice()
    {
        int iLogID = loginNormalDevice();

        return iLogID;
    }

    /**
     * Logs in with the stored camera settings and records the channel range of the device. A
     * non-numeric nPort makes Integer.valueOf throw, which Login_fun catches and logs.
     */
    private int loginNormalDevice()
    {
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30)
        {

            Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
            return -1;
        }

        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, Integer.valueOf(nPort), strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0)
        {

            Log.e(TAG, "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return -1;
        }

        // Devices with analog channels use byStartChan and byChanNum; otherwise the digital range
        // starts at byStartDChan and its count joins the low and high bytes, so byIPChanNum 4 with
        // byHighDChanNum 1 gives 4 + 256 = 260. With neither, the previous values stay.
        if(m_oNetDvrDeviceInfoV30.byChanNum > 0)
        {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        }
        else if(m_oNetDvrDeviceInfoV30.byIPChanNum > 0)
        {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
        Log.i(TAG, "NET_DVR_Login is Successful!");

        return iLogID;
    }

    /**
     * Toggles the session: with no handle it logs in and installs the exception callback; with a
     * handle it logs out and resets m_iLogID to -1. After a successful login it also checks the
     * user's PTZ right for the configured channel.
     */
    public void Login_fun(){

        try{
            if (m_iLogID < 0)
            {
                // login on the device
                m_iLogID = loginDevice();
                if (m_iLogID < 0)
                {
                    return;
                }

                System.out.println("m_iLogID="+m_iLogID);

                ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                if (oexceptionCbf == null)
                {
                    Log.e(TAG, "ExceptionCallBack object is failed!");
                    return;
                }

                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf))
                {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }

                Log.i(TAG, "Login sucess ****************************1***************************");
            }
            else
            {
                // whether we have logout
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID))
                {
                    Log.e(TAG, " NET_DVR_Logout is failed!");
                    return;
                }
                m_iLogID = -1;
            }


        }catch (Exception err)
        {
            Log.e(TAG, "error: " + err.toString());
        }

        // Reads user configuration 1006 for channel m_iStartChan + passage - 1 and shows the zoom
        // and location controls only if user 0's byNetPTZRight entry at m_iStartChan + passage - 2
        // is positive; an index outside the array hides them. For start 1 and passage "1", the
        // channel is 1 and the index 0.
        if (m_iLogID>-1){
            /** 判斷 有无云台操作权限*/
            NET_DVR_USER_V30 net_dvr_user_v30 = new NET_DVR_USER_V30();
            // A non-numeric passage is replaced by "-33" so the channel arithmetic below cannot
            // throw; startMultiPreview applies the same rule.
            try{
                Integer.valueOf(passage);
            }catch (Exception e){
                passage="-33";
            }
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1006, m_iStartChan + Integer.valueOf(passage) - 1, net_dvr_user_v30)) {
                Log.i(TAG, "NET_DVR_GET_USERCFG_V30 success");

                int index=m_iStartChan+Integer.valueOf(passage)-2;
                if  ((index>=0)&&(index<net_dvr_user_v30.struUser[0].byNetPTZRight.length)){
                    if (Integer.valueOf(net_dvr_user_v30.struUser[0].byNetPTZRight[index])>0){
                        showPTZ(true);
                    }else{
                        showPTZ(false);
                    }
                }else{
                    showPTZ(false);
                }

            } else {
                Log.e(TAG, "NET_DVR_GET_USERCFG_V30 fail,error coed = " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }

        }

    }


    /**
     * Login_fun runs on worker threads, so the visibility change is posted to the UI thread.
     */
    public void showPTZ(final Boolean b){
        if (InspectionItemsActivity.this!=null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b) {
                        bigFrameLayout.setVisibility(View.VISIBLE);
                        smallFrameLayout.setVisibility(View.VISIBLE);
                        locationFrameLayout.setVisibility(View.VISIBLE);
                    } else {
                        bigFrameLayout.setVisibility(View.INVISIBLE);
                        smallFrameLayout.setVisibility(View.INVISIBLE);
                        locationFrameLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }



    /**
     * The callback only prints the exception type; it does not close or reopen the session.
     */
    private ExceptionCallBack getExceptiongCbf()
    {
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack()
        {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle)
            {
                System.out.println("recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }

    /*
    * play live video
    */
    public void preV() {
        // Toggles the live preview: starts one when none runs, stops it otherwise, logging in
        // first if there is no handle.
        try {
            if (m_iLogID < 0)
            {
                Log.e(TAG, "please login on device first");
                Login_fun();
            }

            // While m_iChanNum is below 1, as before any successful login, the preview is left
            // untouched.
            if (m_bNeedDecode && m_iChanNum >= 1) {
                if (!m_bMultiPlay)
                {
                    startMultiPreview();
                    m_bMultiPlay = true;

                    pauseImageView.setImageResource(R.drawable.suspended);

                } else {
                    stop();
                }
            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    //Stop the live video
    public void stop(){
        // Can be reached from a worker thread (openAv(false) runs on one when camera mode is
        // left), so only the icon change is posted to the UI thread. playView[0] must already
        // exist.
        stopMultiPreview();
        m_bMultiPlay = false;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pauseImageView.setImageResource(R.drawable.play);
            }
        });
    }

    /**
     * Starts the preview on channel m_iStartChan + passage - 1 (start 1 and passage "2" give
     * channel 2) in a fresh surface view sized 16:9 at screen width, using the selected camera's
     * protocol as link mode.
     */
    private void startMultiPreview()
    {
        for (int i = 0; i < 1; i++)
        {
            if (playView[i] == null) {
                playView[i] = new PlaySurfaceView(this);
                playView[i].setParam(ViewBusiness.getWidth(this),ViewBusiness.getWidth(this)/16*9);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.FILL;

                frameLayout.addView(playView[i], params);
            } else {
                // The old view is removed before the new one is added, so frameLayout holds a
                // single surface.
                frameLayout.removeView(playView[i]);
                playView[i] = null;
                playView[i] = new PlaySurfaceView(this);
                playView[i].setParam(ViewBusiness.getWidth(this),ViewBusiness.getWidth(this)/16*9);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.FILL;
                frameLayout.addView(playView[i], params);
            }
            playView[i].setDwLinkMode(protocol);

            try{
                Integer.valueOf(passage);
            }catch (Exception e){
                passage="-33";
            }

            playView[i].startPreview(m_iLogID, m_iStartChan + Integer.valueOf(passage) - 1);
        }

        // The preview handle is read from the view straight after startPreview and becomes the
        // activity's play handle.
        m_iPlayID = playView[0].m_iPreviewHandle;
    }

    /**
     * In full screen the video height is the shorter screen side minus 20 dp, fitted as 16:9 into
     * the longer side and centred with equal side margins. For a 1080 x 1920 screen at 3 px per
     * dp: h = 1080 - 60 = 1020, w = 1920, 1020 / 9 = 113 and x = (1920 - 113 * 16) / 2 = 56 px.
     */
    public void setSurfaceView(){
        if (isFull){
            int height =ViewBusiness.getHeight(this);
            int width = ViewBusiness.getWidth(this);
            int h;

            if (height<=width){
                h=height;
            }else{
                h=width;
            }
            h  = h - ViewBusiness.dip2px(this,20);
            int w;
            if (width>=height){
                w=width;
            }else{
                w=height;
            }

            int multiplierw = h/9;

            int x = (w-multiplierw*16)/2;

            layoutParams.setMargins(x,0,x,0);

            playView[0].setParam(ViewBusiness.getWidth(this),ViewBusiness.getHeight(this) - ViewBusiness.dip2px(this,20));
            ViewGroup.LayoutParams p = progressBarLinearLayout.getLayoutParams();
            p.height = ViewBusiness.getHeight(this) - ViewBusiness.dip2px(this,20);
            progressBarLinearLayout.setLayoutParams(p);

            p = frameLayout.getLayoutParams();
            p.height = ViewBusiness.getHeight(this) - ViewBusiness.dip2px(this,20);
            frameLayout.setLayoutParams(p);

            frameLayout.setLayoutParams (layoutParams);

            activity_inspection_items.setBackgroundColor(getResources().getColor(R.color.black));

        }else{
            ViewBusiness.getHeight(this);
            ViewBusiness.getWidth(this);

            // Normal size: no left margin, a screen-wide 16:9 video area and a white background.
            int x = 0;
            layoutParams.setMargins(x,0,0,0);
            playView[0].setParam(ViewBusiness.getWidth(this),ViewBusiness.getWidth(this)/16*9);

            ViewGroup.LayoutParams p = progressBarLinearLayout.getLayoutParams();
            p.height = ViewBusiness.getWidth(this)/16*9;
            progressBarLinearLayout.setLayoutParams(p);

            p = frameLayout.getLayoutParams();
            p.height = ViewBusiness.getWidth(this)/16*9;
            frameLayout.setLayoutParams(p);

            frameLayout.setLayoutParams(layoutParams);
            activity_inspection_items.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    public void stopMultiPreview()
    {
        // Stops the preview in slot 0 and clears the play handle; slot 0 must hold a view, that
        // is, a preview must have been started before.
        for (int i = 0; i < 1; i++)
        {
            playView[i].stopPreview();
        }
        m_iPlayID = -1;
    }

    /**
     * Two independent checks run in turn: the image insert below and, at the end, the resume after
     * PermissionsActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 1004 for request 1001 comes back from the image picker, RESULT_OK for request 1002
        // from the editor of a camera snapshot; both list the image in extra_result_items. The
        // first image is copied into app storage under a new id and inserted at the chosen row of
        // the chosen item.
        if (data != null && (resultCode == ImagePicker.RESULT_CODE_ITEMS && requestCode == 1001 || resultCode == RESULT_OK && requestCode == 1002)) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                // section and row come from didBtnActionSecond or from the snapshot button.
                if (section != -1 && row != -1) {
                    ImageItem itemObj = images.get(0);
                    // Nothing is added unless external storage is mounted.
                    boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    if (sdCardExist) {
                        ItemsObj obj = (ItemsObj) array.get(section);
                        // An item already holding nine photos has no add button left, so only a
                        // snapshot gets here; it is dropped, as InspectionItemsSecondActivtiy does,
                        // rather than pushing the last photo out.
                        if (obj.photoArray.size() >= 9 && ((RmsInspectionPhoto) obj.photoArray.get(obj.photoArray.size() - 1)).type != RmsInspectionPhoto.PhotoType.Click) {
                            return;
                        }
                        RmsInspectionPhoto photoObj = new RmsInspectionPhoto();
                        photoObj.file_id = UtilityClass.uuID();

                        photoObj.imageViewPath = LogBookController.getCopyPathWriteFile(this,photoObj.file_id,itemObj.getImagePath());
                        // Inserting at row shifts later entries right; if the list then has ten
                        // entries, the one at index 9, the last, is removed, so an item never
                        // holds more than nine.
                        obj.photoArray.add(row,photoObj);
                        if (obj.photoArray.size()>9){
                            obj.photoArray.remove(9);
                        }
                        // The item's photo grid gets one row per three entries, rounded up, each
                        // (screen width - 20) / 3 tall: seven entries make three rows, so on a
                        // 1080 px screen 1060 / 3 = 353 and the grid is 353 * 3 = 1059 px high.
                        ViewGroup.LayoutParams params1 = inspectionItemsAdapter.component.downGridView.getLayoutParams();

                        if (obj.photoArray.size() > 0) {
                            int i = obj.photoArray.size() % 3;
                            int count = obj.photoArray.size() / 3;
                            if (i != 0) count += 1;
                            params1.height = (ViewBusiness.getWidth(this) - 20) / 3 * count;
                        }
                        inspectionItemsAdapter.component.downGridView.setLayoutParams(params1);
                        ((InspectionItemsTopGridViewAdapter) inspectionItemsAdapter.getDownAdpaterArray().get(section)).notifyDataSetChanged();
                        inspectionItemsAdapter.notifyDataSetChanged();

                        // The pager fragment for the same item is refreshed too, when it exists.
                        if (fragments.size()>section){
                            InspectionItemsFragment fragment = (InspectionItemsFragment) fragments.get(section);
                            fragment.obj = obj;
                            fragment.setInspectionItemsFragmentContentView();
                        }
                    }
                }
            }
        }
        // Return from PermissionsActivity: the request code says which action was interrupted, and
        // that action is resumed.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P:

                    photo();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
            }
        }
    }


    /**
     * Takes the next photo off the front of the queue (the parameter shadows the array field) and
     * records it in changeIdArray. A file that does not decode as an image is skipped by recursing
     * at once; otherwise UpFile starts the upload and Receiver calls back with oldFileIdArray when
     * it finishes.
     */
    public void upLoadImages(ArrayList array){

        if (array!=null&&array.size()>0){
            RmsInspectionPhoto obj = (RmsInspectionPhoto) array.get(0);
            array.remove(obj);

            changeIdArray.add(obj);
            // The bitmap only tests that the file can be read as an image; it is not used further.
            Bitmap bitmap = BitmapFactory.decodeFile(obj.imageViewPath);
            if (bitmap==null){
                upLoadImages(array);
            }else{
                try {

                    LogBookController.UpFile(this,obj.imageViewPath, 0, "image");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }else{
            // An empty queue ends the chain: all uploads have reported back, so the items are
            // saved with their new file ids.
            saveItems();
        }
    }



    /**
     * Sends the items of this inspection and category, with file ids updated by the uploads; the
     * saveInspectionItems branch of CallBackApiMessageAction handles the outcome.
     */
    public void saveItems(){
         InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(this);
        inspectionSyncBusiness.saveInspectionItems(inspectionObj.inspection_id, dicObj.key,array);
    }

    /**
     * Any failure that carries a message shows it in a dialog. For the save, success closes a
     * camera session if one is open and leaves the screen; failure re-enables the save button so
     * the user can try again.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        RoundProcessDialog.dismissLoading();
        if (!result&&ViewBusiness.checkString(messageResult,0)){
            final RemindDialag dialag = new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }


        if (type.equals("saveInspectionItems")) {
            if (result) {
                if (cameraList != null&&cameraList.size()>0&&!listOrGrid) {
                    openAv(false);
                    Cleanup();
                }

                finish();
                JumpAnimation.Dynamic(InspectionItemsActivity.this);

            } else {
                RoundProcessDialog.dismissLoading();
                saveBtn.setEnabled(true);
            }
        }
    }

    /**
     * Results of this form are ignored on this screen.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {}

    /** 上傳完成 / 下載完成 廣播 */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                // Upload finished. On success, the cached file is renamed to the server's
                // s3filename and that name becomes the last uploaded photo's file_id. Every
                // outcome, including failure, a missing cache file and a JSON error, continues
                // with the next queued photo.
                case "ACTION_UP_FINISH":
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean psd = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (psd) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                // The uploaded copy is looked up in the cache under the id sent in
                                // fileObj and renamed to the server's name, so the cache stays
                                // keyed by the photo's new file_id, which is where didBtnAction
                                // looks for uploaded photos.
                                String path = InspectionItemsActivity.this.getCacheDir().getAbsolutePath() + "/Library/"+ fileObj.file_id;
                                File file = new File(path);
                                if (file.exists()) {
                                    path = InspectionItemsActivity.this.getCacheDir().getAbsolutePath() + "/Library/"+ jsonObject.getString("s3filename");
                                    File file1 = new File(path);
                                    LibraryController.renameFileName(InspectionItemsActivity.this,file, file1, jsonObject.getString("s3filename"));
                                    // The result is matched by order: the last entry of
                                    // changeIdArray is the photo upLoadImages sent most recently,
                                    // and only one upload runs at a time.
                                    RmsInspectionPhoto photo = (RmsInspectionPhoto) changeIdArray.get(changeIdArray.size()-1);
                                    photo.file_id = jsonObject.getString("s3filename");
                                    photo.isOld = false;
                                    upLoadImages(oldFileIdArray);
                                } else {
                                    upLoadImages(oldFileIdArray);
                                }
                            } else {
                                upLoadImages(oldFileIdArray);
                            }
                        } catch (Exception err) {
                            upLoadImages(oldFileIdArray);
                        }
                    }
                    break;
                // A finished download redraws the list only if it was requested by this screen,
                // told by the window name carried in FileInfo.
                case "DOWNLOAD_ACTION_FINISHED":
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    if (inspectionItemsAdapter != null && fileInfo != null&&fileInfo.getCurrentWindow().equals("InspectionItemsActivity")) {
                        inspectionItemsAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Unregisters the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }

    /**
     * 预览图片；tag 中编码了 section、图片位置，以及是照片(>= 20000)还是样例
     * @param tag
     */
    @Override
    public void didBtnAction(int tag) {

        // The tag packs section, kind and position: section = tag / 1000000 - 1, row = tag %
        // 10000, and type is what remains after the section part. For tag 2020003: section 1, row
        // 3, type 20003, which is at least 20000 and so previews photos.
        int section = (tag / 1000000) - 1;
        int row = tag % 10000;
        int type = tag - ((section + 1) * 1000000);
        ItemsObj obj = (ItemsObj) array.get(section);
        // Only Normal photos are listed. Uploaded ones (isOld) point at cached files
        // Library/<id>/hd_<id>.png for the full image and Library/<id>/<id>.png for the thumbnail,
        // while new ones use their local path for both.
        if (type>=20000){
            ArrayList imageArry = new ArrayList();
            for (int i = 0; i < obj.photoArray.size(); i++) {
                RmsInspectionPhoto photo = (RmsInspectionPhoto) obj.photoArray.get(i);
                if (photo.type == RmsInspectionPhoto.PhotoType.Normal) {
                    ImageItem o= new ImageItem();
                    o.setImageId(photo.file_id);
                    String hdPath;
                    String noHdPath;

                    if (photo.isOld) {
                        o.setUpload(true);
                        hdPath = InspectionItemsActivity.this.getCacheDir().getAbsolutePath()
                                + "/Library/" + o.getImageId()
                                + "/hd_" + o.getImageId() + ".png";
                        noHdPath = InspectionItemsActivity.this.getCacheDir().getAbsolutePath()
                                + "/Library/" + o.getImageId()
                                + "/" + o.getImageId() + ".png";
                        o.setThumbnailPath(noHdPath);
                        o.setImagePath(hdPath);
                    } else {
                        o.setUpload(false);
                        hdPath = photo.imageViewPath;
                        noHdPath = photo.imageViewPath;
                        o.setThumbnailPath(noHdPath);
                        o.setImagePath(hdPath);
                    }
                    imageArry.add(o);
                }
            }
            // The preview opens at position row, with the delete option switched off.
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position", row);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel",false);
            startActivity(intentPreview);
        }else {
            // Samples are treated as uploaded, so their paths are built from photo_id in the cache
            // the same way as for uploaded photos.
            ArrayList imageArry = new ArrayList();
            for (int i = 0; i < obj.sampleArray.size(); i++) {
                rms_inspection_sample sample = (rms_inspection_sample) obj.sampleArray.get(i);

                ImageItem o= new ImageItem();
                o.setImageId(sample.photo_id);
                String hdPath;
                String noHdPath;
                o.setUpload(true);
                hdPath = InspectionItemsActivity.this.getCacheDir().getAbsolutePath()
                        + "/Library/" + o.getImageId()
                        + "/hd_" + o.getImageId() + ".png";
                noHdPath = InspectionItemsActivity.this.getCacheDir().getAbsolutePath()
                        + "/Library/" + o.getImageId()
                        + "/" + o.getImageId() + ".png";
                o.setThumbnailPath(noHdPath);
                o.setImagePath(hdPath);
                imageArry.add(o);
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position", row);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel",false);
            startActivity(intentPreview);
        }
    }

    /**
     * dialog選擇拍照和從相冊選擇照片
     * @param tag
     * @param Section
     * @param row
     */
    @Override
    public void didBtnActionSecond(int tag, int Section, int row) {
        // Stores where the new photo goes for onActivityResult, then offers the camera or the
        // gallery.
        section = Section;
        this.row = row;
        final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
        Button photo_gallery = uploadByPhoneDialog.PassByValue();
        Button photoByCamera = uploadByPhoneDialog.photoByCamera();

        photoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                // Missing any of the three permissions sends the user to PermissionsActivity with
                // a request code that onActivityResult maps back to this action.
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    photo();
                }
            }
        });

        photo_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();

                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    getPhotoByGallery();
                }
            }
        });

    }

    private void startPermissionsActivity(int code,String type,String... str) {

        PermissionsActivity.startActivityForResult(this, code, type,str);
    }


    /**
     * Camera route: opens the image grid with TAKE set; the image comes back under request 1001,
     * just like a gallery pick.
     */
    public void photo(){
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE",true);
        startActivityForResult(intent, 1001);
    }


    /**
     * Limits the picker to one image, which matches onActivityResult, since it uses only the first
     * image returned.
     */
    private void getPhotoByGallery()
    {
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    /**
     *  加載progress
     */

    public void openLoadingView() {
        progressBarLinearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     *  關閉加載progress
     */

    public void closeLoadingView() {
        progressBarLinearLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 關閉攝像頭
     */

    public void Cleanup() {
        // Ends the camera session: frees the player port, logs out, releases the SDK, resets the
        // handles so the next Login_fun logs in rather than out, and stops any zoom timer still
        // running. NET_DVR_Init has to run again before the next login, as it does at the camera
        // entry points here.
        Player.getInstance().freePort(m_iPort);
        HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID);
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        HCNetSDK.getInstance().NET_DVR_GetLastError();
        m_iPort = -1;
        m_iLogID = -1;
        if (bigTimer!=null){
            bigTimer.cancel();
            bigTimer=null;
        }
        if (smallTimer!=null) {
            smallTimer.cancel();
            smallTimer=null;
        }
    }

    /**
     * Same as the back icon: a camera session is closed before the screen finishes with the back
     * animation.
     */
    @Override
    public void onBackPressed() {
        if (cameraList != null&&cameraList.size()>0&&!listOrGrid) {
            openAv(false);
            Cleanup();
        }

        finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * In camera mode, coming back to the screen reopens the session that onStop closed: init and
     * login on a worker thread, then openAv on the UI thread. On the first resume listOrGrid is
     * still true, so nothing runs.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!listOrGrid) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!HCNetSDK.getInstance().NET_DVR_Init()){
                        Log.e(TAG, "HCNetSDK init is failed!");
                    }
                    HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,"/mnt/sdcard/sdklog/",true);
                    if (m_iLogID < 0) {
                        Login_fun();
                    }
                    InspectionItemsActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(true);
                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Leaving the foreground in camera mode stops the preview and closes the session; onResume
     * opens it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (!listOrGrid) {
            openAv(false);
            Cleanup();
        }

    }
}
