/*
 * Creates a new store record or edits an existing one, and sends it to the server. getData reads
 * the launching intent: a map point of interest for a new store, or a ManageStoreInfoObj for an
 * existing one. setData copies it into the working StoreInfoObj infoObj and fills the form. Picker
 * screens report back through onActivityResult by request code, and each result updates both
 * infoObj and its label. The map's location layer drives activate, and the first fix places a
 * marker that is held at the map centre. saveStoreInfo checks the form, copies the fields and the
 * marker position into infoObj, and then calls modifyStore or saveStore; the server's reply comes
 * back through CallBackApiMessageAction.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.amap.api.services.core.PoiItem;
import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_cityManager;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑门店信息
 */
public class EditStoreInfoActivity extends MainBaseActivity implements CallBackApiMessageDelegate, CallBackApiAnyObjDelegate, LocationSource, AMapLocationListener {

    /**
     * uiSettings and aMap are set once in init, and only after mapView has received onCreate.
     */
    private UiSettings uiSettings;
    private MapView mapView;
    private AMap aMap;

    /**
     * Rows that open a picker or run an action; their click handlers are wired in setListener.
     */
    private RelativeLayout rl_return, rl_star, rl_area, rl_director, rl_iBeacom, rl_storeType,
            rl_provinces, rl_city, rl_county,
            rl_segmentName;
    private Button btn_save;
    /**
     * tv_storeAdress shows the address in the header, while et_adress holds the editable address
     * that gets saved.
     */
    private TextView titleName, tv_storeAdress, et_area;
    private EditText et_storeName, et_adress, et_storeCode;
    private RatingBar ratingbar;
    private TextView tv_storeType, tv_provinces, tv_city, tv_county, tv_segmentName;
    /**
     * Postcode, phone and area are held as TextView, so only getText and setText are used on them.
     */
    private TextView et_postcode, et_phone;
    /**
     * director shows the sales supervisors and tagArea shows the sales region; both are rebuilt
     * from tag lists.
     */
    private TagListView director, tagArea;
    private ScrollView scrollView;
    private LinearLayout ll_visibility;
    /**
     * Active/inactive switch; its value is written straight into infoObj's status.
     */
    private ToggleButton tbSwitch;


    /**
     * Request code for PermissionsActivity; onActivityResult answers it with init when the result
     * is PERMISSIONS_GRANTED.
     */
    private static final int REQUEST_CODE  = 10;
    private AMapLocation aMapLocation;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    // 所需的全部权限
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * Listener passed in by the map's location layer; onLocationChanged only acts while it is
     * non-null, and deactivate clears it.
     */
    private OnLocationChangedListener mListener;
    /**
     * Stays null until activate creates it, and deactivate sets it back to null, so a null value
     * means location is not running; onResume relies on this.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Created on the first successful location fix. Its position is the latitude and longitude
     * that a save sends.
     */
    private Marker locationMarker;

    /**
     * Point of interest passed under "obj". When present, the form is filled for a new store and
     * the map is centred on this point.
     */
    private PoiItem poiObj;
    /**
     * Name of the calling screen. It decides whether a save edits a store or creates one, and
     * whether ll_visibility is hidden.
     */
    private String activityStr;

    /**
     * Existing store passed under "StoreInfoObj". When present, its values overwrite infoObj in
     * setData.
     */
    private ManageStoreInfoObj storeInfoObj;

