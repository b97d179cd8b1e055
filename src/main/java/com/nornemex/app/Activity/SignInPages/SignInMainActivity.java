/*
 * Drives a sign-in screen: it shows a map, gets one location fix, runs a nearby POI search around
 * it and hosts a pager of sign-in fragments chosen by tenant parameters. onCreate asks for
 * parameters through SignInSyncBusiness when online, or posts message 4 directly when offline;
 * message 4 builds the pager, listeners and map, which starts locating. Each successful fix stops
 * locating, refreshes the institution fragment and starts a paged POI search whose first result
 * posts message 1 to finish the screen. The static aMap is shared with the static addMark and is
 * cleared in onDestroy. A broadcast, a child activity's result or a pull on the list reruns the
 * whole locate-and-search cycle through the location button.
 */
package com.nornemex.app.Activity.SignInPages;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MyBluetoothManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkinManager;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.BoxListAdapter;
import com.nornemex.app.Tools.Adapter.NearInstitutionAdapter;
import com.nornemex.app.Tools.Adapter.PoiAdapter;
import com.nornemex.app.Tools.Adapter.myFragmentPagerAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullToRefreshBase;
import com.nornemex.app.Tools.Refresh.PullToRefreshListView;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.RefreshableView;

import java.util.ArrayList;
import java.util.HashMap;

