/*
 * Shows one store's details and its position on an AMap map. getInstance stores the store in a
 * static field. onCreateView then binds the views, asks ManageStoreBusiness for the store info
 * when the network is up, sets up the map, registers refresh receivers and launches a permission
 * request if location or storage permissions are missing. The reply arrives at the handler, which
 * keeps the first record in a static field, fills the views and broadcasts the store status. As
 * the map's LocationSource, the fragment takes one location fix, centres a marker, and then stops
 * locating. Later, getMap re-centres on the store's own coordinates.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class StoreInfoFragment extends Fragment implements LocationSource, AMapLocationListener{
    private View v;
    /**
     * Static, so getInstance sets it for every instance; creating another instance replaces the
     * store that existing ones read.
     */
    private static ManageStoreObj storeObj;
    /**
     * Static and null until the handler receives a non-empty reply; getStoreInfoObj and the map
     * refresh paths read it.
     */
    private static ManageStoreInfoObj storeInfoObj;
    private TextView tv_storeAdress;
    private TextView et_storeName;
    private TextView tv_storeType;
    private TextView et_coding;
    private TextView tv_provinces;
    private TextView tv_city;
    private TextView tv_county;
    private TextView tv_adress;
    private TextView et_postcode;
    private TextView et_phone;
    private TextView tv_acreage;
    private TextView tv_rank;
    private RatingBar ratingbar;
    private ToggleButton tbSwitch;
    private TagListView tagArea;
    private TagListView rl_director;
    private TextView tv_iBeacom;
    private ScrollView scrollView;
    private RelativeLayout rl_return;
    /**
     * Passed to PermissionsActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 10; // 权限请求码
    //*******************************定位相关****************************************************//
    private AMapLocation aMapLocation;//定位地址
    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores any fix that arrives
     * while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Created only in onLocationChanged; getMap redraws a marker only once this exists.
     */
    private Marker locationMarker;
    private AMap aMap;
    private MapView mapView;
    private UiSettings uiSettings;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    /**
     * Use this rather than the constructor: getStareInfo reads storeObj's store id as soon as the
     * view is created.
     */
    public static StoreInfoFragment getInstance(ManageStoreObj Obj) {
        StoreInfoFragment sf = new StoreInfoFragment();
        storeObj = Obj;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fr_store_info, null);
        mapView = (MapView)v.findViewById(R.id.map);//加载地图
        // The MapView gets its create call before init() asks it for the map.
        mapView.onCreate(savedInstanceState);
        // Views must be bound before any reply reaches setData, which writes into all of them.
        setView(v);
        setListener();
        getStareInfo();
        init();
        setReceiver();
        mPermissionsChecker = new PermissionsChecker(getContext());

        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        // If any of the four permissions is missing, PermissionsActivity is started with
        // REQUEST_CODE; a granted result is handled in onActivityResult.
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
           startPermissionsActivity(REQUEST_PERMISSIONS); // 启动权限请求页面
        }
        return v;
    }

    //注册刷新广播
    private void setReceiver() {
        // Both actions go to one receiver registered on the host activity; onDestroy unregisters
        // it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH");
        intentFilter.addAction("ACTION.REFRESH_MAP");
        getActivity().registerReceiver(Receiver, intentFilter);
    }


    /**
     * Offline, only a toast is shown and no request is sent, so the views keep their layout
     * defaults until an ACTION.REFRESH broadcast retries.
     */
    private void getStareInfo() {
        //判断是否联网
        if (NetWork.isNetworkAvailable(getActivity()))
            new ManageStoreBusiness(getActivity()).getStoreInfo(storeObj.getStore_id(), handler);
        else
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
    }

    public static ManageStoreInfoObj getStoreInfoObj() {
        return storeInfoObj;
    }

    private void setView(View v) {
        tv_storeAdress = (TextView) v.findViewById(R.id.tv_storeAdress);
        et_storeName = (TextView) v.findViewById(R.id.et_storeName);
        tv_storeType = (TextView) v.findViewById(R.id.tv_storeType);
        et_coding = (TextView) v.findViewById(R.id.et_coding);
        tv_provinces = (TextView) v.findViewById(R.id.tv_provinces);
        tv_city = (TextView) v.findViewById(R.id.tv_city);
        tv_county = (TextView) v.findViewById(R.id.tv_county);
        tv_adress = (TextView) v.findViewById(R.id.tv_adress);
        et_postcode = (TextView) v.findViewById(R.id.et_postcode);
        et_phone = (TextView) v.findViewById(R.id.et_phone);
        tv_acreage = (TextView) v.findViewById(R.id.tv_acreage);
        tv_rank = (TextView) v.findViewById(R.id.tv_rank);
        ratingbar = (RatingBar) v.findViewById(R.id.ratingbar);
        tbSwitch = (ToggleButton) v.findViewById(R.id.tb_switch);
        tagArea = (TagListView) v.findViewById(R.id.tag_area);
        rl_director = (TagListView) v.findViewById(R.id.tagview);
        tv_iBeacom = (TextView) v.findViewById(R.id.tv_iBeacom);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);
    }


    private void setListener() {
    }

    /**
     * Copies storeInfoObj into the views and the host page's title, then moves the map to the
     * store.
     */
    private void setData() {
        //更改父布局名称并填充门店信息
        if (storeInfoObj != null) {
            // The host ManageEditStoreActivity title is set through its static getter, so this
            // needs that activity's view to exist.
            ManageEditStoreActivity.getTextView().setText(storeInfoObj.getStore_name());
            tv_storeAdress.setText(storeInfoObj.getAddress());
            et_storeName.setText(storeInfoObj.getStore_name());
            tv_storeType.setText(storeInfoObj.getValue1());
            et_coding.setText(storeInfoObj.getStore_code());
            tv_provinces.setText(storeInfoObj.getProvince_name());
            tv_city.setText(storeInfoObj.getCity_name());
            // The county and iBeacon fields are always cleared, not filled.
            tv_county.setText("");
            tv_adress.setText(storeInfoObj.getAddress());
            et_postcode.setText(storeInfoObj.getPostcode());
            et_phone.setText(storeInfoObj.getTelephone());
            tv_acreage.setText(storeInfoObj.getLease_area_sqm());
            tv_rank.setText(storeInfoObj.getSegment_name());
            ratingbar.setStar(storeInfoObj.getStars());
            // The region tag is set only for a non-empty name; otherwise tagArea keeps its earlier
            // tags.
            if (storeInfoObj.getRegion_name() != null && !storeInfoObj.getRegion_name().equals(""))
                setSalesRegion(storeInfoObj.getRegion_name());
            // Brackets and quotes are stripped before splitting on commas, so a stored text
            // ["A","B"] becomes the two names A and B.
            String[] directorArry = storeInfoObj.getNetwork_name().replaceAll("\\[|\\]|\"", "").split("\\,");
            setDirector(directorArry);
            tv_iBeacom.setText("");
            // The store's coordinates are copied into storeObj so a later location fix centres on
            // the store rather than on the device.
            storeObj.setLng(storeInfoObj.getLng());
            storeObj.setLat(storeInfoObj.getLat());
            getMap();
        }
        //设置状态
        if (storeInfoObj.getStatus().equals("ACTIVE"))
            tbSwitch.setToggleOn();
        else
            tbSwitch.setToggleOff();
    }

    /**
     * Empty names are skipped, but each tag keeps its original index as id, so ["A","","B"] gives
     * ids 0 and 2.
     */
    private void setDirector(String[] directorArry) {
        List<Tag> mTags = new ArrayList<>();
        for (int i = 0; i < directorArry.length; i++) {
            if (!directorArry[i].equals("")) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(directorArry[i]);
                mTags.add(tag);
            }
        }
        rl_director.setTags(mTags);
        CurrentUser meObj = CodeManager.userOBJ(getActivity());
        // The network user id text is split into ids the same way as the names; only an exact
        // id match sets the global director flag.
        boolean isDirector = false;
        // For example, "[12, 34]" splits into "12" and " 34", and trimming lets user id 34 match
        // the second entry.
        for (String id : storeInfoObj.getNetwork_user_id().replaceAll("\\[|\\]|\"", "").split("\\,")) {
            if (id.trim().equals(String.valueOf(meObj.user_id)))
                isDirector = true;
        }
        // Global flag, overwritten each time a store loads, so the most recently loaded store
        // decides it.
        GlobalObj.isSalesDirector = isDirector;
    }

    /**
     * Shows the region as a single checked tag with id 0, replacing any earlier tags.
     */
    private void setSalesRegion(String regionName) {
        List<Tag> areaTags = new ArrayList<>();
        Tag tag = new Tag();
        tag.setId(0);
        tag.setChecked(true);
        tag.setTitle(regionName);
        areaTags.add(tag);
        tagArea.setTags(areaTags);
    }

    /**
     * 初始化地图
     */
    private void init() {
        // Builds the map only when aMap is null; lazyLoad nulls it on pause, so the next init
        // fetches the map and applies setUpMap again.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        //设置定位源
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false); //去掉定位按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        //隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //手动解决冲突
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                // While a finger is on the map, the ScrollView is told not to intercept, so drags
                // pan the map; lifting the finger (ACTION_UP) hands scrolling back.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops any running location client and drops the map reference, so resuming paths
        // go through init again.
        mapView.onPause();
        deactivate();
        lazyLoad();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing permission only shows a toast here; the request page is launched from
        // onCreateView alone.
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS))
            Toast.makeText(getActivity(), getResources().getString(R.string.ll_jurisdiction), Toast.LENGTH_LONG).show();
        mapView.onResume();
    }

    private void startPermissionsActivity(String... permission) {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, getResources().getString(R.string.l_jurisdiction), permission);
    }

    /**
     * Coarse and fine location plus external storage read and write; any one missing triggers the
     * request.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * AMap calls this once setUpMap enables the location layer. A client is built only when none
     * exists, and deactivate nulls it, so a later activate starts a fresh one.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位(参数：上下文, 声明定位接口)
            mlocationClient = new AMapLocationClient(getActivity());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // High-accuracy mode is set on the option before the option is applied and location
            // starts.
            mlocationClient.startLocation(); //启动定位
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The latest fix is kept even when it carries an error or arrives after deactivation.
        aMapLocation = amapLocation;
        if (mListener != null && amapLocation != null) {
            // An error code of 0 means the fix succeeded; any other code just stops locating.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                double lag;
                double lng;
                // Store coordinates win whenever storeObj is set, which getInstance always does,
                // so the device position is used only when storeObj is null.
                if (storeObj != null) {
                    lag = storeObj.getLat();
                    lng = storeObj.getLng();
                } else {
                    lag = amapLocation.getLatitude();//定位到的纬度
                    lng = amapLocation.getLongitude();//定位到的经度
                }
                LatLng latLng = new LatLng(lag, lng);
                // The first move centres on latLng at zoom 10 and the second raises it to 16, so
                // the camera ends on the point at zoom 16.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
                // Anchor (0.5, 1.0) puts the pin's bottom centre on the position, so its tip marks
                // the spot.
                locationMarker = aMap.addMarker(new MarkerOptions().anchor
                        (0.5f, 1.0f)
                        .draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark)).position(latLng));
                locationMarker.showInfoWindow();//自动弹出信息窗口
                // Stopping after the first good fix makes the location request one-shot.
                deactivate();
            } else {
                deactivate();
            }
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener, then stops and destroys the client and drops it, so no later fixes
        // are delivered.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();

        }
        mlocationClient = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a granted result for REQUEST_CODE: the map is rebuilt, and the store is
        // redrawn if its info has already loaded.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case REQUEST_CODE:
                    init();
                    if (storeInfoObj != null) {
                        getMap();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Re-centres on storeInfoObj, which must be non-null. init runs first because lazyLoad may
     * have nulled aMap.
     */
    private void getMap() {
        init();
        if (aMap != null) {
            // clear() removes every overlay, including the marker. A marker is added back only if
            // onLocationChanged had already placed one, so before the first fix just the camera
            // moves.
            aMap.clear();
            LatLng latLng = new LatLng(storeInfoObj.getLat(), storeInfoObj.getLng());
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f));
            if (locationMarker != null) {
                locationMarker.remove();
                locationMarker = aMap.addMarker(new MarkerOptions().anchor
                        (0.5f, 1.0f)
                        .draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark)).position(latLng));
                locationMarker.showInfoWindow();//自动弹出信息窗口
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the map, any location client still alive, and the receiver registered in
        // setReceiver.
        mapView.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        if (Receiver != null)
            getActivity().unregisterReceiver(Receiver);
    }

    /**
     * Dropping aMap forces the next init to fetch the map and repeat setUpMap.
     */
    protected void lazyLoad() {
        aMap = null;
    }

    /**
     * Runs on the thread that created the fragment. For what == 1 it expects a List of
     * ManageStoreInfoObj and uses only the first entry; an empty list or a detached fragment is
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:  //获取
                    List<ManageStoreInfoObj> arry = (List<ManageStoreInfoObj>) msg.obj;
                    if (arry.size() > 0 && getActivity() != null) {
                        storeInfoObj = arry.get(0);
                        // The fresh status is copied into the shared storeObj before it is handed
                        // to ClerkListFragment.
                        storeObj.setStatus(storeInfoObj.getStatus());
                        ClerkListFragment.setStoreObj(storeObj);
                        setData();
                        // Broadcasts the loaded status under "status" after the views are filled.
                        Intent intent = new Intent("ACTION.ISSHOWEDIT");
                        intent.putExtra("status", storeInfoObj.getStatus());
                        getActivity().sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * ACTION.REFRESH fetches the store again; ACTION.REFRESH_MAP re-centres the map only once
     * storeInfoObj exists.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION.REFRESH")) {
                getStareInfo();
            }
            if (action.equals("ACTION.REFRESH_MAP")) {
                if (storeInfoObj != null)
                    getMap();
            }
        }
    };

}
