/*
 * Shows one day's check-in trail for the current user as a horizontally paged card strip over an
 * AMap map. onCreate binds the views, sets the day, creates the map and route search, then posts
 * message 3 to the handler. The handler syncs appointments for that day, reads the stored
 * check-ins and rebuilds the cards, markers and drive-route requests. Page 0 is a summary card and
 * each later page mirrors one check-in; selecting a page moves the camera to it, and picking a new
 * date in the time picker reruns the same load. Drive routes arrive asynchronously through
 * onDriveRouteSearched, and the location-source callbacks center the map on the first successful
 * device fix.
 */
package com.nornemex.app.Activity.SignInPages;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.SignInManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_checkinManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MapPlaxeAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.NonPageTransformer;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;
import com.nornemex.app.Tools.Utils.ToastUtil;
import com.nornemex.app.Tools.route.DriveRouteColorfulOverLay;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
*
*轨线图
*
*
* */
public class CircuitDiagramActivity extends MainBaseActivity  implements
        LocationSource, AMapLocationListener,RouteSearch.OnRouteSearchListener {
    /**
     * Application context captured in onCreate; the drive-route callback uses it for its no-result
     * toast.
     */
    private Context mContext;
    private RelativeLayout btn_back;
    private TextView tv_date,tv_title_date;
    /**
     * The selected day and the shared filter read by the handler, the check-in query and the
     * plan/actual counts; the date picker overwrites it with the first ten characters of
     * GetTimeUtil.getTime(date).
     */
    private String time;
    private ViewPager vp_page;
    private LayoutInflater layoutInflater;
    /**
     * Pages for the ViewPager: index 0 is the summary card and index k (k >= 1) is the card for
     * dataArry.get(k-1); onPageSelected depends on this one-place offset.
     */
    private List<View> list;
    private View mainView;
    /**
     * Check-ins for the selected day in the order etms_checkinManager returns them; replaced on
     * every refresh.
     */
    private ArrayList<etms_checkin> dataArry;

    private MapView mapView;
    private UiSettings uiSettings;

    private GestureDetector gestureDetector;

    private AMap aMap;
    /**
     * Listener handed in by the map through activate; deactivate sets it to null, after which
     * onLocationChanged ignores fixes.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    //地图处理-路径规划
    private DriveRouteResult mDriveRouteResult;
    private WalkRouteResult mWalkRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * Route type constant; searchRouteResult only issues a query when it receives this value.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    private  LatLonPoint mStartPoint=new LatLonPoint(31.254860, 121.425224);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit_diagram);
        mContext = this.getApplicationContext();
        setView();
        initViewPager();
        mapView.onCreate(savedInstanceState);   //此方法必须调用
        init();
        getCheckinList(time);
        setListener();
    }

    /**
     * Shows the loading dialog and posts message 3 instead of loading directly. The handler reads
     * the time field rather than this parameter, so callers must set the field first, as the date
     * picker does. Without a network only a toast is shown and the current cards stay as they are.
     */
    private void getCheckinList(final String time) {
        if(NetWork.isNetworkAvailable(CircuitDiagramActivity.this)){
            RoundProcessDialog.showLoading(CircuitDiagramActivity.this);
            Message message=new Message();
            message.what=3;
            handler.sendMessage(message);
        }else{
            Toast.makeText(this, "请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Main-thread handler whose only case is message 3. The isDestroyed check drops messages
     * delivered after the activity is gone, because the refresh touches views and the map.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!isDestroyed()){
                switch (msg.what){
                    case 3:
                        // The sync and the rebuild run one after the other on the main thread, and
                        // the dialog is dismissed only after the cards and markers are rebuilt.
                        SignInSyncBusiness sisb=new SignInSyncBusiness(CircuitDiagramActivity.this);
                        sisb.getAppointments(time);
                        addDataForViewPager();
                        RoundProcessDialog.dismissLoading();
                        break;
                }
            }
        }
    };

    /*
     * 初始绑定view并设置当前日期
     * */
    private void setView() {
        btn_back=(RelativeLayout)findViewById(R.id.btn_back);
        tv_title_date=(TextView)findViewById(R.id.tv_title_date);
        tv_date = (TextView)findViewById(R.id.tv_date);
        mapView=(MapView)findViewById(R.id.map);
        vp_page = (ViewPager) findViewById(R.id.id_viewpager);
        // The initial day comes from GetTimeUtil.getCurrentTime and is shown in the title before
        // the first load.
        time = GetTimeUtil.getCurrentTime();
        tv_title_date.setText(time);
    }

    private void initViewPager() {
        // Keeps three pages on each side alive and puts a 30-pixel gap between pages;
        // NonPageTransformer is installed as the transformer.
        vp_page.setOffscreenPageLimit(3);
        vp_page.setPageMargin(30);
        vp_page.setPageTransformer(true, NonPageTransformer.INSTANCE);
    }

    /**
     * Rebuilds everything from scratch. It clears the map overlays, starts a new page list with
     * the summary view, and queries the day's check-ins for this tenant and user. It then fills
     * the summary, adds a card, markers and a drive-route request for each check-in, and finally
     * installs a new adapter.
     */
    private void addDataForViewPager() {
        list = new ArrayList<View>();
        dataArry=new ArrayList<>();
        etms_checkin obj;
        // Clearing first removes the markers and routes of the previously shown date.
        aMap.clear();
        layoutInflater = LayoutInflater.from(this);
        mainView = layoutInflater.inflate(R.layout.sign_in_statistics_view, null);
        list.add(mainView);

        etms_checkin searchObj=new etms_checkin();
        // The query is filtered by tenant, by the creating user and by checkin_date equal to the
        // selected day.
        searchObj.tenant_id= CodeManager.userOBJ(this).tenant_id;
        searchObj.created_by=CodeManager.userOBJ(this).user_id;
        searchObj.checkin_date=time;
        etms_checkinManager checkinManager = new etms_checkinManager();
        dataArry=checkinManager.getEntitysByParameter(CircuitDiagramActivity.this,searchObj,null);

        /**
         *
         *构造轨线图view规矩数据
         * */
        //首次-末次
        TextView tv_data=(TextView)mainView.findViewById(R.id.tv_data);
        // count also drives the distance, duration and card loops below.
        int count=dataArry.size();
        if(count > 0){
            String startTimeStr="--";
            String endTimeStr="--";
            Date startTimeCount=null;
            Date endTimeCount=null;
            // Finds the earliest checkin_time and the latest non-empty checkout_time across all
            // rows and shows both as HH:mm. For example, check-ins at 09:10 and 08:45 with
            // checkouts at 10:00 and 11:30 give "首次: 08:45 / 末次: 11:30".
            for (int i=0 ; i < count ;i++){
                etms_checkin cObj=dataArry.get(i);
                SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
                try {
                    Date startDate = formatter.parse(cObj.checkin_time);
                    if(i==0){
                        startTimeCount=startDate;
                        startTimeStr=new SimpleDateFormat("HH:mm").format(startDate);
                    }else{
                        if(startDate!=null){
                            if(startDate.before(startTimeCount)){
                                startTimeCount=startDate;
                                startTimeStr=new SimpleDateFormat("HH:mm").format(startDate);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A row without a checkout leaves the end time untouched, so the value stays "--"
                // unless some other row has a checkout.
                if(cObj.checkout_time!=null && !cObj.checkout_time.equals("")){
                    try {
                        Date endDate = formatter.parse(cObj.checkout_time);
                        if(endTimeCount==null){
                            endTimeCount=endDate;
                            endTimeStr=new SimpleDateFormat("HH:mm").format(endDate);
                        }else{
                            if(endDate!= null && endTimeCount!=null){
                                if (endDate.after(endTimeCount)){
                                    endTimeCount=endDate;
                                    endTimeStr=new SimpleDateFormat("HH:mm").format(endDate);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tv_data.setText("首次: "+startTimeStr+" / 末次: "+endTimeStr);
        }else{
            tv_data.setText("首次: "+"--"+" / 末次: "+"--");
        }

        //其次-行走公里
        TextView tv_kilometre=(TextView)mainView.findViewById(R.id.tv_kilometre);
        String kmStr="0";
        // Distance needs at least two check-ins and sums the distance between each consecutive
        // pair in list order. kmStr is round(sum/100)/10, the sum divided by 1000 with one
        // decimal: a sum of 12345 becomes round(123.45) = 123, which gives 12.3. With zero or one
        // row it stays "0".
        if(count>1){
            etms_checkin firstObj=null;
            float kmCount=0;
            for (int i=0;i<count;i++){
                if(i==0){
                    firstObj=dataArry.get(i);
                }else{
                    etms_checkin sObj=dataArry.get(i);
                    kmCount=kmCount+ ViewBusiness.LantitudeLongitudeDist(firstObj.location_lat,firstObj.location_lng,sObj.location_lat,sObj.location_lng);
                    kmStr=String.valueOf(Math.round(kmCount/100.0)/10.0);
                    firstObj=sObj;
                }
            }
        }
        tv_kilometre.setText(kmStr);
        //其次-计划|实际
        SignInManager signInManager=new SignInManager();
        TextView tv_plan=(TextView)mainView.findViewById(R.id.tv_plan_edit);
        tv_plan.setText(String.valueOf(signInManager.getPlanCount(CircuitDiagramActivity.this,time)));
        TextView actual_edit=(TextView)mainView.findViewById(R.id.tv_actual_edit);
        actual_edit.setText(String.valueOf(signInManager.getActualCount(CircuitDiagramActivity.this, time)));
        //其次-拜访耗时
        TextView tv_time=(TextView)mainView.findViewById(R.id.tv_time);
        // Visit time adds checkout minus checkin, in milliseconds, for every row that has a
        // checkout; a row whose timestamps fail to parse adds nothing.
        long timeSum=0;
        for(int i=0;i<count;i++){
            etms_checkin chickinObj=dataArry.get(i);
            if(chickinObj.checkout_time!=null && !chickinObj.checkout_time.equals("")){
                Date startDate=null;
                Date endDate=null;
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    startDate=df.parse(chickinObj.checkin_time);
                    endDate=df.parse(chickinObj.checkout_time);
                    if(endDate!=null){
                        timeSum=timeSum+(endDate.getTime()-startDate.getTime());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        // The long division by 3,600,000 truncates to whole hours before Math.floor, and valueOf
        // formats a double: 9,000,000 ms (2.5 h) is shown as "2.0".
        String areaTimeStr=String.valueOf(Math.floor(timeSum/(1000*60*60)));
        tv_time.setText(areaTimeStr);


        etms_checkin lastObj=null;
        // Twenty-six numbered marker drawables. Index i labels the i-th check-in on both its card
        // and its map marker, which is why the loop below stops at 26.
        int[] mImageViewArray = {R.drawable.annotation_01,
                R.drawable.annotation_02,R.drawable.annotation_03,
                R.drawable.annotation_04,R.drawable.annotation_05,
                R.drawable.annotation_06,R.drawable.annotation_07,
                R.drawable.annotation_08,R.drawable.annotation_09,
                R.drawable.annotation_10,R.drawable.annotation_11,
                R.drawable.annotation_12,R.drawable.annotation_13,
                R.drawable.annotation_14,R.drawable.annotation_15,
                R.drawable.annotation_16,R.drawable.annotation_17,
                R.drawable.annotation_18,R.drawable.annotation_19,
                R.drawable.annotation_20,R.drawable.annotation_21,
                R.drawable.annotation_22,R.drawable.annotation_23,
                R.drawable.annotation_24,R.drawable.annotation_25,
                R.drawable.annotation_26}; // 跟 VIEW 一样
        ImageView iv_marker;
        TextView institution_name;
        TextView institution_address;
        TextView checkin_time;
        TextView checkout_time;
        // Only the first 26 check-ins get a card and markers; later rows still count toward the
        // summary figures above.
        for(int i=0;  i<count; i++){
            if(i<26){
                View view = layoutInflater.inflate(R.layout.sign_in_out_view,null);
                iv_marker=(ImageView)view.findViewById(R.id.iv_marker);
                institution_name=(TextView)view.findViewById(R.id.tv_institution_name);
                institution_address=(TextView)view.findViewById(R.id.tv_institution_address);
                checkin_time=(TextView)view.findViewById(R.id.tv_checkin_time);
                checkout_time=(TextView)view.findViewById(R.id.tv_checkout_time);

                obj=dataArry.get(i);

                iv_marker.setImageResource(mImageViewArray[i]);
                institution_name.setText(obj.location_name);
                institution_address.setText(obj.location_address);
                String checkinTime = obj.checkin_time;
                // substring(11,16) takes the HH:mm part of a timestamp laid out as yyyy-MM-dd
                // HH:mm:ss, matching the parse format used above; a shorter string throws.
                checkin_time.setText("签入时间: "+checkinTime.substring(11,16));

                String checkoutTime = obj.checkout_time;
                if(checkoutTime!=null && !checkoutTime.equals("")){
                    checkout_time.setText("签出时间: "+checkoutTime.substring(11,16));
                }else{
                    // A missing checkout is shown in red text instead of a time.
                    checkout_time.setText("尚未签出");
                    checkout_time.setTextColor(Color.parseColor("#ff0000"));
                }
                list.add(view);
                if(i==0){
                    lastObj=dataArry.get(i);
                }
                // For each check-in after the first, markers are added for the previous and the
                // current point, and a drive route is requested between them. Interior points
                // therefore get their marker added twice with the same icon, and a single check-in
                // draws no marker.
                if(i!=0){
                    etms_checkin cObj=dataArry.get(i);
                    aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(mImageViewArray[i-1])).position(new LatLng(lastObj.location_lat, lastObj.location_lng)));
                    aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(mImageViewArray[i])).position(new LatLng(cObj.location_lat, cObj.location_lng)));
                    // Mode 0 is passed as the drive-route mode; lastObj then moves on, so the next
                    // pair starts here.
                    searchRouteResult(ROUTE_TYPE_DRIVE, 0,lastObj,cObj);
                    lastObj=cObj;
                }
            }
        }

        vp_page.setAdapter(new MapPlaxeAdapter(CircuitDiagramActivity.this,list));
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode,etms_checkin firstObj,etms_checkin secondObj) {
        // Builds the from/to pair from the two check-ins' coordinates; any route type other than
        // ROUTE_TYPE_DRIVE sends no query.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(firstObj.location_lat, firstObj.location_lng), new LatLonPoint(secondObj.location_lat, secondObj.location_lng));
        if (routeType == ROUTE_TYPE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null, null, "");// 第一个参数表示路径规划的起点和终点
            // Runs asynchronously; the answer comes back through onDriveRouteSearched, once for
            // each consecutive pair requested.
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * 驾车路线规划
     * */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Only errorCode 1000 draws a route; any other code goes to ToastUtil.showerror. Only the
        // first returned path is drawn, as a colorful line without node icons.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DriveRouteColorfulOverLay drivingRouteOverlay = new DriveRouteColorfulOverLay(
                            aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(true);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Each answer zooms the map to its own segment, so after several segments the
                    // camera ends on whichever answer arrived last.
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 初始化AMap对象
     */
    private void init() {
        // The map is obtained only once, but the route search is recreated on every call and
        // registers this activity as its listener. This must run after mapView.onCreate, which
        // onCreate ensures.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setUpMap();
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registering this activity as the location source and enabling the my-location layer
        // makes the map call activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式 ，可以由定位、跟随或地图根据面向方向旋转几种
        uiSettings.setZoomControlsEnabled(false);
    }

    /*
     * 绑定事件监听
     * */
    private void setListener() {
        //返回按钮
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //日期选择按钮
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date picker; a selection stores the new day, updates the title and
                // reruns the load.
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(CircuitDiagramActivity.this,false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Keeps only the first ten characters of the formatted date, the part
                        // stored in time.
                        time=GetTimeUtil.getTime(date).substring(0,10);
                        tv_title_date.setText(time);
                        //获取签到轨迹
                        getCheckinList(time);
                    }
                });
            }
        });
        //地图处理
        vp_page.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                //vp左右滑动点，相应的view要和每个点的位置匹配
                Log.v("position", String.valueOf(position));
                etms_checkin obj;
                // Page 0, the summary, only changes the zoom; page p centers on dataArry.get(p-1),
                // matching the page-list offset.
                if (position==0){
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(24));
                }else{
                    obj = dataArry.get(position-1);
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(obj.location_lat,obj.location_lng),26));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards destruction to the map view, then releases the location client if it is still
        // active.
        mapView.onDestroy();
        if(mlocationClient!=null){
            mlocationClient.onDestroy();
        }
    }

    //地址变化监听
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Uses a single fix: the first fix with error code 0 stops further updates and centers the
        // map there. A failed fix deactivates the source and shows a toast.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mlocationClient.stopLocation();
                Double geoLat = amapLocation.getLatitude();
                Double geoLnt = amapLocation.getLongitude();
                LatLng latLng = new LatLng(geoLat, geoLnt);
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,24));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(24));
            } else {
                String errText = "定位失败";
                deactivate();
                Toast.makeText(CircuitDiagramActivity.this, errText, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener, stops and destroys the client, and nulls it so the next activate
        // builds a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onBackPressed(){
        // Finishes the activity, plays the back transition through JumpAnimation, then runs the
        // default back handling.
        finish();
        JumpAnimation.DynamicBack(this);
        super.onBackPressed();
    }

}