    /**
     * The working record. Every picker result, toggle and save writes into it, and it is the
     * object sent to the server.
     */
    private StoreInfoObj infoObj=new StoreInfoObj();
    /**
     * Tags currently shown in the sales region view and the director view. They are kept so the
     * tags can be removed one by one when a picker returns an empty selection.
     */
    private ArrayList<Tag> areaTags,mTags;
    /**
     * Selected supervisors. They are passed to the organization picker so it opens with them
     * preselected, and replaced by that picker's result.
     */
    private ArrayList<CustomPeopleObj> headList = new ArrayList<CustomPeopleObj>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store_info);
        JumpAnimation.Dynamic(this);


        mapView = (MapView) findViewById(R.id.map);
        // MapView has to receive onCreate with the saved state before init calls getMap.
        mapView.onCreate(savedInstanceState);
        setView();
        setListener();
        // getData has to run before setData, because setData branches on poiObj and storeInfoObj;
        // setView has to run earlier still, because setData writes into the views.
        getData();
        setData();
        init();

        // PermissionsActivity returns REQUEST_CODE. After a grant, init runs again; because init
        // is guarded by aMap being null, a map that is already set up is not rebuilt.
        mPermissionsChecker = new PermissionsChecker(this);
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
            startPermissionsActivity(REQUEST_PERMISSIONS);
        }
    }

    /**
     * 控件加载
     */
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        btn_save = (Button) findViewById(R.id.btn_save);

        titleName = (TextView) findViewById(R.id.tv_titleName);
        tv_storeAdress = (TextView) findViewById(R.id.tv_storeAdress);
        et_storeName = (EditText) findViewById(R.id.et_storeName);
        rl_storeType = (RelativeLayout) findViewById(R.id.rl_storeType);
        tv_storeType = (TextView) findViewById(R.id.tv_storeType);
        et_storeCode = (EditText) findViewById(R.id.et_coding);
        tv_provinces = (TextView) findViewById(R.id.tv_provinces);
        rl_provinces = (RelativeLayout) findViewById(R.id.rl_provinces);
        tv_city = (TextView) findViewById(R.id.tv_city);
        rl_city = (RelativeLayout) findViewById(R.id.rl_city);
        tv_county = (TextView) findViewById(R.id.tv_county);
        rl_county = (RelativeLayout) findViewById(R.id.rl_county);
        // et_adress is bound to the tv_adress layout id.
        et_adress = (EditText) findViewById(R.id.tv_adress);
        et_postcode = (TextView) findViewById(R.id.et_postcode);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_area = (TextView) findViewById(R.id.et_area);
        // The segment name is bound to the rank row; its picker is opened with category "rank" and
        // request code 5.
        tv_segmentName = (TextView) findViewById(R.id.tv_rank);
        rl_segmentName = (RelativeLayout) findViewById(R.id.rl_rank);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        rl_star = (RelativeLayout) findViewById(R.id.rl_star);
        rl_area = (RelativeLayout) findViewById(R.id.rl_area);
        tagArea=(TagListView) findViewById(R.id.tag_area);
        rl_director = (RelativeLayout) findViewById(R.id.rl_director);
        director = (TagListView) findViewById(R.id.tagview);
        rl_iBeacom = (RelativeLayout) findViewById(R.id.rl_iBeacom);
        tbSwitch = (ToggleButton) findViewById(R.id.tb_switch);
        ll_visibility = (LinearLayout) findViewById(R.id.ll_visibility);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * 点击事件
     */
    private void setListener() {
        // The keyboard is closed before the page is left, so it does not stay open over the
        // previous screen.
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(EditStoreInfoActivity.this);
                onBackPressed();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(EditStoreInfoActivity.this);
                saveStoreInfo();

            }
        });
        // Every picker receives the whole infoObj so it can see the current choice. The request
        // code tells onActivityResult which field to update: 1 type, 2 province, 3 city, 5
        // segment, 6 stars, 7 sales region, 8 supervisors.
        rl_storeType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreTypeActivity.class);
                intent.putExtra("StoreInfoObj",infoObj);
                intent.putExtra("category","type");
                startActivityForResult(intent,1);
            }
        });
        rl_provinces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreTypeActivity.class);
                intent.putExtra("StoreInfoObj",infoObj);
                intent.putExtra("category","provinces");
                startActivityForResult(intent,2);
            }
        });
        rl_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city picker opens only after a province id is set; until then a tap on the
                // city row does nothing. Its result comes back under request code 3.
                if(infoObj!=null && !infoObj.getProvinceObj().province_id.equals("")){
                    Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreProvincesActivity.class);
                    intent.putExtra("StoreInfoObj",infoObj);
                    intent.putExtra("province_id",infoObj.getProvinceObj().province_id);
                    intent.putExtra("category","city");
                    startActivityForResult(intent,3);
                }
            }
        });
        rl_county.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        rl_segmentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreTypeActivity.class);
                intent.putExtra("StoreInfoObj",infoObj);
                intent.putExtra("category","rank");
                startActivityForResult(intent,5);
            }
        });

        rl_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The star picker gets the store name as its title and the current star value. It
                // returns a float "ratingCount" under request code 6.
                Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreStarActivity.class);
                intent.putExtra("title",infoObj.getInfomationObj().getStore_name());
                intent.putExtra("stars",infoObj.getInfomationObj().getStars());
                startActivityForResult(intent,6);
            }
        });
        rl_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditStoreInfoActivity.this, ChooseStoreTypeActivity.class);
                intent.putExtra("StoreInfoObj",infoObj);
                intent.putExtra("category","SALES_REGION");
                startActivityForResult(intent,7);
            }
        });
        rl_director.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Supervisor selection first needs the organization info from the server. The
                // loading dialog shown here is dismissed in CallBackApiAnyObj, on both success and
                // failure.
                if (NetWork.isNetworkAvailable(EditStoreInfoActivity.this)) {
                    RoundProcessDialog.showLoading(EditStoreInfoActivity.this);
                    getOuInfo();
                } else {
                    Toast.makeText(EditStoreInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_iBeacom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The status is written to infoObj as soon as the switch changes, and it takes effect with
        // the next save.
        tbSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    infoObj.getInfomationObj().setStatus("ACTIVE");
                } else {
                    infoObj.getInfomationObj().setStatus("INACTIVE");
                }
            }
        });

    }

