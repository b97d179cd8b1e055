package com.nornemex.app.Activity.SignInPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreLocationObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkin_photoManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin_photo;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerDelAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.TimingUtils.NotificationUtil;
import com.nornemex.app.Tools.TimingUtils.NotifyObject;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签入签出
 */
public class SignInActivity extends MainBaseActivity implements LocationSource, AMapLocationListener, CallBackApiMessageDelegate, CallBackApiAnyObjDelegate, CallBackRefresh,
        ServiceConnection {
    /**
     * Map taken from mapView in init() the first time it runs; it stays null until then, which is
     * why toRepositionByMap and CallBackApiAnyObj check it before use.
     */
    private AMap aMap;
    private MapView mapView;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Map callback handed over in activate and cleared in deactivate; onLocationChanged drops any
     * fix that arrives while it is null, so only the first fix after each activation is used.
     */
    private OnLocationChangedListener mListener;
    private TextView storeName, tvAddress, distance;
    private RelativeLayout btn_back;
    private RecyclerView checkOutGridView, checkInGridView;//签入签出照片展示
    private ArrayList<ImageItem> checkInArray, checkOutArray;
    private ImagePickerDelAdapter checkInPhotoAdapter, checkOutPhotoAdapter;
    private FrameLayout fl_comments;
    private Button signInOut;
    private EditText et_comments;
    private Button btn_comments;
    private RelativeLayout rl_id;
    private RelativeLayout rl_cherk;
    private ProgressBar progress;
    private ScrollView scrollView;
    private float yCoord;
    /**
     * Last fix delivered by the location client, stored even when its error code reports a
     * failure.
     */
    private AMapLocation aMapLocation;
    private UiSettings uiSettingss;
    /**
     * Selects between the check-in flow ("签入") and the check-out flow ("签出") for uploading,
     * submitting, deleting and refreshing photos; setBtnState cases 3 and 4 switch it.
     */
    private String title = "签入";
    /**
     * Device coordinates from the last successful fix; for a record the user may not act on,
     * onLocationChanged replaces them with the record's stored coordinates so the camera centres
     * on the record.
     */
    private double geoLat;
    private double geoLng;
    private LatLonPoint lp;
    private MyLocationObj ibeaconObj;
    private Marker locationMarker;
    private LinearLayout ll_checkOut;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * Seconds left to submit, written by MyCountDownTimer; it starts at 300 to match the 300000 ms
     * timer, and siginInAction and siginOutAction refuse to send once it drops below 1.
     */
    private long signInTime = 300;
    /**
     * Items whose upload finished during the current submission; signin clears it, the upload
     * callback appends to it, and its size is compared with the number of photos still needing
     * upload.
     */
    private ArrayList<ImageItem> photoArry = new ArrayList<>();
    /**
     * Photos already on the server when the record was loaded; they are subtracted from the list
     * size so only new uploads are awaited, e.g. 5 check-in photos with 2 here means submission
     * after 3 uploads finish.
     */
    private ArrayList<ImageItem> checkInPhotoUpList = new ArrayList<>(); //已上传的签入照片
    private ArrayList<ImageItem> checkOutPhotoUpList = new ArrayList<>(); //已上传的签出照片
    // 需要进行检测的权限数组
    private final int PHOTO_WITH_CAMERA_P = 4, REQUEST_CODE = 10;
    /**
     * Checked before relocating, before opening the camera and in onResume; a missing entry sends
     * the user to PermissionsActivity.
     */
    private String REQUEST_PERMISSIONS[] = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION}; //权限校验
    private final int TAKE_PICTURE = 1;
    /**
     * Server copy of an existing check-in, set by the "getCheckInfo" reply; it is null for a new
     * check-in and until that reply arrives, and many branches below switch on that.
     */
    private CheckInfoObj checkInfoObj;
    /**
     * Check-in passed by the caller; its checkin_id is used to fetch the record, its created_by is
     * compared with the current user, and a non-empty ibeacon_device selects the beacon submission
     * path.
     */
    private CheckinObj checkListObj;
    /**
     * Store passed by the caller; the new-check-in path, getStotreList and the distance match in
     * handler message 3 all read it.
     */
    private StoreLocationObj storeObj;
    private String city = "";
    /**
     * Request object refilled by siginInAction or siginOutAction before each submission.
     */
    private CheckDataObj checkinObj = new CheckDataObj();
    /**
     * Read from the Intent extra "addNewSign", keeping false when the extra is absent.
     */
    private boolean addNewSign = false; //是否新建
    /**
     * Id of the loaded record, given to the check-out adapter when check-out becomes editable.
     */
    private String checkinId = "";
    /**
     * Binder from UploadFileService, set in onServiceConnected; every upload passes it to
     * UploadPictureController, so it is null until the service connects.
     */
    private UploadFileService.MsgBinder myBinder;
    /**
     * Set to CHECKIN or CHECKOUT by the grid click listeners; takePhoto uses it to pick the
     * selection limit and onActivityResult uses it to pick the list that receives the chosen
     * images.
     */
    private int takePhotoType = 0; //拍照类型
    private int CHECKIN = 1, CHECKOUT = 2;
    /**
     * Distance in metres reported for the matching store in handler message 3; check-out sends it
     * as checkout_distance.
     */
    private String distanceStr = "";
    /**
     * Non-null once bindingService has run; onDestroy uses it to stop and unbind the service.
     */
    private Intent serviceIntent;
    private String uuId;

    /**
     * Steps run in a fixed order: the map view gets the saved state first, views are looked up
     * before getData and the grids, and both grids receive empty lists so their adapters exist
     * before setBtnState calls setEdit on them. A new check-in starts locating at once, while an
     * existing one waits for the record reply, which then starts the map.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        JumpAnimation.Dynamic(this);
        mapView = (MapView) findViewById(R.id.signMap);
        // The map view needs every lifecycle call forwarded; onResume, onPause,
        // onSaveInstanceState and onDestroy below pass theirs on too.
        mapView.onCreate(savedInstanceState);
        setView();
        getData();
        initCheckOutGridView(new ArrayList<ImageItem>());
        initCheckInGridView(new ArrayList<ImageItem>());
        setListener();
        //启动倒计时
        MyCountDownTimer mc = new MyCountDownTimer(300000, 1000);
        mc.start();
        // A new check-in has no record to load, so the store from the Intent fills the header,
        // init starts locating, and the check-out section is hidden.
        if (addNewSign) {
            setBtnState(1);
            storeName.setText(storeObj.getStore_name());
            tvAddress.setText(storeObj.getAddress());
            init();
            ll_checkOut.setVisibility(View.GONE);
        } else {
            // For an existing record the map is set up later, in CallBackApiAnyObj, once the
            // record reply has arrived.
            getCheckInfo();
        }
        bindingService();
    }


    /**
     * Binds with BIND_AUTO_CREATE so the service is created if needed; onServiceConnected then
     * stores the binder and installs the upload callback that drives submission.
     */
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    /**
     * 初始化视图
     */
    private void setView() {
        distance = (TextView) findViewById(R.id.distance);
        storeName = (TextView) findViewById(R.id.storeName);
        tvAddress = (TextView) findViewById(R.id.tv_position);
        btn_back = (RelativeLayout) findViewById(R.id.btn_back);
        signInOut = (Button) findViewById(R.id.btn_sign_in_out);
        ll_checkOut = (LinearLayout) findViewById(R.id.ll_chectOut);

        et_comments = (EditText) findViewById(R.id.et_comments);
        btn_comments = (Button) findViewById(R.id.btn_comments);

        fl_comments = (FrameLayout) findViewById(R.id.fl_comments);
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
        checkOutGridView = (RecyclerView) findViewById(R.id.addCheckOutPhoto);
        checkInGridView = (RecyclerView) findViewById(R.id.addCheckInPhoto);
        rl_cherk = (RelativeLayout) findViewById(R.id.rl_cherk);
        progress = (ProgressBar) findViewById(R.id.progress);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        yCoord = et_comments.getY();

        mPermissionsChecker = new PermissionsChecker(this);

        checkInGridView.setLayoutManager(new GridLayoutManager(this, 4));
        checkInGridView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

        checkOutGridView.setLayoutManager(new GridLayoutManager(this, 4));
        checkOutGridView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

    }

    /**
     * 获取绑定的数据
     */
    private void getData() {
        Intent intent = getIntent();
        storeObj = (StoreLocationObj) intent.getSerializableExtra("StoreLocationObj");
        ibeaconObj = (MyLocationObj) intent.getSerializableExtra("ibeacon");
        checkListObj = (CheckinObj) intent.getSerializableExtra("CheckinObj");
        addNewSign = intent.getBooleanExtra("addNewSign", addNewSign);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (checkInfoObj != null) {
            checkinId = checkInfoObj.getCheckin_id();
            tvAddress.setText(checkInfoObj.getAddress());
            storeName.setText(checkInfoObj.getLocation_name());
            getSignInTime();
            if (!ProjectUtil.Filter(checkInfoObj.getComments()).equals("")) {
                et_comments.setText(checkInfoObj.getComments());
            } else {
                // An empty comment shows a hint rather than an empty field.
                et_comments.setHint("无备注");
            }
            ArrayList<String> checkInStr = checkInfoObj.getCheckInPhotoId();
            ArrayList<String> checkOutStr = checkInfoObj.getCheckOutPhotoId();
            ArrayList<ImageItem> checkInArry = new ArrayList<>();
            if (checkInStr != null && checkInStr.size() > 0) {
                for (String photo : checkInStr) {
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(photo);
                    imgItem.setUpload(true);
                    checkInArry.add(imgItem);
                    checkInPhotoUpList.add(imgItem);
                }
            }
            ArrayList<ImageItem> checkOutArry = new ArrayList<>();
            if (checkOutStr != null && checkOutStr.size() > 0) {
                for (String photo : checkOutStr) {
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(photo);
                    imgItem.setUpload(true);
                    checkOutArry.add(imgItem);
                    checkOutPhotoUpList.add(imgItem);
                }
            }
            initCheckInGridView(checkInArry);
            initCheckOutGridView(checkOutArry);
        } else {
            setBtnState(2);
        }
    }

    /**
     * 定位成功进行的操作
     */
    private void isCanSign() {
        if (checkInfoObj != null) {
            CurrentUser meObj = CodeManager.userOBJ(this);
            if (meObj.user_id.equals(checkListObj.getCreated_by())) {
                if (checkInfoObj.getIsCheckinOutStore().equals("T") && checkInfoObj.getIsCheckinOutTime().equals("T")) {
                    if (ProjectUtil.Filter(checkInfoObj.getCheckout_time()).equals("")) {
                        setBtnState(4);
                    } else {
                        setBtnState(5);
                    }
                } else {
                    setBtnState(5);
                }
            } else {
                setBtnState(5);
            }
        } else if (addNewSign) {
            setBtnState(3);
        } else {
            setBtnState(2);
        }
    }

    /**
     * 按钮状态控制
     */
    private void setBtnState(int type) {
        switch (type) {
            case 1: //定位中
                rl_cherk.setVisibility(View.VISIBLE);
                signInOut.setText("定位中");
                signInOut.setBackgroundResource(R.drawable.sign_in_btn_gray);
                signInOut.setEnabled(false);
                progress.setVisibility(View.VISIBLE);
                btn_comments.setVisibility(View.GONE);
                break;
            case 2: //重新定位
                rl_cherk.setVisibility(View.VISIBLE);
                signInOut.setText("重新定位");
                signInOut.setBackgroundResource(R.drawable.bg_red_two_auto);
                signInOut.setEnabled(true);
                progress.setVisibility(View.GONE);
                btn_comments.setVisibility(View.GONE);
                // Copies are passed because initCheckInGridView clears checkInArray before adding
                // the argument; passing checkInArray itself would leave the grid empty.
                if (addNewSign) {
                    checkInPhotoAdapter.setEdit(true);
                    ArrayList<ImageItem> arrayin = new ArrayList<>();
                    arrayin.addAll(checkInArray);
                    initCheckInGridView(arrayin);
                }
                break;
            case 3: //现在签入
                rl_cherk.setVisibility(View.VISIBLE);
                signInOut.setText("现在签入");
                signInOut.setBackgroundResource(R.drawable.login_btn_bg);
                signInOut.setEnabled(true);
                progress.setVisibility(View.GONE);
                btn_comments.setVisibility(View.GONE);
                title = "签入";
                checkInPhotoAdapter.setEdit(true);
                checkOutPhotoAdapter.setEdit(false);
                ArrayList<ImageItem> arrayin = new ArrayList<>();
                arrayin.addAll(checkInArray);
                initCheckInGridView(arrayin);
                ArrayList<ImageItem> arrayout = new ArrayList<>();
                arrayout.addAll(checkOutArray);
                initCheckOutGridView(arrayout);
                break;
            case 4://现在签出
                rl_cherk.setVisibility(View.VISIBLE);
                signInOut.setText("现在签出");
                signInOut.setBackgroundResource(R.drawable.login_btn_bg);
                signInOut.setEnabled(true);
                progress.setVisibility(View.GONE);
                btn_comments.setVisibility(View.GONE);
                title = "签出";
                checkInPhotoAdapter.setEdit(false);
                checkOutPhotoAdapter.setEdit(true);
                // The check-out adapter receives the record id once check-out becomes editable.
                checkOutPhotoAdapter.setCheckinId(checkinId);
                ArrayList<ImageItem> arrayin2 = new ArrayList<>();
                arrayin2.addAll(checkInArray);
                initCheckInGridView(arrayin2);
                ArrayList<ImageItem> arrayout2 = new ArrayList<>();
                arrayout2.addAll(checkOutArray);
                initCheckOutGridView(arrayout2);
                break;
            case 5: //完成
                rl_cherk.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
                btn_comments.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化签入图片
     */
    private void initCheckInGridView(ArrayList<ImageItem> arry) {
        if (checkInArray == null) {
            checkInArray = new ArrayList<>();
        } else {
            checkInArray.clear();
        }
        checkInArray.addAll(arry);
        if (checkInPhotoAdapter != null) {
            checkInPhotoAdapter.setImages(checkInArray);
        } else {
            checkInPhotoAdapter = new ImagePickerDelAdapter(this, this, checkInArray, false, 16);
            checkInGridView.setAdapter(checkInPhotoAdapter);
            checkInPhotoAdapter.setOnItemClickListener(new OnItemClickCheckIn());
        }

        if (!checkInPhotoAdapter.getEdit() && checkInArray.size() == 0) {
            checkInGridView.setVisibility(View.GONE);
        } else {
            checkInGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化签出图片
     */
    private void initCheckOutGridView(ArrayList<ImageItem> arry) {
        if (checkOutArray == null) {
            checkOutArray = new ArrayList<>();
        } else {
            checkOutArray.clear();
        }
        checkOutArray.addAll(arry);
        if (checkOutPhotoAdapter != null) {
            checkOutPhotoAdapter.setImages(checkOutArray);
        } else {

            checkOutPhotoAdapter = new ImagePickerDelAdapter(this, this, checkOutArray, false, 16);
            checkOutGridView.setAdapter(checkOutPhotoAdapter);
            checkOutPhotoAdapter.setOnItemClickListener(new OnItemClickCheckOut());
        }
        if (!checkOutPhotoAdapter.getEdit() && checkOutArray.size() == 0) {
            checkOutGridView.setVisibility(View.GONE);
        } else {
            checkOutGridView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置当前定位点的marker
     */

    private void addMark(float lat, float lng, String locationName) {
        Marker marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 1)
                .draggable(true)
                .title(ProjectUtil.Filter(locationName))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.location_mark))
                .position(new LatLng(lat, lng)));
        marker.showInfoWindow();
    }

    /**
     * 获取到签入时间
     */
    private void getSignInTime() {
        String checkin_time = checkInfoObj.getCheckin_time();
        String checkout_time = checkInfoObj.getCheckout_time();
        ImageView img_checkin = (ImageView) findViewById(R.id.img_checkin);
        TextView tv_checkin = (TextView) findViewById(R.id.tv_checkin);
        ImageView img_checkout = (ImageView) findViewById(R.id.img_checkout);
        TextView tv_checkout = (TextView) findViewById(R.id.tv_checkout);

        if (!ProjectUtil.Filter(checkin_time).equals("")) {
            img_checkin.setImageResource(R.drawable.gou);
            tv_checkin.setText("签入时间: " + checkin_time.substring(checkin_time.length() - 8));
            tv_checkin.setTextColor(getResources().getColor(R.color.cn_bg_blue_auto));
        } else {
            img_checkin.setImageResource(R.drawable.yy);
            tv_checkin.setText("尚未签入");
            tv_checkin.setTextColor(getResources().getColor(R.color.cn_checkout));
        }

        if (!ProjectUtil.Filter(checkout_time).equals("")) {
            img_checkout.setImageResource(R.drawable.gou);
            tv_checkout.setText("签出时间: " + checkout_time.substring(checkout_time.length() - 8));
            tv_checkout.setTextColor(getResources().getColor(R.color.cn_bg_blue_auto));
        } else {
            tv_checkout.setText("尚未签出");
            img_checkout.setImageResource(R.drawable.yy);
            tv_checkout.setTextColor(getResources().getColor(R.color.cn_checkout));
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // Shows the cursor only while the comment field has focus.
        et_comments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_comments.requestFocus();
                    et_comments.setCursorVisible(true);
                } else {
                    et_comments.clearFocus();
                    et_comments.setCursorVisible(false);
                }
            }
        });

        /**
         * 返回事件
         */
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**
         * 签入签出
         */
        signInOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's text stands for the state. In the relocate state, missing
                // permissions open the permission screen with REQUEST_CODE, whose result restarts
                // location. Otherwise it switches to the locating state and either restarts
                // location or, when the record was never loaded, fetches it again. Any other
                // enabled text submits.
                if (NetWork.isNetworkAvailable(SignInActivity.this)) {
                    if (signInOut.getText().equals("重新定位")) {
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(REQUEST_CODE, getResources().getString(R.string.l_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            setBtnState(1);
                            if (addNewSign) {
                                toRepositionByMap();
                            } else if (checkInfoObj == null) {
                                getCheckInfo();
                            } else {
                                toRepositionByMap();
                            }
                        }
                    } else if (signInOut.getText().equals("重新定位")) {
                        if (NetWork.isNetworkAvailable(SignInActivity.this)) {
                            aMap.setLocationSource(SignInActivity.this);// 设置定位监听
                            aMap.setMyLocationEnabled(true);
                            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                        } else {
                            Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        signin();
                    }
                } else {
                    Toast.makeText(SignInActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 获取签到信息
     */
    private void getCheckInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            SignInSyncBusiness sisb = new SignInSyncBusiness(this);
            sisb.getCheckInfo(checkListObj.getCheckin_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            setBtnState(2);
        }
    }

    /**
     * 在地图上重新定位
     */
    private void toRepositionByMap() {
        if (aMap != null) {
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);
            aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        }
    }

    /**
     * 签入签出
     */
    private void signin() {
        RoundProcessDialog.showLoading(this);
        photoArry.clear();
        if (title.equals("签入")) {
            upCheckInPhoto(checkInArray);
        } else {
            upCheckOutPhoto(checkOutArray);
        }
    }

    /**
     * 上传签入照片
     */
    private void upCheckInPhoto(ArrayList<ImageItem> arry) {
        int imgCount = arry.size();
        if (imgCount != 0) {
            RoundProcessDialog.showll_progress(imgCount);
            RoundProcessDialog.setTv_progress(0, "第" + "0/" + String.valueOf(imgCount) + "张");
        }
        if (imgCount > 0) {
            for (ImageItem imgObj : arry) {
                if (!imgObj.isUpload()) {
                    try {
                        UploadPictureController upc = new UploadPictureController(this);
                        upc.UpFile(myBinder, imgObj.getImagePath(), 0, "image", "addImg", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (photoArry.size() == (arry.size() - checkInPhotoUpList.size())) {
                        getSignApi();
                        return;
                    }
                }
            }
        } else {
            getSignApi();
        }
    }

    /**
     * 上传签出照片
     */
    private void upCheckOutPhoto(ArrayList<ImageItem> arry) {
        int imgCount = arry.size();
        if (imgCount != 0) {
            RoundProcessDialog.showll_progress(imgCount);
            RoundProcessDialog.setTv_progress(0, "第" + "0/" + String.valueOf(imgCount) + "张");
        }
        if (imgCount > 0) {
            for (ImageItem imgObj : arry) {
                if (!imgObj.isUpload()) {
                    try {
                        UploadPictureController upc = new UploadPictureController(this);
                        upc.UpFile(myBinder, imgObj.getImagePath(), 0, "image", "addImg", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (photoArry.size() == (arry.size() - checkOutPhotoUpList.size())) {
                        getSignApi();
                        return;
                    }
                }
            }
        } else {
            getSignApi();
        }
    }

    /**
     * 签入签出接口
     */
    private void getSignApi() {
        if (title.equals("签出")) {         //签出
            siginOutAction();
        } else if (title.equals("签入")) {  //签入
            siginInAction();
        }
    }

    /**
     * 拍照录入图片
     */
    public void takePhoto() {
        if (takePhotoType == 1) {
            ImagePicker.getInstance().setSelectLimit(16 - checkInArray.size());
        } else {
            ImagePicker.getInstance().setSelectLimit(16 - checkOutArray.size());
        }
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 1001);
    }

    /**
     * 签出
     */
    private void siginOutAction() {
        if (signInTime < 1) {
            backSignInMainActivity();
        } else {
            if (NetWork.isNetworkAvailable(this)) {
                checkinObj.setCheckin_id(checkInfoObj.getCheckin_id());
                checkinObj.setLocation_id(checkInfoObj.getLocation_id());
                checkinObj.setLocation_name(checkInfoObj.getLocation_name());
                checkinObj.setLocation_address(checkInfoObj.getAddress());
                checkinObj.setCheckin_date(GetTimeUtil.getCurrentTime());
                checkinObj.setCheckin_time(GetTimeUtil.getTime());
                checkinObj.setCheckout_time("");
                checkinObj.setComments(et_comments.getText().toString().trim());
                checkinObj.setTimestamp(GetTimeUtil.getDateEN());
                checkinObj.setModified_by(CodeManager.userOBJ(this).user_id);
                checkinObj.setModified_date("");
                SignInSyncBusiness sisb = new SignInSyncBusiness(this);
                if (ProjectUtil.Filter(checkListObj.getIbeacon_device()).equals("")) {
                    checkinObj.setLocation_lng(checkInfoObj.getLng());
                    checkinObj.setLocation_lat(checkInfoObj.getLat());
                    checkinObj.setCheckout_distance(distanceStr);
                    checkinObj.setLocation_type("INSTITUTION");
                    sisb.insertData("CHECK_OUT", checkinObj, String.valueOf(geoLat), String.valueOf(geoLng), storeObj.getStore_id(), photoArry, handler);
                } else {
                    checkinObj.setCheckout_distance("0");
                    checkinObj.setLocation_type("IBEACON");
                    checkinObj.setLocation_address("");
                    sisb.insertiBeaconData(checkinObj, String.valueOf(ibeaconObj.ibeacon.lat), String.valueOf(ibeaconObj.ibeacon.lng), ibeaconObj.ibeacon.reference_id, photoArry, handler);
                }
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 签入
     */
    private void siginInAction() {
        if (signInTime < 1) {
            backSignInMainActivity();
        } else {
            if (NetWork.isNetworkAvailable(this)) {
                checkinObj.setCheckin_id("");
                checkinObj.setCheckin_date(GetTimeUtil.getCurrentTime());
                checkinObj.setCheckin_time(GetTimeUtil.getTime());
                checkinObj.setComments(et_comments.getText().toString().trim());
                checkinObj.setTimestamp(GetTimeUtil.getDateEN());
                checkinObj.setCreated_date("");
                checkinObj.setCreated_by(CodeManager.userOBJ(this).user_id);
                SignInSyncBusiness sisb = new SignInSyncBusiness(this);
                if (!addNewSign && !ProjectUtil.Filter(checkListObj.getIbeacon_device()).equals("")) {
                    if (ibeaconObj != null) {
                        checkinObj.setCheckin_lng(String.valueOf(ibeaconObj.ibeacon.lng));
                        checkinObj.setCheckin_lat(String.valueOf(ibeaconObj.ibeacon.lat));
                        checkinObj.setIbeacon_device(ibeaconObj.ibeacon.device_id);
                        checkinObj.setLocation_name(ibeaconObj.ibeacon.device_name);
                        checkinObj.setLocation_address("");
                        checkinObj.setLocation_type("IBEACON");
                        sisb.insertiBeaconData(checkinObj, String.valueOf(ibeaconObj.ibeacon.lat), String.valueOf(ibeaconObj.ibeacon.lng), ibeaconObj.ibeacon.reference_id, photoArry, handler);
                    }
                } else {
                    checkinObj.setCheckin_lng(String.valueOf(geoLng));
                    checkinObj.setCheckin_lat(String.valueOf(geoLat));
                    checkinObj.setLocation_type(storeObj.getType());
                    checkinObj.setLocation_id(storeObj.getLocation_id());
                    checkinObj.setLocation_name(storeObj.getStore_name());
                    checkinObj.setLocation_address(storeObj.getAddress());
                    checkinObj.setLocation_telephone(storeObj.getTelephone());
                    checkinObj.setLocation_lng(storeObj.getLng());
                    checkinObj.setLocation_lat(storeObj.getLat());
                    sisb.insertData("CHECK_IN", checkinObj, String.valueOf(geoLat), String.valueOf(geoLng), storeObj.getStore_id(), photoArry, handler);
                }
            } else {
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 返回签入签出主界面
     */
    public void backSignInMainActivity() {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "页面超时,请重新定位后再做签到!", false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
                setResult(1);
                finish();
                JumpAnimation.DynamicBack(SignInActivity.this);
            }
        });
    }

    /**
     * 初始化地图
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettingss = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * 启动权限管理Activity
     *
     * @param messageType 启动不同的请求原因
     * @param permission  需要请求的权限
     */
    private void startPermissionsActivity(int requestCode, String messageType, String... permission) {
        PermissionsActivity.startActivityForResult(this, requestCode, messageType, permission);
    }

    /**
     * Registering the location source and enabling the my-location layer makes the map call
     * activate. The touch listener keeps the enclosing ScrollView from taking over gestures while
     * a finger is on the map, and lets it intercept again on ACTION_UP.
     */
    private void setUpMap() {
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        uiSettingss.setZoomControlsEnabled(false);
        //加入监听 解决地图与scrollView冲突问题
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });
    }

    /**
     * deactivate stops and destroys the location client, so no fixes are delivered while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位监听
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        aMapLocation = amapLocation;
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                geoLat = amapLocation.getLatitude();
                geoLng = amapLocation.getLongitude();
                city = amapLocation.getCity();
                lp = new LatLonPoint(geoLat, geoLng);
                if (addNewSign) {
                    if (storeObj != null) {
                        mListener.onLocationChanged(amapLocation);
                        addMark(Float.valueOf(storeObj.getLat()), Float.valueOf(storeObj.getLng()), storeObj.getStore_name());
                    }
                    getStotreList();
                }
                if (checkInfoObj != null) {
                    CurrentUser meObj = CodeManager.userOBJ(this);
                    if (meObj.user_id.equals(checkListObj.getCreated_by())) { //当前用户判断
                        if (checkInfoObj.getIsCheckinOutStore().equals("T") && checkInfoObj.getIsCheckinOutTime().equals("T")) { //布点进入和时间点进入
                            mListener.onLocationChanged(amapLocation);
                            addMark(Float.valueOf(checkInfoObj.getLat()), Float.valueOf(checkInfoObj.getLng()), checkInfoObj.getLocation_name());
                            getStotreList();
                        } else {
                            setBtnState(5);
                            geoLat = Double.parseDouble(checkInfoObj.getLat());
                            geoLng = Double.parseDouble(checkInfoObj.getLng());
                            addMark(Float.valueOf(checkInfoObj.getLat()), Float.valueOf(checkInfoObj.getLng()), checkInfoObj.getLocation_name());
                        }
                    } else {
                        setBtnState(5);
                        geoLat = Double.parseDouble(checkInfoObj.getLat());
                        geoLng = Double.parseDouble(checkInfoObj.getLng());
                        addMark(Float.valueOf(checkInfoObj.getLat()), Float.valueOf(checkInfoObj.getLng()), checkInfoObj.getLocation_name());
                    }
                }
                LatLng latLng = new LatLng(geoLat, geoLng);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                deactivate();  //停止定位
            } else {
                deactivate();
                setBtnState(2);
            }
        }
    }

    /**
     * 获取一个范围内的门店
     */
    private void getStotreList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            SignInSyncBusiness sisb = new SignInSyncBusiness(this);
            sisb.getCheckinMarkerData(storeObj.getStore_id(), String.valueOf(geoLat), String.valueOf(geoLng), "", city, "1", handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            setBtnState(2);
        }
    }

    /**
     * 提示信息
     */
    private void remindMessage(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the field's rectangle from getLocationInWindow. For a field at
     * left 40 with width 600, x = 100 is inside and keeps the keyboard, while x = 700 hides it;
     * points exactly on an edge count as outside. A focused view that is not an EditText never
     * hides it.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {

    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {
        RoundProcessDialog.dismissLoading();
        switch (type) {
            case "delCheckinPhoto":
                if (result) {
                    if (title.equals("签入")) {
                        if (checkInArray.size() > 0 && checkInPhotoAdapter != null) {
                            ImageItem itemObj = checkInArray.get(Integer.parseInt(resultStr));
                            etms_checkin_photo photoObj = new etms_checkin_photo();
                            photoObj.checkin_id = checkInfoObj.getCheckin_id();
                            photoObj.photo_id = itemObj.getImageId();
                            new etms_checkin_photoManager().deleteEntitys(this, photoObj);
                            checkInArray.remove(Integer.parseInt(resultStr));
                            checkInPhotoUpList.remove(Integer.parseInt(resultStr));
                            checkInPhotoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (checkOutArray.size() > 0 && checkOutPhotoAdapter != null) {
                            ImageItem itemObj = checkOutArray.get(Integer.parseInt(resultStr));
                            etms_checkin_photo photoObj = new etms_checkin_photo();
                            photoObj.checkin_id = checkInfoObj.getCheckin_id();
                            photoObj.photo_id = itemObj.getImageId();
                            new etms_checkin_photoManager().deleteEntitys(this, photoObj);
                            checkOutArray.remove(Integer.parseInt(resultStr));
                            checkOutPhotoUpList.remove(Integer.parseInt(resultStr));
                            checkOutPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    remindMessage(messageResult);
                }
                break;
        }
    }

    /**
     * 实现图片上传代理
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        myBinder = (UploadFileService.MsgBinder) iBinder;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    // The lock is the callback object itself, so callbacks on that object run this
                    // block one at a time and photoArry grows by one per success.
                    synchronized (this) {
                        switch (type) {
                            case "addImg":
                                try {
                                    if (file.exists()) {
                                        String path1 = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                        File file1 = new File(path1);
                                        boolean isRename = LibraryController.renameFileName(SignInActivity.this, file, file1, dataObj.getS3filename());
                                        if (isRename && file1.exists()) {
                                            String file_id = dataObj.getS3filename();
                                            ImageItem imgItem = new ImageItem();
                                            imgItem.setImageId(file_id);
                                            imgItem.setUpload(true);
                                            photoArry.add(imgItem);
                                            if (title.equals("签入")) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoundProcessDialog.setTv_progress(photoArry.size() + checkInPhotoUpList.size(), "第" + String.valueOf(photoArry.size() + checkInPhotoUpList.size()) + "/" + String.valueOf(checkInArray.size()) + "张");
                                                    }
                                                });
                                                if (photoArry.size() == (checkInArray.size() - checkInPhotoUpList.size())) {
                                                    getSignApi();
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        RoundProcessDialog.setTv_progress(photoArry.size() + checkOutPhotoUpList.size(), "第" + String.valueOf(photoArry.size() + checkOutPhotoUpList.size()) + "/" + String.valueOf(checkOutArray.size()) + "张");
                                                    }
                                                });
                                                if (photoArry.size() == (checkOutArray.size() - checkOutPhotoUpList.size())) {
                                                    getSignApi();
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                } else {
                    // A failed upload shows its message on the UI thread, since the callback may
                    // arrive on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remindMessage(messageResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    /**
     * 点击删除后刷新
     */
    @Override
    public void callBackRefresh(int cont, boolean refresh) {
        if (title.equals("签入")) {
            checkInArray.remove(cont);
            checkInPhotoAdapter.setImages(checkInArray);
        } else {
            checkOutArray.remove(cont);
            checkOutPhotoAdapter.setImages(checkOutArray);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (result) {
            switch (type) {
                case "getCheckInfo":
                    checkInfoObj = (CheckInfoObj) obj;
                    initData();
                    break;
            }
        } else {
            remindMessage(messageResult);
            setBtnState(2);
        }
        if (aMap == null) {
            init();
        } else {
            toRepositionByMap();
        }
    }

    /**
     * 处理选图和权限请求的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1001) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null) {
                switch (takePhotoType) {
                    case 1:
                        checkInArray.addAll(images);
                        checkInPhotoAdapter.setImages(checkInArray);
                        break;
                    case 2:
                        checkOutArray.addAll(images);
                        checkOutPhotoAdapter.setImages(checkOutArray);
                        break;
                }
            }
        }
        if (requestCode == PHOTO_WITH_CAMERA_P) {
            takePhoto();
        }
        if (requestCode == REQUEST_CODE) {
            toRepositionByMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.ll_jurisdiction), Toast.LENGTH_LONG).show();
        }
        mapView.onResume();
    }

    /**
     * 签到签出回调
     */
    public void callBackApi(Bundle getStr) {
        boolean result = getStr.getBoolean("result");
        String messageResult = getStr.getString("messageStr");
        String type = getStr.getString("api_type");
        switch (type) {
            case "InsertData":
                if (result) {
                    Intent intent = new Intent();
                    intent.setAction("action.SignInListActivity");
                    sendBroadcast(intent);
                    SharedPreferences mPreferences = getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION", MODE_PRIVATE);
                    etms_checkin checkinObj = (etms_checkin) getStr.getSerializable("checkinObj");
                    //添加一个通知的消息
                    if (title.equals("签入") && !getStr.getString("first_remind_time").equals("")) {
                        try {
                            HashMap<Integer, NotifyObject> notifyObjects = new HashMap<Integer, NotifyObject>();
                            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date firstDate = df.parse(getStr.getString("first_remind_time"));
                            Date secondDate = df.parse(getStr.getString("second_remind_time"));

                            ArrayList<Map> checkArray = new ArrayList<Map>();                 //已存入的数据
                            // The default "0" means nothing has been stored yet.
                            String arrray = mPreferences.getString("array", "0");
                            if (!arrray.equals("0")) {
                                JSONArray jsonArray = new JSONArray(mPreferences.getString("array", "0"));
                                Date cutDate = new Date();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);          //取出签入
                                    // Entries are in milliseconds. An entry is kept when its
                                    // second reminder is later than one hour ago, e.g. at 10:00
                                    // one due at 9:30 stays and one due at 8:50 is dropped, and
                                    // only when it is for another location; the current location
                                    // is re-added from the new check-in below.
                                    if (cutDate.getTime() - 60 * 60 * 1000 < Long.valueOf(object.getString("secondTime"))) {    //第二次提醒时间晚于一小时前则保留
                                        if (!object.getString("location_id").equals(checkinObj.location_id)) {   //地点不相同才执行下面的方案
                                            String firstTime = object.getString("firstTime");
                                            String secondTime = object.getString("secondTime");
                                            String location_id = object.getString("location_id");
                                            String checkin_id = object.getString("checkin_id");
                                            String created_by = object.getString("created_by");
                                            ArrayList<Long> interval = new ArrayList<>();
                                            interval.add(Long.valueOf(firstTime));
                                            interval.add(Long.valueOf(secondTime));
                                            for (long inter : interval) {
                                                NotifyObject obj = new NotifyObject();
                                                // Each alarm is keyed by its time cast to int, so
                                                // two times with the same int value share one map
                                                // entry.
                                                obj.type = (int) inter;
                                                obj.title = "签到提醒";
                                                obj.content = "请及时签出";
                                                obj.firstTime = inter;
                                                obj.activityClass = SignInActivity.class;
                                                obj.StoreLocationObj.setLocation_id(location_id);
                                                obj.CheckinObj.setCheckin_id(checkin_id);
                                                obj.CheckinObj.setCreated_by(created_by);
                                                notifyObjects.put(obj.type, obj);
                                            }
                                            Map<String, String> checkMap = new HashMap<String, String>();
                                            checkMap.put("firstTime", firstTime);
                                            checkMap.put("secondTime", secondTime);
                                            checkMap.put("location_id", location_id);
                                            checkMap.put("checkin_id", checkin_id);
                                            checkMap.put("created_by", created_by);
                                            checkArray.add(checkMap);
                                        }
                                    }
                                }
                            }
                            // Adds both reminders for the new check-in and its stored entry after
                            // the kept ones.
                            ArrayList<Long> interval = new ArrayList<>();
                            interval.add(firstDate.getTime());
                            interval.add(secondDate.getTime());
                            for (long inter : interval) {
                                NotifyObject obj = new NotifyObject();
                                obj.type = (int) inter;
                                obj.title = "签到提醒";
                                obj.content = "请及时签出";
                                obj.firstTime = inter;
                                obj.activityClass = SignInActivity.class;
                                obj.StoreLocationObj.setLocation_id(checkinObj.location_id);
                                obj.CheckinObj.setCheckin_id(checkinObj.checkin_id);
                                obj.CheckinObj.setCreated_by(checkinObj.created_by);
                                notifyObjects.put(obj.type, obj);
                            }
                            Map<String, String> checkMap = new HashMap<String, String>();
                            checkMap.put("firstTime", String.valueOf(firstDate.getTime()));
                            checkMap.put("secondTime", String.valueOf(secondDate.getTime()));
                            checkMap.put("location_id", checkinObj.location_id);
                            checkMap.put("checkin_id", checkinObj.checkin_id);
                            checkMap.put("created_by", checkinObj.created_by);
                            checkArray.add(checkMap);
                            // All existing notifications are cleared before the list is saved and
                            // every kept alarm is rescheduled, so alarms for dropped entries do
                            // not remain.
                            NotificationUtil.clearAllNotifyMsg(this);
                            SharedPreferences.Editor edit = mPreferences.edit();
                            edit.putString("array", checkArray.toString());
                            edit.commit();
                            NotificationUtil.notifyByAlarm(this, notifyObjects);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<Integer, NotifyObject> notifyObjects = new HashMap<Integer, NotifyObject>();
                        try {
                            ArrayList<Map> checkArray = new ArrayList<Map>();                 //已存入的数据
                            String arrray = mPreferences.getString("array", "0");
                            if (!arrray.equals("0")) {
                                JSONArray jsonArray = new JSONArray(mPreferences.getString("array", "0"));
                                Date cutDate = new Date();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = (JSONObject) jsonArray.get(i);          //取出签入
                                    // On check-out or an empty reminder time, entries for the
                                    // current location are always discarded. Entries for other
                                    // locations are kept only when their second reminder time is
                                    // still in the future.
                                    if (!checkinObj.location_id.equals(object.getString("location_id"))) {   //地点不相同才执行下面的方案
                                        if (cutDate.getTime() < Long.valueOf(object.getString("secondTime"))) {    //第二次提醒时间未到
                                            String firstTime = object.getString("firstTime");
                                            String secondTime = object.getString("secondTime");
                                            String location_id = object.getString("location_id");
                                            String checkin_id = object.getString("checkin_id");
                                            String created_by = object.getString("created_by");
                                            ArrayList<Long> interval = new ArrayList<>();
                                            interval.add(Long.valueOf(firstTime));
                                            interval.add(Long.valueOf(secondTime));
                                            for (long inter : interval) {
                                                NotifyObject obj = new NotifyObject();
                                                obj.type = (int) inter;
                                                obj.title = "签到提醒";
                                                obj.content = "请及时签出";
                                                obj.firstTime = inter;
                                                obj.activityClass = SignInActivity.class;
                                                obj.StoreLocationObj.setLocation_id(location_id);
                                                obj.CheckinObj.setCheckin_id(checkin_id);
                                                obj.CheckinObj.setCreated_by(created_by);
                                                notifyObjects.put(obj.type, obj);
                                            }
                                            Map<String, String> checkMap = new HashMap<String, String>();
                                            checkMap.put("firstTime", firstTime);
                                            checkMap.put("secondTime", secondTime);
                                            checkMap.put("location_id", location_id);
                                            checkMap.put("checkin_id", checkin_id);
                                            checkMap.put("created_by", created_by);
                                            checkArray.add(checkMap);
                                        }
                                    }
                                }
                            }
                            // As in the check-in branch, all notifications are cleared and only
                            // the kept entries are saved and scheduled again.
                            NotificationUtil.clearAllNotifyMsg(this);
                            SharedPreferences.Editor edit = mPreferences.edit();
                            edit.putString("array", checkArray.toString());
                            edit.commit();
                            NotificationUtil.notifyByAlarm(this, notifyObjects);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    RoundProcessDialog.dismissLoading();
                    setResult(RESULT_OK);
                    finish();
                    JumpAnimation.DynamicBack(this);
                } else {
                    if (messageResult == null || messageResult.equals("")) {
                        messageResult = title + "失败";
                    }
                    remindMessage(messageResult);
                }
                break;
        }
    }

    /**
     * Plays the back transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(SignInActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);
            myBinder.getService().onDestroy();
        }
        MemoryFileCache.clearTask();
    }

    /**
     * Keeps signInTime in whole seconds, e.g. a tick with 123400 ms left stores 123; onFinish
     * stores 0 so both submit paths show the timeout dialog.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            signInTime = 0;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            signInTime = millisUntilFinished / 1000;
        }
    }
    /**
     * Runs on the thread that built the activity and ignores messages after the activity is
     * destroyed. Message 1 carries the submission reply, 2 removes the photo at msg.obj from the
     * list that title selects, and 3 carries the nearby-location list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1: //签到、签出回调信息
                        Bundle getStr = msg.getData();
                        callBackApi(getStr);
                        break;
                    case 2:
                        int pos = (int) msg.obj;
                        if (title.equals("签入")) {
                            checkInArray.remove(pos);
                            checkInPhotoAdapter.notifyDataSetChanged();
                        } else {
                            checkOutArray.remove(pos);
                            checkOutPhotoAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        // The matching entry is found by the store's location id. Both its
                        // distance and the allowed distance are parsed as integers, e.g. "85"
                        // against "100" allows signing while "150" does not. A missing entry or an
                        // empty value gives the relocate state.
                        ArrayList<MyLocationObj> institutionArry = (ArrayList<MyLocationObj>) msg.getData().getSerializable("arry");
                        String disStr = msg.getData().getString("distance");
                        if (institutionArry.size() > 0) {
                            boolean isHave = false;
                            for (MyLocationObj myLocationObj : institutionArry) {
                                if (myLocationObj.locationObj.location_id.equals(storeObj.getLocation_id())) {
                                    distanceStr = myLocationObj.Distance;
                                    distance.setText("距离门店" + distanceStr + "米");
                                    distance.setVisibility(View.VISIBLE);
                                    if (disStr != null && !disStr.equals("") && (distanceStr != null && !distanceStr.equals(""))) {
                                        if (Integer.valueOf(distanceStr) <= Integer.valueOf(disStr)) {
                                            isHave = true;
                                        }
                                    }
                                    break;
                                }
                            }
                            if (isHave) {
                                isCanSign();
                            } else {
                                setBtnState(2);
                            }
                        } else {
                            // An empty list gives the done state for a record outside the store or
                            // time window, and the relocate state otherwise.
                            if (checkInfoObj != null) {
                                if (!checkInfoObj.getIsCheckinOutStore().equals("T") || !checkInfoObj.getIsCheckinOutTime().equals("T")) {
                                    setBtnState(5);
                                } else {
                                    setBtnState(2);
                                }
                            } else {
                                setBtnState(2);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * 监听 签入照片选项
     */
    private class OnItemClickCheckIn implements ImagePickerDelAdapter.OnRecyclerViewItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            CloseUniversalKey.Close(SignInActivity.this);
            takePhotoType = CHECKIN;
            switch (position) {
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(SignInActivity.this, false);
                    uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();
                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                            } else {
                                takePhoto();
                            }
                        }
                    });
                    break;
                default:
                    Intent intentPreview = new Intent(SignInActivity.this, IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", checkInArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivityForResult(intentPreview, 1003);
                    break;
            }
        }
    }

    /**
     * 监听 签出照片选项
     */
    private class OnItemClickCheckOut implements ImagePickerDelAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            CloseUniversalKey.Close(SignInActivity.this);
            takePhotoType = CHECKOUT;
            switch (position) {
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(SignInActivity.this, false);
                    uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();
                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                            } else {
                                takePhoto();
                            }
                        }
                    });
                    break;
                default:
                    Intent intentPreview = new Intent(SignInActivity.this, IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", checkOutArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivityForResult(intentPreview, 1003);
                    break;
            }
        }
    }

}