public class SignInMainActivity extends MainBaseActivity implements LocationSource, AMapLocationListener, Runnable,
        AMap.OnMarkerDragListener, PoiSearch.OnPoiSearchListener {
    /**
     * Broadcast action this activity listens for; receiving it reruns locating and searching.
     */
    public static final String REFRESH_SIGNINLIST = "REFRESH_SIGNINLIST";//刷新广播
    private static final int REQUEST_CODE = 10; // 请求码
    /**
     * Static so that the static addMark can reach the map; it is nulled in onDestroy, and init
     * only builds a new one while it is null.
     */
    private static AMap aMap;
    private MapView mapView;
    private Button btLocation;//頂部地圖定位按鈕
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores every fix while it is
     * null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption = null;
    private Marker locationMarker; // 选择的点
    private TextView tv_distance;
    private String deepType = "";
    private double geoLat;
    private double geoLng;
    private String city;
    private String store_id;
    private RelativeLayout back;
    private ArrayList<MyLocationObj> institutionArry = new ArrayList<>();//附近機構
    private ArrayList<MyLocationObj> poiItems = new ArrayList<MyLocationObj>();//POI集合
    private ListView other_listView;//poi列表
    private PullToRefreshListView placesRefresh;
    private PoiSearch.Query query;
    private PoiResult poiResult;
    private PoiSearch poiSearch;
    /**
     * Zero-based POI result page; doSearchQuery resets it to 0 and nextSearch advances it.
     */
    private int currentPage = 0;//记录当前页面
    private RefreshableView other_refresh;//poi地點刷新
    private Button nearPlace;//附近地點切換按鈕
    private Button nearAgency;//附近機構切換按鈕
    private Button ibreacon;
    private LatLonPoint lp;
    private AMapLocation aMapLocation;
    /**
     * False for the automatic first locate, which ends at zoom 8; the location button sets it true
     * so later fixes end at zoom 16.
     */
    private Boolean judgeLocation = false;
    /**
     * Counts the POI results handled since the last reset; only the first one, seen while it is 0,
     * posts message 1.
     */
    private int con = 0;
    private PoiAdapter adapter;
    private NearInstitutionAdapter nearInstitutionAdapter;
    private BoxListAdapter boxAdapter;

    private ImageView iv_line_road_view;//线路图
    private ViewPager mPager;
    private ArrayList<Fragment> listViews;
    private RelativeLayout rLAllPlace;//顶部地图下按钮轮廓
    private ArrayList<PoiItem> poiData = null;
    /**
     * Makes setPoiItem skip its first call after each reset by the location button.
     */
    private boolean isFirst = true;
    private UiSettings uiSettings;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private boolean isPull = false;//判断poi是否刷新
    /**
     * Permissions checked in onCreate and onResume; any missing one opens the permission screen
     * from onCreate but only shows a warning from onResume.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN
    };
    private String refreshType = "up";
    private boolean isShowNearPlace = false;//附近地点按钮
    private boolean isShowIbeacon = false;
    private boolean isShowAgency = false;
    /**
     * Handler on the UI thread that finishes each stage of startup and locating; the isDestroyed
     * check keeps late messages from touching views of a finished activity.
     */
    Handler handler = new Handler() {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        // Message 1 comes from the first POI result after a reset. The adapter is
                        // rebuilt because the location button replaces poiItems with a new list,
                        // and the old adapter would still show the old one.
                        RoundProcessDialog.dismissLoading();
                        iniInstitution();
                        if (aMap != null) {
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                            rLAllPlace.setVisibility(View.VISIBLE);
                            // When the iBeacon page is the only page, it is at position 0 and gets
                            // no page-selected call, so it is refreshed here instead.
                            if (isShowIbeacon && !isShowAgency) {
                                IbreaconFragment.autoRefresh();
                            }
                        }
                        break;
                    case 3:
                        // Message 3 appends the current POI page to the list, but only while the
                        // near-place page is on.
                        if (isShowNearPlace) {
                            setPoiItem();
                        }
                        break;
                    case 4:
                        // Message 4 means the parameters are ready. initViewPager must run first
                        // because setListener and iniInstitution both use other_listView, which is
                        // created there, and init then builds the map and starts locating.
                        initViewPager();
                        setListener();
                        init();
                        iniInstitution();
                        CurrentUser meObj = CodeManager.userOBJ(SignInMainActivity.this);
                        parameters parametersObj = getParametersObj(meObj.tenant_id);
                        if (GlobalObj.isowner) {
                            tv_distance.setVisibility(View.VISIBLE);
                        } else {
                            tv_distance.setVisibility(View.INVISIBLE);
                        }
                        // The distance text falls back from the tenant's CHECKIN_WITHIN_METERS, to
                        // the same parameter under "retaium", to a fixed 1000. For example, a
                        // tenant value of "500" yields "签到有效距离：500米".
                        if (parametersObj != null && !parametersObj.parameter_value.equals("")) {
                            tv_distance.setText("签到有效距离：" + parametersObj.parameter_value + "米");
                        } else {
                            parameters parObj = getParametersObj("retaium");
                            if (parObj != null && !parObj.parameter_value.equals("")) {
                                tv_distance.setText("签到有效距离：" + parObj.parameter_value + "米");
                            } else {
                                tv_distance.setText("签到有效距离：1000米");
                            }
                        }
                        break;
                }
            }
        }
    };
    int batch = 1;
    /**
     * Handles pulls on the POI list. Refresh type 1 reruns the whole locate-and-search cycle; type
     * 2 loads the next POI page after 500 ms.
     */
    PullToRefreshBase.OnRefreshListener placesPullRefresh = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onRefresh() {
            int type = placesRefresh.getRefreshType();
            isPull = true;
            if (type == 1) {
                btLocation.performClick();

            } else if (type == 2) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextSearch();
                    }
                }, 500);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_main);
        // Plays the page transition animation for this screen.
        JumpAnimation.Dynamic(this);
        setView();
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get each lifecycle call; this one comes first, and onResume, onPause,
        // onSaveInstanceState and onDestroy forward the rest.
        mapView.onCreate(savedInstanceState);
        store_id = getIntent().getStringExtra("store_id");
        // Starts the chain that ends in handler message 4; the pager, list and map do not exist
        // until then.
        getParameters();
        initRegister();
        mPermissionsChecker = new PermissionsChecker(this);
        // Opens the permission screen with REQUEST_CODE; its answer arrives in onActivityResult.
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
            startPermissionsActivity(REQUEST_PERMISSIONS);
        }
    }

    private void setView() {
        back = (RelativeLayout) findViewById(R.id.btn_back);
        rLAllPlace = (RelativeLayout) findViewById(R.id.rl_layout);
        btLocation = (Button) findViewById(R.id.btn_location);
        iv_line_road_view = (ImageView) findViewById(R.id.iv_line_road_view);
        nearPlace = (Button) findViewById(R.id.rbtn_near_place);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        nearAgency = (Button) findViewById(R.id.rbtn_near_agency);
        ibreacon = (Button) findViewById(R.id.ibreacon);
        // The number given to each button is the pager position it selects.
        nearAgency.setOnClickListener(new myOnClickListener(0));
        ibreacon.setOnClickListener(new myOnClickListener(1));
        nearPlace.setOnClickListener(new myOnClickListener(2));
    }

    private void getParameters() {
        // Online, SignInSyncBusiness receives the handler to report back on; offline, message 4 is
        // posted at once so the screen still builds from locally stored parameters.
        if (NetWork.isNetworkAvailable(this)) {
            new SignInSyncBusiness(this);
            SignInSyncBusiness.getParameters(this, handler);
        } else {
            handler.obtainMessage(4).sendToTarget();
        }
    }

    private void initRegister() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_SIGNINLIST);
        // Receivers for this action are registered too, but onReceive only acts on
        // REFRESH_SIGNINLIST.
        filter.addAction("action.SignInListActivity");   // 只有持有相同的action的接受者才能接收此广播
        registerReceiver(mReceiver, filter);
    }


    /**
     * Builds the pager from the fragments that isShowSignInBtn picks. The POI list view is
     * inflated here only so that placesRefresh and other_listView exist for the POI code.
     */
    private void initViewPager() {
        mPager = (ViewPager) findViewById(R.id.vp_sign);
        listViews = new ArrayList<Fragment>();
        View view3 = this.getLayoutInflater().inflate(R.layout.other_places_layout, null);
        placesRefresh = (PullToRefreshListView) view3.findViewById(R.id.placesRefresh);
        placesRefresh.setOnRefreshListener(placesPullRefresh);
        other_listView = placesRefresh.getRefreshableView();
        NearInstitutionFragment nearFragment = new NearInstitutionFragment();
        IbreaconFragment breaconFragment = new IbreaconFragment();
        // Fills listViews; the adapter below reads it, so this call must come first.
        isShowSignInBtn(nearFragment, breaconFragment, view3);
        FragmentManager fm = getSupportFragmentManager();
        myFragmentPagerAdapter mfpa = new myFragmentPagerAdapter(fm, listViews);
        mPager.setAdapter(mfpa);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new AddPageChangeListener());
    }

    /**
     * Decides which sign-in pages exist and styles their buttons. Each flag comes from the
     * tenant's parameter, then from the same parameter under "retaium", and is true when both are
     * missing or empty. A stored value other than "T" turns a page off. For example, GPS "F" with
     * no iBeacon value anywhere gives only the iBeacon fragment, and it lands at position 0. The
     * pager positions follow the order in which fragments are added here.
     */
    private void isShowSignInBtn(NearInstitutionFragment nearFragment, IbreaconFragment ibeaconFragment, View placesView) {
        CurrentUser meObj = CodeManager.userOBJ(this);
        parameters nearAgencyObj = getNearAgencyObj(meObj.tenant_id, "ENABLE_CHECKIN_GPS");
        if (nearAgencyObj != null && !nearAgencyObj.parameter_value.equals("")) {
            isShowAgency = nearAgencyObj.parameter_value.equals("T");
        } else {
            nearAgencyObj = getNearAgencyObj("retaium", "ENABLE_CHECKIN_GPS");
        }
        // This check looks again at whichever object is left after the fallback, so a value found
        // at tenant level is applied a second time, unchanged.
        if (nearAgencyObj != null && !nearAgencyObj.parameter_value.equals("")) {
            isShowAgency = nearAgencyObj.parameter_value.equals("T");
        } else {
            isShowAgency = true;
        }
        parameters ibeaconObj = getNearAgencyObj(meObj.tenant_id, "ENABLE_CHECKIN_IBEACON");
        if (ibeaconObj != null && !ibeaconObj.parameter_value.equals("")) {
            isShowIbeacon = ibeaconObj.parameter_value.equals("T");
        } else {
            ibeaconObj = getNearAgencyObj("retaium", "ENABLE_CHECKIN_IBEACON");
        }
        if (ibeaconObj != null && !ibeaconObj.parameter_value.equals("")) {
            isShowIbeacon = ibeaconObj.parameter_value.equals("T");
        } else {
            isShowIbeacon = true;
        }
        // The near-place page and its button are turned off here whatever the parameters say.
        isShowNearPlace = false;
        if (isShowAgency && isShowIbeacon) {
            listViews.add(nearFragment);
            listViews.add(ibeaconFragment);
            nearAgency.setVisibility(View.VISIBLE);
            ibreacon.setVisibility(View.VISIBLE);
            ibreacon.setBackgroundResource(R.drawable.btn_press_false_down);
            rLAllPlace.setVisibility(View.VISIBLE);
        } else if (isShowAgency && !isShowIbeacon) {
            listViews.add(nearFragment);
            nearAgency.setVisibility(View.VISIBLE);
            ibreacon.setVisibility(View.GONE);
            nearAgency.setBackgroundResource(R.drawable.btn_press_all_true);
            nearAgency.setTextColor(Color.parseColor("#FFFFFF"));
            rLAllPlace.setVisibility(View.VISIBLE);
        } else if (!isShowAgency && isShowIbeacon) {
            listViews.add(ibeaconFragment);
            nearAgency.setVisibility(View.GONE);
            ibreacon.setVisibility(View.VISIBLE);
            ibreacon.setBackgroundResource(R.drawable.btn_press_all_true);
            ibreacon.setTextColor(Color.parseColor("#FFFFFF"));
            rLAllPlace.setVisibility(View.VISIBLE);
        } else {
            // With neither page on, the pager is empty and the whole button bar is hidden.
            rLAllPlace.setVisibility(View.GONE);
        }
        nearPlace.setVisibility(View.GONE);
    }

    /**
     * Builds a query-by-example entity from a tenant and a parameter id and looks it up locally;
     * callers handle a null result.
     */
    private parameters getNearAgencyObj(String tenant_id, String parameter_id) {
        parameters nearAgencyObj = new parameters();
        nearAgencyObj.tenant_id = tenant_id;
        nearAgencyObj.parameter_id = parameter_id;
        return new parametersManager().getEntityByParameter(this, nearAgencyObj);
    }

    /**
     * 获取参数
     */
    private parameters getParametersObj(String tenant_id) {
        parameters parametersObj = new parameters();
        parametersObj.tenant_id = tenant_id;
        parametersObj.parameter_id = "CHECKIN_WITHIN_METERS";
        return new parametersManager().getEntityByParameter(this, parametersObj);
    }

    /********************************
     * poi地點實現
     ***************************************/
    private void iniInstitution() {
        // Binds the adapter to whatever list poiItems points to now, so this must run again
        // whenever that list is replaced.
        adapter = new PoiAdapter(this, R.layout.poiltem, poiItems);
        other_listView.setAdapter(adapter);
    }

    public void setListener() {
        //地图顶部的地图定位按钮的監聽
        btLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetWork.isNetworkAvailable(SignInMainActivity.this)) {
                    isFirst = true;
                    judgeLocation = true;
                    con = 0;
                    aMap.setLocationSource(SignInMainActivity.this);
                    aMap.setMyLocationEnabled(true);
                    aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
                    poiItems = new ArrayList<MyLocationObj>();
                    institutionArry = new ArrayList<MyLocationObj>();
                } else {
                    RoundProcessDialog.dismissLoading();
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        iv_line_road_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SignInMainActivity.this, CircuitDiagramActivity.class);
                // Request code 1; a result code of 1 coming back triggers relocation in
                // onActivityResult.
                startActivityForResult(intent, 1);
                JumpAnimation.Dynamic(SignInMainActivity.this);
            }
        });
        //Place的ListView的点击事件
        other_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are MyLocationObj entries, and only the store id is passed on to the
                // record screen.
                MyLocationObj obj = (MyLocationObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(SignInMainActivity.this, SignInRecordActivity.class);
                intent.putExtra("store_id", obj.storeObj.store_id);
                startActivityForResult(intent, 1);
                JumpAnimation.Dynamic(SignInMainActivity.this);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so the back transition animation plays.
                onBackPressed();
            }
        });
    }

    private void geneItems() {
        if (batch < 10) {
            for (int i = 1; i < 10; i++) {
                int m = (batch * 20);
                int n = m + i;
                if (n < poiItems.size()) {

                }
            }
            batch++;
        }
    }

    private void init() {
        // Builds the map only once for each map instance; onDestroy nulls the static field so that
        // a new activity builds its own.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Only the location marker bounces and shows the last fix's address; returning
                // false leaves the click unconsumed for every marker.
                if (marker.equals(locationMarker)) {
                    if (aMap != null) {
                        jumpPoint(marker);
                        Toast.makeText(SignInMainActivity.this, aMapLocation.getAddress(), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        // 定位监听
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        uiSettings.setZoomControlsEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns here; the permission screen itself is opened only from onCreate.
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.ll_jurisdiction),
                    Toast.LENGTH_LONG)
                    .show();
        }
        mapView.onResume();
    }

    private void startPermissionsActivity(String... permissions) {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE,
                getResources().getString(R.string.l_jurisdiction), permissions);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops locating while the screen is not visible.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mLocationOption.setNeedAddress(true); // true为定位到地址
            mLocationOption.setOnceLocation(false);//设置是否单次定位
            mLocationOption.setWifiActiveScan(true); // true扫描实时更新wifi列表
            mLocationOption.setMockEnable(false); // false不允许模拟位置
            mLocationOption.setInterval(1000 * 2); // 设置定位时间间隔
            mlocationClient.startLocation(); // 启动定位
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first, so that late callbacks are ignored, then stops the client,
        // destroys it and drops it so that the next activate builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Stored even when the fix is null or failed, so run() can tell whether any location
        // arrived.
        aMapLocation = amapLocation;
        if (mListener != null && amapLocation != null) {
            // Error code 0 is the only case treated as success; any other code shows a failure
            // toast, stops locating and closes the loading dialog.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                geoLat = amapLocation.getLatitude();
                geoLng = amapLocation.getLongitude();
                city = amapLocation.getCity();
                lp = new LatLonPoint(geoLat, geoLng);
                // The institution fragment is refreshed only when its page exists.
                if (isShowAgency) {
                    NearInstitutionFragment.autoRefresh(store_id, geoLat, geoLng, city);
                }
                LatLng latLng = new LatLng(geoLat, geoLng);
                // Centres the map at zoom 10, then at once sets the final zoom: 8 for the
                // automatic first fix, 16 after the location button.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
                if (!judgeLocation) {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(8));
                } else {
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                }
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                if (locationMarker != null) {
                    locationMarker.destroy();
                }
                // The search runs around lp, which was set just above, and locating then stops, so
                // each activation handles one fix.
                doSearchQuery();
                deactivate();
            } else {
                Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
                deactivate();
                RoundProcessDialog.dismissLoading();
            }
        }
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        // Always starts from page 0 with a new query object, so onPoiSearched accepts only results
        // for this query.
        currentPage = 0;
        query = new PoiSearch.Query("", deepType, "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // 设置查第一页
        query.setPageNum(currentPage);

        // With no fix yet there is no centre, so no search is sent.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // 设置搜索区域为以lp点为圆心，其周围2000米范围
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000, true));
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {// 解析result获取POI信息
        // Code 1000 is handled as success and code 27 as a network failure; any other code is
        // ignored without a message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Drops results that belong to an older query. nextSearch reuses the same query
                // object, so results for later pages still match.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    poiData = poiResult.getPois();// 取得当前页的poiitem数据
                    if (isShowNearPlace) {
                        setPoiItem();
                    }
                    // Only the first result after a reset posts message 1, so later pages do not
                    // reset the camera or the adapter.
                    if (con == 0) {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        con++;
                    }
                }
            }
        } else if (rCode == 27) {
            Toast.makeText(this, "搜索失败,请检查网络连接！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * POI详情查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    /**
     * 下一页
     */
    public void nextSearch() {
        // Needs a previous result to know the page count. For example, with 3 pages, currentPage
        // goes 0 to 1 to 2, and at 2 the check 3 - 1 > 2 fails and the "no more data" toast shows.
        if (query != null && poiSearch != null && poiResult != null) {
            if (poiResult.getPageCount() - 1 > currentPage) {
                currentPage++;
                query.setPageNum(currentPage);// 设置查后一页
                poiSearch.searchPOIAsyn();
            } else {

                Toast.makeText(this, "对不起，没有更多数据！",
                        Toast.LENGTH_SHORT).show();

            }
        }
    }


    /**
     * marker拖动的监听事件
     */
    @Override
    public void onMarkerDragStart(Marker locationMarker) {
    }

    @Override
    public void onMarkerDrag(Marker locationMarker) {

    }

    @Override
    public void onMarkerDragEnd(Marker locationMarker) {

    }


    /**
     * Animates the marker from a point 100 screen pixels above the fix down to the fix, over 1500
     * ms with a bounce, one frame about every 16 ms. It needs lp, so a fix must have arrived. Each
     * frame mixes the two points by t: at t = 0 the marker is at the start and at t = 1 it is on
     * the fix. The local handler only drives this animation and is separate from the activity's
     * handler.
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        Point startPoint = proj.toScreenLocation(new LatLng(lp.getLatitude(), lp.getLongitude()));
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        final long duration = 1500;

        final BounceInterpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                float t = interpolator.getInterpolation((float) elapsed / duration);
                double lng = t * lp.getLongitude() + (1 - t) * startLatLng.longitude;
                double lat = t * lp.getLatitude() + (1 - t) * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                // The interpolation reaches 1 at the end of the duration, which stops the frame
                // loop.
                if (t < 1.0) {
                    handler.postDelayed(this, 16);
                }
            }
        });
    }

    @Override
    public void run() {
        // As a Runnable, it shows a timeout toast and stops locating when no location has been
        // stored yet.
        if (aMapLocation == null) {
            Toast.makeText(this, "12秒内没有定位成功,重新定位", Toast.LENGTH_SHORT).show();
            deactivate();//关闭定位功能
        }
    }

    /**
     * Turns the current POI page into list entries and appends them, so several pages add up in
     * poiItems. For each POI it looks up this user's check-ins at that place, newest timestamp
     * first. It marks nocheckout "T" when the newest one has no checkout time and "F" otherwise,
     * and leaves it unset when there are none. adapter and placesRefresh must exist, which message
     * 4 ensures.
     */
    private void setPoiItem() {
        // The first call after each reset only clears the flag and adds nothing.
        if (isFirst) {
            isFirst = false;
        } else { 
            if (poiData != null && poiData.size() != 0) {
                int count = poiData.size();
                for (int i = 0; i < count; i++) {
                    PoiItem poiObj = poiData.get(i);
                    etms_checkin checkkinObj = new etms_checkin();
                    CurrentUser meOBJ = CodeManager.userOBJ(this);
                    checkkinObj.tenant_id = meOBJ.tenant_id;
                    checkkinObj.created_by = meOBJ.user_id;
                    checkkinObj.location_type = "POI";
                    checkkinObj.location_name = poiObj.getTitle();
                    checkkinObj.location_address = poiObj.getSnippet();
                    checkkinObj.checkin_date = GetTimeUtil.getCurrentTime();
                    ArrayList<HashMap> sortArray = new ArrayList<HashMap>();
                    HashMap map = new HashMap();
                    map.put("timestamp", "DESC");
                    sortArray.add(map);
                    ArrayList<etms_checkin> signListArry = new etms_checkinManager().getEntitysByParameter(this, checkkinObj, sortArray);
                    MyLocationObj obj = new MyLocationObj();
                    obj.Distance = String.valueOf(poiObj.getDistance());
                    obj.Type = "POI";
                    obj.locationObj.location_id = "";
                    obj.locationObj.location_name = poiObj.getTitle();
                    obj.locationObj.reference_id = poiObj.getSnippet();
                    obj.locationObj.address = poiObj.getSnippet();
                    obj.locationObj.telephone = poiObj.getTel();
                    obj.locationObj.lat = (float) poiObj.getLatLonPoint().getLatitude();
                    obj.locationObj.lng = (float) poiObj.getLatLonPoint().getLongitude();
                    if (signListArry.size() > 0) {
                        etms_checkin checkinObj = signListArry.get(0);
                        if (checkinObj.checkout_time == null || checkinObj.checkout_time.equals("")) {
                            obj.nocheckout = "T";
                        } else {
                            obj.nocheckout = "F";
                        }
                    }

                    poiItems.add(obj);

                }

                adapter.notifyDataSetChanged();
                // Ends the pull animation that started this load.
                placesRefresh.onRefreshComplete();
            }
        }

    }

    /**
     * Adds one draggable marker for each location, anchored at its bottom centre, titled with the
     * location name and with its info window shown. It uses the static map, so it may only run
     * between init and onDestroy; null or empty lists add nothing.
     */
    public static void addMark(ArrayList<MyLocationObj> arry) {

        if (arry != null && arry.size() > 0) {
            for (MyLocationObj obj : arry) {
                Marker marker = aMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 1.0f)
                        .draggable(true)
                        .title(obj.locationObj.location_name)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark))
                        .position(new LatLng(obj.locationObj.lat, obj.locationObj.lng)));
                marker.showInfoWindow();
            }
        }
    }

    /**
     * Restyles the three buttons for the selected page and shows or hides the distance text. Page
     * 1 always hides the distance text, while pages 0 and 2 hide it only for owners.
     */
    private class AddPageChangeListener implements ViewPager.OnPageChangeListener {
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    if (isShowNearPlace) {
                        nearAgency.setBackgroundResource(R.drawable.btn_press_true);
                        nearAgency.setTextColor(Color.parseColor("#FFFFFF"));
                        ibreacon.setBackgroundResource(R.drawable.btn_center_press_false);
                        ibreacon.setTextColor(Color.parseColor("#FF8C00"));
                        nearPlace.setBackgroundResource(R.drawable.btn_press_false_down);
                        nearPlace.setTextColor(Color.parseColor("#FF8C00"));
                    } else {
                        nearAgency.setBackgroundResource(R.drawable.btn_press_true);
                        nearAgency.setTextColor(Color.parseColor("#FFFFFF"));
                        ibreacon.setBackgroundResource(R.drawable.btn_press_false_down);
                        ibreacon.setTextColor(Color.parseColor("#FF8C00"));
                        nearPlace.setBackgroundResource(R.drawable.btn_press_false_down);
                        nearPlace.setTextColor(Color.parseColor("#FF8C00"));
                    }
                    if (GlobalObj.isowner) {
                        tv_distance.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 1:
                    if (isShowNearPlace) {
                        nearPlace.setBackgroundResource(R.drawable.btn_press_false_down);
                        nearPlace.setTextColor(Color.parseColor("#FF8C00"));
                        ibreacon.setBackgroundResource(R.drawable.btn_center_press_true);
                        ibreacon.setTextColor(Color.parseColor("#FFFFFF"));
                        nearAgency.setBackgroundResource(R.drawable.btn_press_false);
                        nearAgency.setTextColor(Color.parseColor("#FF8C00"));
                    } else {
                        nearPlace.setBackgroundResource(R.drawable.btn_press_false_down);
                        nearPlace.setTextColor(Color.parseColor("#FF8C00"));
                        ibreacon.setBackgroundResource(R.drawable.btn_center_press_true);
                        ibreacon.setTextColor(Color.parseColor("#FFFFFF"));
                        nearAgency.setBackgroundResource(R.drawable.btn_press_false);
                        nearAgency.setTextColor(Color.parseColor("#FF8C00"));
                        // Selecting page 1 refreshes the iBeacon list when Bluetooth is on;
                        // otherwise it asks to turn Bluetooth on, posted so that this runs after
                        // the page callback returns.
                        if (MyBluetoothManager.isBluetoothEnabled()) {
                            IbreaconFragment.autoRefresh();
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    MyBluetoothManager.turnOnBluetooth();
                                }
                            });
                        }
                    }
                    tv_distance.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    nearAgency.setBackgroundResource(R.drawable.btn_press_false);
                    nearAgency.setTextColor(Color.parseColor("#FF8C00"));
                    ibreacon.setBackgroundResource(R.drawable.btn_center_press_false);
                    ibreacon.setTextColor(Color.parseColor("#FF8C00"));
                    nearPlace.setBackgroundResource(R.drawable.btn_press_true);
                    nearPlace.setTextColor(Color.parseColor("#FFFFFF"));
                    if (GlobalObj.isowner) {
                        tv_distance.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Moves the pager to a fixed position: agency 0, iBeacon 1, near place 2.
     */
    private class myOnClickListener implements View.OnClickListener {
        private int index = 0;

        public myOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from either child screen started with request 1 reruns locating; the
        // checks below are separate and may also run.
        if (resultCode == 1) {
            btLocation.performClick();
        }
        // Granted permissions start a fresh locate; RESULT_OK for the same request code instead
        // refreshes the iBeacon list, or asks to turn Bluetooth on first.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            if (requestCode == REQUEST_CODE) {
                btLocation.performClick();
            }
        } else if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE) {
                if (MyBluetoothManager.isBluetoothEnabled()) {
                    IbreaconFragment.autoRefresh();
                    if (boxAdapter != null) {
                        boxAdapter.notifyDataSetChanged();
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            MyBluetoothManager.turnOnBluetooth();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes before the animation and the default back handling.
        finish();
        JumpAnimation.DynamicBack(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops the static map reference so that addMark and later instances do not use this
        // destroyed map.
        aMap = null;
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        // Unregisters the receiver that onCreate registered through initRegister.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    public class nearPullRefreshListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }

    }

    public class iBreaconRefreshListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Any REFRESH_SIGNINLIST broadcast reruns the locate-and-search cycle, as a press of the
     * location button does; other registered actions fall through unhandled.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case REFRESH_SIGNINLIST:
                    btLocation.performClick();
                    break;
            }
        }

    };

}