/**
 * Checks run in a fixed order: name, type, province, city, address, supervisors. The first empty
 * one shows a toast and stops. Code, postcode, phone and area may be empty.
 */
private void saveStoreInfo(){

    String storeName=et_storeName.getText().toString().trim();
    if(storeName.isEmpty()){
        Toast.makeText(EditStoreInfoActivity.this,"名称不能为空",Toast.LENGTH_SHORT).show();
    }else{
        String storeTypeStr=tv_storeType.getText().toString().trim();
        if(storeTypeStr.isEmpty()){
            Toast.makeText(EditStoreInfoActivity.this,"类型不能为空",Toast.LENGTH_SHORT).show();
        }else {
            String codingStr=et_storeCode.getText().toString().trim();
            String provinceStr=tv_provinces.getText().toString().trim();
            if(provinceStr.equals("")){
                Toast.makeText(EditStoreInfoActivity.this,"省份不能为空",Toast.LENGTH_SHORT).show();
            }else {
                String cityStr=tv_city.getText().toString().trim();
                if(cityStr.equals("")){
                    Toast.makeText(EditStoreInfoActivity.this,"城市不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    String adressStr=et_adress.getText().toString().trim();
                    if(adressStr.equals("")){
                        Toast.makeText(EditStoreInfoActivity.this,"地址不能为空",Toast.LENGTH_SHORT).show();
                    }else {
                        // The supervisor check reads the text of the director tag view rather than
                        // headList.
                        String directorStr=director.getTagView().getText().toString().trim();
                        if(directorStr.isEmpty()){
                            Toast.makeText(EditStoreInfoActivity.this,"请至少选择一名销售主管",Toast.LENGTH_SHORT).show();
                        }else {
                            String postcodeStr=et_postcode.getText().toString().trim();
                            String phoneStr=et_phone.getText().toString().trim();
                            String et_areaStr=et_area.getText().toString().trim();

                            // An empty segment label sends an empty segment id, so an id left over
                            // in infoObj does not go out with no name shown.
                            if(tv_segmentName.getText().toString().trim().equals("")){
                                infoObj.getSegmentationObj().segment_id="";
                            }

                            // The coordinates come from locationMarker, which exists only after a
                            // location fix. Until then, no field is copied and no request is sent.
                            if(locationMarker!=null && locationMarker.getPosition()!=null) {
                                LatLng pos = locationMarker.getPosition();

                                // The marker's double coordinates are narrowed to float to fit
                                // infoObj.
                                infoObj.getInfomationObj().setLat((float) pos.latitude);
                                infoObj.getInfomationObj().setLng((float) pos.longitude);
                                infoObj.getInfomationObj().setStore_name(storeName);
                                infoObj.getInfomationObj().setStore_code(codingStr);
                                infoObj.getInfomationObj().setAddress(adressStr);
                                infoObj.getInfomationObj().setPostcode(postcodeStr);
                                infoObj.getInfomationObj().setTelephone(phoneStr);
                                infoObj.getInfomationObj().setLease_area_sqm(et_areaStr);

                                // Only "ManageEditStoreActivity" updates an existing store; any
                                // other value, or none, creates a new store.
                                if(activityStr!=null && activityStr.equals("ManageEditStoreActivity")) {
                                    modifyStore();
                                }else {
                                    saveStore();
                                }
                            }
                        }
                    }
                }
            }
        }
    }


}
    /**
     * 编辑门店
     */
    private void modifyStore() {
        // The loading dialog shown here is dismissed when CallBackApiMessageAction receives the
        // server reply.
        if (NetWork.isNetworkAvailable(EditStoreInfoActivity.this)) {
            RoundProcessDialog.showLoading(EditStoreInfoActivity.this);
            new ManageStoreBusiness(EditStoreInfoActivity.this).modifyStoreInfo(infoObj);
        } else {
            Toast.makeText(EditStoreInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(1).sendToTarget();

        }
    }

    /**
     * 新增门店
     */
    private void saveStore() {
        // Same flow as modifyStore, but it calls saveStoreInfo to create a new record rather than
        // update one.
        if (NetWork.isNetworkAvailable(EditStoreInfoActivity.this)) {
            RoundProcessDialog.showLoading(EditStoreInfoActivity.this);
            new ManageStoreBusiness(EditStoreInfoActivity.this).saveStoreInfo(infoObj);
        } else {
            Toast.makeText(EditStoreInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            handler.obtainMessage(1).sendToTarget();

        }
    }
    private void getOuInfo(){
        // Asks for the organization tree. The reply is handled in CallBackApiAnyObj under the type
        // "getOuListById", which opens the supervisor picker.
        new SyncOrganizationBusiness(EditStoreInfoActivity.this).GetNoTableOuInfo("","T");
    }

    /**
     *取值
     */
    private void getData(){
        Intent intent=getIntent();
        // Either extra may be missing; setData checks each one for null.
        poiObj=intent.getParcelableExtra("obj");
        storeInfoObj=(ManageStoreInfoObj) intent.getSerializableExtra("StoreInfoObj");
        activityStr=intent.getStringExtra("activity");//activity 值 ManageAddStoreActivity 和 ManageEditStoreActivity
    }
    /**
     * 赋值
     */
    private void setData() {
        // New store from a map point: code, type and segment start empty, stars start at 0, and
        // province and coordinates come from the point.
        if (poiObj != null) {
            infoObj.getInfomationObj().setStore_code("");
            infoObj.getInfomationObj().setStore_name(poiObj.getTitle());
            infoObj.getInfomationObj().setAddress(poiObj.getSnippet());
            infoObj.getInfomationObj().setPostcode(poiObj.getPostcode());

            infoObj.getProvinceObj().province_id=poiObj.getProvinceCode();
            infoObj.getProvinceObj().province_name=poiObj.getProvinceName();

            // An empty key means no store type is chosen yet, matching the empty type label set
            // below.
            infoObj.getDictionaryObj().key="";

            infoObj.getInfomationObj().setTelephone(poiObj.getTel());
            infoObj.getInfomationObj().setWebsite(poiObj.getWebsite());
            infoObj.getInfomationObj().setStars(0.0f);
            infoObj.getInfomationObj().setLat((float) poiObj.getLatLonPoint().getLatitude());
            infoObj.getInfomationObj().setLng((float) poiObj.getLatLonPoint().getLongitude());

            infoObj.getInfomationObj().setLocation_address("");
            infoObj.getInfomationObj().setLocation_name("");

            titleName.setText(infoObj.getInfomationObj().getStore_name());
            tv_storeAdress.setText(infoObj.getInfomationObj().getAddress());
            et_storeName.setText(infoObj.getInfomationObj().getStore_name());
            tv_storeType.setText("");
            et_storeCode.setText("");
            tv_provinces.setText(infoObj.getProvinceObj().province_name);
            // The city is not known yet at this point; getCityNameForApi fills it in afterwards.
            tv_city.setText(infoObj.getCityObj().city_name);
            et_adress.setText(infoObj.getInfomationObj().getAddress());
            et_postcode.setText(infoObj.getInfomationObj().getPostcode());
            et_phone.setText(infoObj.getInfomationObj().getTelephone());
            tv_segmentName.setText("");
            ratingbar.setStar(0);

            // This needs the province id set above, because the city lookup is keyed by province
            // and the point's city name.
            getCityNameForApi();
        }
        // Existing store: the stored values overwrite infoObj. If both extras were present, these
        // values win, because this block runs second.
        if (storeInfoObj != null) {
            infoObj.getInfomationObj().setStore_id(storeInfoObj.getStore_id());
            infoObj.getInfomationObj().setStore_code(storeInfoObj.getStore_code());
            infoObj.getInfomationObj().setStore_name(storeInfoObj.getStore_name());
            infoObj.getDictionaryObj().key=storeInfoObj.getKey();
            infoObj.getDictionaryObj().value1=storeInfoObj.getValue1();
            infoObj.getInfomationObj().setAddress(storeInfoObj.getAddress());
            infoObj.getInfomationObj().setPostcode(storeInfoObj.getPostcode());
            infoObj.getInfomationObj().setLocation_id(storeInfoObj.getLocation_id());
            infoObj.getInfomationObj().setStatus(storeInfoObj.getStatus());
            infoObj.getProvinceObj().province_id=storeInfoObj.getProvince_id();
            infoObj.getProvinceObj().province_name=storeInfoObj.getProvince_name();
            infoObj.getCityObj().city_id = storeInfoObj.getCity_id();
            infoObj.getCityObj().city_name = storeInfoObj.getCity_name();
            infoObj.getInfomationObj().setTelephone(storeInfoObj.getTelephone());
            infoObj.getInfomationObj().setLease_area_sqm(storeInfoObj.getLease_area_sqm());
            infoObj.getInfomationObj().setStars(storeInfoObj.getStars());
            infoObj.getInfomationObj().setLat(storeInfoObj.getLat());
            infoObj.getInfomationObj().setLng(storeInfoObj.getLng());


            infoObj.getSegmentationObj().segment_name=storeInfoObj.getSegment_name();
            infoObj.getSegmentationObj().segment_id=storeInfoObj.getSegment_id();

            infoObj.getAreaObj().key=storeInfoObj.getSales_region();
            infoObj.getAreaObj().value1=storeInfoObj.getRegion_name();

            infoObj.getInfomationObj().setNetwork_name(storeInfoObj.getNetwork_name());
            // Only the quotes are removed, so an id list such as ["u1","u2"] is kept as [u1,u2].
            // That matches the bracketed form built after the supervisor picker returns.
            infoObj.getInfomationObj().setNetwork_user_id(storeInfoObj.getNetwork_user_id().replaceAll("\"",""));


            titleName.setText(infoObj.getInfomationObj().getStore_name());
            tv_storeAdress.setText(infoObj.getInfomationObj().getAddress());
            et_storeName.setText(infoObj.getInfomationObj().getStore_name());
            tv_storeType.setText(infoObj.getDictionaryObj().value1);
            et_storeCode.setText(infoObj.getInfomationObj().getStore_code());
            tv_provinces.setText(infoObj.getProvinceObj().province_name);
            tv_city.setText(infoObj.getCityObj().city_name);
            et_adress.setText(infoObj.getInfomationObj().getAddress());
            et_postcode.setText(infoObj.getInfomationObj().getPostcode());
            et_phone.setText(infoObj.getInfomationObj().getTelephone());
            et_area.setText(infoObj.getInfomationObj().getLease_area_sqm());

            tv_segmentName.setText(infoObj.getSegmentationObj().segment_name);
            ratingbar.setStar(infoObj.getInfomationObj().getStars());

            // The region tag is shown only when a region name exists, so no empty tag appears.
            if(infoObj.getAreaObj().value1!=null&&!infoObj.getAreaObj().value1.equals("")){
                setSalesRegion(infoObj.getAreaObj().value1);
            }
            //销售主管
            String[] directorArry=infoObj.getInfomationObj().getNetwork_name().replaceAll("\\[|\\]|\"","").split("\\,");
            setDirector(directorArry);

            String[] userIdList= storeInfoObj.getNetwork_user_id().replaceAll("\\[|\\]|\"","").split("\\,");
            String[] userNameList= storeInfoObj.getNetwork_name().replaceAll("\\[|\\]|\"","").split("\\,");
            // Ids and names are matched by position, so the name list must have at least as many
            // entries as the id list. Empty ids are skipped.
            for(int i=0;i<userIdList.length;i++){
                if(!userIdList[i].equals("")) {
                    CustomPeopleObj obj = new CustomPeopleObj();
                    // Each preselected person takes the current user's tenant_id, and the same id
                    // and name are copied into both the user part and the people part.
                    obj.getUser().tenant_id = CodeManager.userOBJ(EditStoreInfoActivity.this).tenant_id;
                    obj.getUser().user_id = userIdList[i];
                    obj.getUser().username = userNameList[i];

                    obj.getPeople().tenant_id = CodeManager.userOBJ(EditStoreInfoActivity.this).tenant_id;
                    obj.getPeople().reference_id = userIdList[i];
                    obj.getPeople().last_name = userNameList[i];
                    headList.add(obj);
                }
            }
            // status状态
            if (infoObj.getInfomationObj().getStatus().equals("ACTIVE")) {
                tbSwitch.setToggleOn();
            } else {
                tbSwitch.setToggleOff();
            }

        }
        //判断是否通过新建门店而来
        if(activityStr!=null && activityStr.equals("ManageAddStoreActivity")){
            ll_visibility.setVisibility(View.GONE);
        }
    }

    /**
     * 销售主管 标签栏
     * @param directorArry
     */
    private void setDirector(String[] directorArry) {
        // The tag list is replaced each time. Each tag's id is its array index, so skipped empty
        // entries leave gaps in the ids.
        mTags = new ArrayList<>();
        for(int i=0;i<directorArry.length;i++){
            if(!directorArry[i].equals("")) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(directorArry[i].toString());
                mTags.add(tag);
            }
        }
        director.setTags(mTags);
    }

    /**
     * 销售区域 标签栏
     * @param str
     */
    private void setSalesRegion(String str){
        // A store has one sales region, so this always shows exactly one checked tag, with id 0.
        areaTags=new ArrayList<>();
        Tag tag= new Tag();
        tag.setId(0);
        tag.setChecked(true);
        tag.setTitle(str);
        areaTags.add(tag);
        tagArea.setTags(areaTags);
    }

    /**
     * 请求城市名称Id
     */
    private void getCityNameForApi(){
        // The local city table is searched first, using the province id and the city name from the
        // map point. This needs poiObj, which is why it is called only from the map-point branch.
        etms_city cityObj=new etms_city();
        cityObj.province_id=infoObj.getProvinceObj().province_id;
        cityObj.city_name=poiObj.getCityName();
        cityObj=new etms_cityManager().getEntityByParameter(this,cityObj);

        // A non-empty city name means the local lookup matched. Otherwise, when online,
        // ManageStoreBusiness.getCity is asked and handler message 2 receives its answer; when
        // offline, the city stays blank.
        if(!cityObj.city_name.equals("")){
            infoObj.setCityObj(cityObj);
            tv_city.setText(cityObj.city_name);
        }else {
            if(NetWork.isNetworkAvailable(this)){
                new ManageStoreBusiness(EditStoreInfoActivity.this).getCity(poiObj.getCityName(),handler);
            }
        }

    }
    /**
     * 初始化AMap对象
     */
    private void init() {
        // Runs from onCreate and again after a permission grant; the null check keeps the map from
        // being set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            setUpMap();
        }
    }

    private void setUpMap() {
         //启动自身定位功能
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Turning on the location layer makes the map call activate through the LocationSource
        // registered above.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        uiSettings.setZoomControlsEnabled(false);

        // While a finger is on the map, the ScrollView is stopped from taking the gesture so the
        // map can pan; ACTION_UP gives scrolling back. On every event, the marker is moved to the
        // centre pixel, for example (540, 300) on a 1080 by 600 map, so the saved position is the
        // point under the centre.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if(motionEvent.getAction()==motionEvent.ACTION_UP){
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    if(locationMarker!=null) locationMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
                }else {
                   scrollView.requestDisallowInterceptTouchEvent(true);
                    if(locationMarker!=null) locationMarker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
                }
            }
        });

    }

    /**
     * Location is stopped when paused. If no fix has arrived yet, onResume restarts it through the
     * map's location layer, which drives activate.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // MapView needs each lifecycle call forwarded from the activity.
        mapView.onPause();
        deactivate();
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the map's state so that mapView.onCreate can restore it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 缺少权限时, 提示用户
        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS))
            Toast.makeText(this.getApplicationContext(),getResources().getString(R.string. ll_jurisdiction), Toast.LENGTH_LONG).show();
        mapView.onResume();
        // Location is restarted only when no marker exists yet and no client is running. Turning
        // the layer off and then on makes the map call deactivate and then activate again.
        if (aMap != null && locationMarker == null && mlocationClient == null) {
            aMap.setMyLocationEnabled(false);
            aMap.setMyLocationEnabled(true);
        }
    }

    private void startPermissionsActivity(String... permission) {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE,getResources().getString(R.string.l_jurisdiction), permission);
    }

    /**
     * 激活定位模式
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created only when none is running, so a repeated activate does not start a
        // second one.
        mListener = listener;
        if (mlocationClient == null) {// 判断定位服务
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
             //启动定位
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        aMapLocation = amapLocation;
        // Fixes are ignored once deactivate has cleared mListener.
        if (mListener != null && amapLocation != null) {
            if(amapLocation != null && amapLocation.getErrorCode() == 0) {
                double geoLat;
                double geoLng;

                // The real device position is not used as the centre while there is a map point or
                // a stored store position; the store's own coordinates are shown.
                if(poiObj!=null){
                    geoLat= poiObj.getLatLonPoint().getLatitude();
                    geoLng= poiObj.getLatLonPoint().getLongitude();
                }else if(infoObj!=null){
                    geoLat=infoObj.getInfomationObj().getLat();
                    geoLng=infoObj.getInfomationObj().getLng();
                }else {
                    geoLat = amapLocation.getLatitude();
                    geoLng = amapLocation.getLongitude();
                }

                LatLng latLng = new LatLng(geoLat, geoLng);

                // The first move sets the centre at zoom 10, and the second move changes the zoom
                // to 16 around that centre.
                aMap.moveCamera(CameraUpdateFactory
                        .newLatLngZoom(latLng, 10));//缩放地图
                aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//缩放地图

                //中间的标记
                locationMarker = aMap.addMarker(new MarkerOptions().anchor(0.5f,1.0f).draggable(true)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_mark))
                        .position(latLng));
                locationMarker.showInfoWindow();
                // Location stops after the first fix, so only one marker is added. Because the
                // marker now exists, onResume will not restart location.
                deactivate();

            } else {
               // When a fix fails, location stops and the marker is not created; the next onResume
               // tries again.
               deactivate();
            }
        }
    }

    @Override
    public void deactivate() {
        // Clearing the client lets activate create a new one, and lets onResume see that location
        // is not running.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every picker result takes the first entry of the "isSelected" list. An empty list leaves
        // the field unchanged, except for the region and supervisor codes, which clear their
        // field.
        if(resultCode ==RESULT_OK) {
            switch(requestCode) {
                case 1:
                    ArrayList<StoreInfoObj> typeArry= (ArrayList<StoreInfoObj>) data.getSerializableExtra("isSelected");
                    if(typeArry.size()!=0){
                        StoreInfoObj obj=typeArry.get(0);
                      infoObj.setDictionaryObj(obj.getDictionaryObj());
                        tv_storeType.setText(obj.getDictionaryObj().value1);
                    }
                    break;
                case 2:
                    ArrayList<StoreInfoObj> provincesArry= (ArrayList<StoreInfoObj>) data.getSerializableExtra("isSelected");
                    if(provincesArry.size()!=0){
                        StoreInfoObj obj=provincesArry.get(0);

                        // Choosing a different province clears the city, so a city from another
                        // province is not kept; choosing the same province keeps the city.
                        if(!infoObj.getProvinceObj().province_id .equals(obj.getProvinceObj().province_id)){
                            infoObj.setCityObj(new etms_city());
                            tv_city.setText("");
                        }

                        infoObj.setProvinceObj(obj.getProvinceObj());
                        tv_provinces.setText(obj.getProvinceObj().province_name);
                    }
                    break;
                case 3:
                    ArrayList<StoreInfoObj> cityArry= (ArrayList<StoreInfoObj>) data.getSerializableExtra("isSelected");
                    if(cityArry.size()!=0){
                        StoreInfoObj obj=cityArry.get(0);
                        infoObj.setCityObj(obj.getCityObj());
                        tv_city.setText(obj.getCityObj().city_name);
                    }
                    break;
                case 4:
                    ArrayList<String> countyArry= (ArrayList<String>) data.getSerializableExtra("isSelected");
                    if(countyArry.size()!=0){
                        String countyStr=countyArry.get(0);
                        tv_county.setText(countyStr);
                    }
                    break;
                case 5:
                    ArrayList<StoreInfoObj> rankArry= (ArrayList<StoreInfoObj>) data.getSerializableExtra("isSelected");
                    if(rankArry.size()!=0){
                        StoreInfoObj obj=rankArry.get(0);
                        infoObj.setSegmentationObj(obj.getSegmentationObj());
                        tv_segmentName.setText(obj.getSegmentationObj().segment_name);
                    }
                    break;
                case 6:
                    // A missing rating is read as 0.
                    float ratingCount=data.getFloatExtra("ratingCount",0);
                    infoObj.getInfomationObj().setStars(ratingCount);
                    ratingbar.setStar(ratingCount);
                    break;
                case 7:
                    ArrayList<StoreInfoObj> regionArry= (ArrayList<StoreInfoObj>) data.getSerializableExtra("isSelected");
                    if(regionArry.size()!=0) {
                        StoreInfoObj obj = regionArry.get(0);
                        setSalesRegion(obj.getAreaObj().value1);
                        infoObj.setAreaObj(obj.getAreaObj());
                    }else {
                        // An empty region selection removes the shown tags, resets the tag view,
                        // and gives infoObj an empty region.
                        if(areaTags != null && areaTags.size()>0){
                            for(Tag tag : areaTags){
                                tagArea.removeTag(tag);
                            }
                        }
                        tagArea.getTagView().init();
                        infoObj.setAreaObj(new dictionary());
                    }
                    break;
                case 8:
                    // headList is replaced so the next picker opens with these people preselected.
                    headList = (ArrayList<CustomPeopleObj>)data.getExtras().getSerializable("result");
                    if(headList.size()>0) {
                        // Builds the id string and the name list, for example ids a, b with names
                        // X, Y give "[a,b]" and "X,Y". The name list only feeds the director tags.
                        String idStr="[";
                        String userNameStr="";
                        for(int i=0;i<headList.size();i++) {
                            CustomPeopleObj obj = headList.get(i);
                            if(i==headList.size()-1){
                                userNameStr += obj.getPeople().last_name;
                                idStr += obj.getUser().user_id;
                            }else {
                                userNameStr += obj.getPeople().last_name+",";
                                idStr += obj.getUser().user_id+",";
                            }
                        }
                        idStr+="]";

                        infoObj.getInfomationObj().setNetwork_user_id(idStr);

                        String[]directorArry=userNameStr.split("\\,");
                        setDirector(directorArry);
                    }else {
                        // An empty selection clears the director tags and sends an empty id
                        // string; the next save then fails the supervisor check.
                        if(mTags != null && mTags.size()>0){
                            for(Tag tag : mTags){
                                director.removeTag(tag);
                            }
                        }
                        director.getTagView().init();
                        infoObj.getInfomationObj().setNetwork_user_id("");
                    }
                    break;
                default:
                    break;
            }
        }

        // This is checked separately from RESULT_OK, so a permission grant from
        // PermissionsActivity finishes map setup through init.
        if(resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
            switch(requestCode){
                case REQUEST_CODE:
                   init();
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The page closes first, and JumpAnimation.DynamicBack is called afterwards.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops a location client that is still running if the page is closed before the first
        // fix.
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        // Ends the loading dialog started by modifyStore or saveStore.
        RoundProcessDialog.dismissLoading();
        // A message containing "授权" is handled before the result flag: the list is refreshed and a
        // dialog is shown, and pressing OK closes the page with RESULT_OK.
        if(messageResult!=null&&!messageResult.equals("")&&messageResult.contains("授权")){
            Intent intent = new Intent("ACTION.REFRESH");
            sendBroadcast(intent);
            final    RemindDialag dialag=new RemindDialag(EditStoreInfoActivity.this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                    setResult(RESULT_OK);
                    onBackPressed();
                }
            });
            return;
        }
        // On success, the store list is told to refresh and the page closes with RESULT_OK.
        if(result){
            Intent intent = new Intent("ACTION.REFRESH");
            sendBroadcast(intent);
            setResult(RESULT_OK);
            onBackPressed();
        }else {
            // On failure, the server message is shown and the page stays open, so the form can be
            // corrected and saved again.
            final    RemindDialag dialag=new RemindDialag(EditStoreInfoActivity.this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }

    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    /**
     * 组织API请求
     *
     * @param result
     * @param messageResult
     * @param obj
     * @param type
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Only "getOuListById" is handled. It opens a multi-select organization picker with the
        // current directors preselected and the current user hidden. The loading dialog shown by
        // the director click is dismissed here, and a failed request shows its message.
        if (result) {
            switch (type) {
                //组织信息
                case "getOuListById":
                    // The current organization unit gives both the picker's title and the starting
                    // unit id.
                    NoTableOrganizationObj organizationObj = (NoTableOrganizationObj) obj;
                    Intent intent = new Intent(EditStoreInfoActivity.this, OrganizationAddressBookActivity.class);
                    // headList preselects the current supervisors; "isShowSelf" false hides the
                    // current user, and the result returns under request code 8.
                    intent.putExtra("selectArray", headList);
                    intent.putExtra("title",organizationObj.getCurrentOu().ou_name);
                    intent.putExtra("isShowSelf", false);
                    intent.putExtra("ou_id",organizationObj.getCurrentOu().ou_id);
                    intent.putExtra("isChooseMore",true);
                    startActivityForResult(intent,8);
                   RoundProcessDialog.dismissLoading();
                    break;
                default:
                    break;
            }
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(EditStoreInfoActivity.this, messageResult, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * This handler runs on the thread that creates the activity, the main thread, so it can update
     * views directly.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 2:
                    // Message 2 carries the city list from getCity; the first match becomes the
                    // store's city. A null or empty list leaves the city unchanged.
                    List<etms_city> arry=(List<etms_city>)msg.obj;
                    if(arry!=null && arry.size()>0){
                        etms_city cityObj=arry.get(0);
                        infoObj.setCityObj(cityObj);
                        tv_city.setText(cityObj.city_name);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
