/*
 * Drives the home application screen: a grid of menu entries, today's sales, customer-flow and
 * competing-sales figures, and a QR scan entry point for linking another device. A pull-to-refresh
 * starts the menu and sales sync calls, which are handed the shared handler; handler message 1
 * rebuilds the grid from locally stored menus and ends the refresh, and message 2 fills the sales
 * figures. A grid tap dispatches on the entry's menu_type to the matching screen, and some entries
 * first go through a network call. Report and QR-verification results come back through
 * CallBackApiAnyObj. Broadcasts refresh the sales figures and the title while the screen is alive;
 * the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.nornemex.app.Activity.ApplicationPages;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages.GoodsListActivity;
import com.nornemex.app.Activity.ApplicationPages.NewStorePages.NewStoreMainActivity;
import com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages.OrganizationNoTableMainActivity;
import com.nornemex.app.Activity.ApplicationPages.OldLogbookPages.OldStorelListActivity;
import com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages.SalesPerformanceMainActivity;
import com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages.ServiceStoreListActivity;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.ManageStoreListActivity;
import com.nornemex.app.Activity.AssociatesPages.AssociatesActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.InspectionStopPages.InspectionStopActivity;
import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionStopSecondActivity;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.LoginRegisterPages.LoginCodeActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SettingPages.SettingMainActivity;
import com.nornemex.app.Activity.SignInPages.SignInMainActivity;
import com.nornemex.app.Activity.StatementPage.StatementMainActivity;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.ApplicationSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.ApplicationManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.OuManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CodeContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrganizaOuObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.Application.ApplicationGridViewAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPCDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.ApplicationGridView;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    /**
     * Declared as GridView but assigned an ApplicationGridView in setView; the adapter and click
     * listener are attached to it.
     */
    private GridView gview;
    /**
     * Menus currently shown in the grid. It is replaced on every initData, and click positions
     * index straight into it, so it must stay the same list the adapter was built with.
     */
    private ArrayList<menus> data_list;
    private ImageView iv_my;
    private Activity activity;
    private PullRefreshLayout refresh;
    private ImageView qrcode;    //二维码
    /**
     * Request code for the scanner screen. onActivityResult reads the scanned text only under this
     * code.
     */
    private final int SCAN_RESULT_OK = 10;   //摄像头回调接口
    /**
     * Request code for the permission screen. When it comes back with PERMISSIONS_GRANTED, the
     * scanner is opened.
     */
    private static final int SCAN_RESULT_OK_P = 100;   //权限的回调，回调则打开拍照

    private PermissionsChecker mPermissionsChecker;  //权限判断帮助类
    /**
     * Only the camera permission is checked before scanning; lacksPermissions is tested against
     * this whole array.
     */
    private String[] REQUEST_PERMISSIONS = {   //需要的权限，可以添加多个申请版本权限
            Manifest.permission.CAMERA,
    };

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the main
     * thread. The sync calls can therefore post results here and the cases may touch views.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages can arrive after the screen is gone, for example a sync finishing late, so
            // views are not touched once the activity is destroyed.
            if(isDestroyed()){
                return;
            }

            switch (msg.what) {
                // Rebuilds the grid from local storage and reports the refresh as finished. It is
                // also posted directly when there is no network, so the spinner still stops.
                case 1:
                    initData();
                    RefreshFinish(refresh,true);
                    break;
                case 2:
                    // The bundle must carry sal_amount, com_amount and sal_kpl as strings. setData
                    // parses the two amounts with BigDecimal.
                    Bundle b = msg.getData();
                    setData(b.getString("sal_amount"),b.getString("com_amount"),b.getString("sal_kpl"));
                    break;
                case 100://组织架构
                    // Searches for headquarters units: an empty parent_ou under the current
                    // tenant. Only the first match is opened; with no match nothing opens.
                    etms_ou ou = new etms_ou();
                    ou.parent_ou = "";
                    ou.tenant_id = MainActivity.getActivity().me.tenant_id;
                    ArrayList<OrganizaOuObj> array = new OuManager(ApplicationActivity.this).getHeadquartersEntityByParameter(ou,"");
                    if(array.size() > 0){
                        etms_ou ouManager = array.get(0);
                        Intent intent = new Intent(ApplicationActivity.this, OrganizationNoTableMainActivity.class);
                        intent.putExtra("title", ouManager.ou_name);
                        intent.putExtra("ou_id", ouManager.ou_id);
                        intent.putExtra("ouHead", ouManager);
                        startActivityForResult(intent, 1);
                    }
                    // Runs on both branches, so the loading circle shown by the ORGANIZATION tap
                    // is closed even when no headquarters unit was found.
                    RoundProcessDialog.dismissLoading();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application);

        // Views must be bound before setListener and getApplicationData, because both use refresh
        // and gview.
        setView();
        setListener();
        getApplicationData();
        setQrcode();

        // Registered here and unregistered in onDestroy, so broadcasts are only handled while the
        // activity exists.
        initReceiver();  //注册
    }

    /**
     * 注册监听
     */
    private void initReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("action.UpdateSale");  //当日销售同步
        mFilter.addAction("action.UpdateTenant");   //logo更换同步

        registerReceiver(mReceiver, mFilter);
    }

    private void setQrcode() {
    }

    private void setView() {

        mPermissionsChecker = new PermissionsChecker(this);  //初始化权限判断类
        // getParent returns null unless this activity is embedded in a parent activity.
        activity = this.getParent();
        gview = (ApplicationGridView) findViewById(R.id.application_activity_gridview);
        refresh = (PullRefreshLayout) findViewById((R.id.refresh_view));
        qrcode = (ImageView) findViewById((R.id.qrcode));

        refreshLogo();
    }

    /**
     * Reads the tenant from local storage by the current user's tenant_id and shows its
     * tenant_name as the screen title. It is called at setup and on the UpdateTenant broadcast.
     */
    private void refreshLogo() {
        //设置屏幕名称
        CurrentUser userObj = MainActivity.getActivity().me;
        tenants searchTenants = new tenants();
        searchTenants.tenant_id = userObj.tenant_id;
        tenants resultTenants = new tenantsManager().getEntityByParameter(ApplicationActivity.this, searchTenants);

        TextView tvTitle = (TextView) findViewById(R.id.application_title);
        tvTitle.setText(resultTenants.tenant_name);
    }

    /**
     * Starts the layout's refresh, which runs the OnRefreshListener set in setListener and so the
     * sync calls below.
     */
    public void getApplicationData() {
        refresh.autoRefresh();  //自动刷新
    }

    private void getMenuListApi(){
        // The result is expected back on the handler. Message 1 then rebuilds the grid from
        // whatever menus are stored locally.
        ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(this);
        syncBusiness.GetMenuListApi(handler);
    }

    /**
     * 获取销售数据
     */
    private void getSalesBytenant() {
        ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(this);
        // Sales come back on the handler as message 2. It is also called by the UpdateSale
        // broadcast.
        syncBusiness.getSalesBytenant(handler);
    }

    /**
     * 菜单数据
     */
    private void initData() {

        // Reads menus from local storage, not the network, so this works offline with the last
        // synced list.
        ApplicationManager applicationManager = new ApplicationManager(this);
        data_list = applicationManager.getmenusArray();
        /**
         * 传递data_list到gridViewAdapter适配器中，为gridView填充数据
         */
        ApplicationGridViewAdapter applicationAdapter = new ApplicationGridViewAdapter(this, data_list, gview);
        gview.setAdapter(applicationAdapter);
    }

    /**
     * Formats the two amounts to one decimal place with US thousands grouping. Zero after rounding
     * is shown as a bare "0", and the customer-flow value is shown unchanged.
     */
    private void setData(String sal_amount,String com_amount,String sal_kpl) {

        AutoSizeTextView todaySalesNumber = (AutoSizeTextView) findViewById(R.id.tv_todaySales_number); //当日销售
        // Locale.US fixes the grouping separator to a comma and the decimal mark to a point
        // whatever the device locale is.
        NumberFormat nf = NumberFormat.getInstance(Locale.US);  //获取千分位

        // Rounding mode 0 is BigDecimal.ROUND_UP, away from zero: "1234.56" becomes 1234.6, shown
        // as "1,234.6", and "0.01" becomes 0.1, not 0.
        double today = new BigDecimal(sal_amount).setScale(1,0).doubleValue();
        // Only an exact zero after rounding prints as "0". For example "0" or "0.00" gives 0.0,
        // which turns into "0" rather than being formatted.
        if(String.valueOf(today).equals("0.0")){
            sal_amount = "0";
        }else {
            sal_amount = nf.format(today);
        }
        todaySalesNumber.setText(sal_amount);
        todaySalesNumber.invalidate();  //刷新

        TextView todayVolumeNumber = (TextView) findViewById(R.id.tv_todayVolume_number); //当日客流量
        todayVolumeNumber.setText(sal_kpl);

        TextView competingSalesNumber = (TextView) findViewById(R.id.tv_competingSales_number); //竞品
        // Same rounding and zero rule as today's sales. For example "2500" becomes 2500.0 and is
        // shown as "2,500".
        double competing = new BigDecimal(com_amount).setScale(1,0).doubleValue();
        if(String.valueOf(competing).equals("0.0")){
            com_amount = "0";
        }else {
            com_amount = nf.format(competing);
        }
        competingSalesNumber.setText(com_amount);
    }

    private void setListener() {

        //重新下载
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            /**
             * PullRefreshLayout接口回调
             */
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                //首页数据下载更新
                if(NetWork.isNetworkAvailable(ApplicationActivity.this)){
                    // Both calls post back to the handler independently, so the grid and the
                    // figures update in whichever order their results arrive.
                    getMenuListApi();
                    getSalesBytenant();
                }else{
                    Toast.makeText(ApplicationActivity.this,"请检查网络后重试", Toast.LENGTH_SHORT).show();
                    // Offline, the grid is still rebuilt from local menus and the refresh is
                    // closed through the handler's case 1.
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });

        gview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //点击事件的处理
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position is used as an index into data_list, the same list handed to the
                // adapter in initData.
                menus menusObj = data_list.get(position);

                // Starts false on each tap. Only the SETTING and PRODUCT branches can set it, and
                // only they pass it on.
                boolean isManager = false;
                switch (menusObj.menu_type) {
                    case "STORE_MANAGE":        //店铺管理
                        Intent intent2 = new Intent(ApplicationActivity.this, ManageStoreListActivity.class);
                        startActivityForResult(intent2, 1);
                        break;
                    case "SETUP":       //开店
                        Intent intent4 = new Intent(ApplicationActivity.this, NewStoreMainActivity.class);
                        startActivityForResult(intent4, 1);
                        break;
                    case "CHECKIN":         //签到
                        Intent intent5 = new Intent(ApplicationActivity.this, SignInMainActivity.class);
                        intent5.putExtra("store_id", "");
                        startActivityForResult(intent5, 1);
                        break;
                    case "INSPECTION":      //查店
                        // The inspection screen depends on what UrlBusiness.GetInspectionVersions
                        // reports: "Second" opens the second inspection screen, any other value
                        // the first.
                        if(UrlBusiness.GetInspectionVersions().equals("Second")){
                            Intent intent3 = new Intent(ApplicationActivity.this, InspectionStopSecondActivity.class);
                            startActivityForResult(intent3, 1);
                        }else {
                            Intent intent3 = new Intent(ApplicationActivity.this, InspectionStopActivity.class);
                            startActivityForResult(intent3, 1);
                        }
                        break;
                    case "EXAMPLE":          //终端拜访
                        Intent intent6 = new Intent(ApplicationActivity.this, AssociatesActivity.class);
                        startActivityForResult(intent6, 1);
                        break;
                    case "ATTENDANCE":            //成效
                        Intent intent7 = new Intent();
                        intent7.setClass(ApplicationActivity.this, StoreListActivity.class);
                        intent7.putExtra("type", "AttendanceResults");
                        startActivityForResult(intent7, 1);
                        break;
                    case "SETTING":            //设置
                        tenants tobj = new tenants();
                        tobj.status = "ACTIVE";
                        tobj.tenant_id = MainActivity.getActivity().me.tenant_id;
                        tobj = new tenantsManager().getEntityByParameter(ApplicationActivity.this, tobj);
                        // Manager means the current user is the owner of the active tenant found
                        // in local storage.
                        if (tobj.owner.equals(MainActivity.getActivity().me.user_id)) {
                            isManager = true;
                        }
                        Intent intent8 = new Intent(ApplicationActivity.this, SettingMainActivity.class);
                        intent8.putExtra("isManager", isManager);
                        startActivityForResult(intent8, 1);
                        break;
                    case "LOGBOOK":         //日志
                        // Started without waiting for a result. The same list screen serves the
                        // logbook and the 水单 entry, told apart by the "type" extra.
                        Intent intent10 = new Intent(ApplicationActivity.this, OldStorelListActivity.class);
                        intent10.putExtra("type", "LOGBOOK");
                        startActivity(intent10);
                        break;
                    case "RECEVING":                 //收货
                        // Tapping this entry does nothing.
                        break;
                    case "PRODUCT":        //商品管理
                        // Unlike SETTING, ownership here comes from the global flag rather than a
                        // tenant lookup.
                        if (GlobalObj.isowner) {
                            isManager = true;
                        }
                        Intent intent11 = new Intent(ApplicationActivity.this, GoodsListActivity.class);
                        intent11.putExtra("isManager", isManager);
                        startActivityForResult(intent11, 1);
                        break;
                    case "水单":                 //水单
                        Intent intent12 = new Intent(ApplicationActivity.this, OldStorelListActivity.class);
                        intent12.putExtra("type", "POS");
                        startActivity(intent12);
                        break;
                    case "ORGANIZATION":  //组织架构
                        if(NetWork.isNetworkAvailable(ApplicationActivity.this)){
                            // Shown before the branch; the handler's case 100 closes it.
                            RoundProcessDialog.showLoading(ApplicationActivity.this);
                            DatabaseManager dm = new DatabaseManager(ApplicationActivity.this);
                            api_sync_log aslObj = new Sync_log(ApplicationActivity.this).getAddressBookApiObj("getOuInfo","");
                            // isGetData decides, from the sync log entry for getOuInfo, whether to
                            // call the API again or reuse stored data. The local path goes
                            // straight to the handler's case 100.
                            if(dm.isGetData(aslObj)){               //判断当前API请求限制
                                // The sync call is given the same handler, so the screen opens
                                // from the handler's case 100.
                                getOuInfo();
                            }else {
                                handler.obtainMessage(100).sendToTarget();
                            }
                        }else {
                            // Offline, the tap does nothing visible: no loading is shown and no
                            // message is given.
                            RoundProcessDialog.dismissLoading();
                        }
                        break;
                    case "WEB":                //WEB菜单项
                        Intent intent1 = new Intent();
                        intent1.putExtra("menusObj", menusObj);
                        intent1.setClass(ApplicationActivity.this, ApplicationWebActivity.class);
                        // A negative request code makes Android start the activity without
                        // delivering a result back.
                        startActivityForResult(intent1, -1);
                        break;
                    case "RESULTS":         //销售业绩
                        Intent intent13 = new Intent(ApplicationActivity.this, SalesPerformanceMainActivity.class);
                        startActivityForResult(intent13, 1);
                        break;
                    case "REPORTS":        //报表
                        if(NetWork.isNetworkAvailable(ApplicationActivity.this)){
                            RoundProcessDialog.showLoading(ApplicationActivity.this);   //开启加载圈
                            ReportSyncBusiness reportSyncBusiness = new ReportSyncBusiness();
                            // The activity is passed as the callback target. The menu list arrives
                            // in CallBackApiAnyObj with type "getReportsMenu", which closes the
                            // loading circle and opens the report screen.
                            reportSyncBusiness.getReportsMenu(ApplicationActivity.this);
                        }else {
                            RoundProcessDialog.dismissLoading();
                        }
                        break;
                    case "SERVICE":    //售后服务
                        Intent intent9 = new Intent(ApplicationActivity.this, ServiceStoreListActivity.class);
                        startActivityForResult(intent9, 1);
                        break;
                    default:
                        break;
                }
            }
        });

        //二维码链接功能
        qrcode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog's scan button is the only path into scanning. It closes the dialog,
                // then either asks for the camera permission or opens the scanner directly.
                final UploadByPCDialog ploadByPCDialog = new UploadByPCDialog(ApplicationActivity.this);

                //连接PC端功能
                Button scan = ploadByPCDialog.scan();
                scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ploadByPCDialog.colseDialog();
                        // 缺少权限时, 进入权限配置页面
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            // The permission screen's result comes back under SCAN_RESULT_OK_P,
                            // and onActivityResult then opens the scanner.
                            startPermissionsActivity(SCAN_RESULT_OK_P);
                        } else {
                            dispatchTakeComputerIntent();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取组织架构接口
     */
    private void getOuInfo() {
        AddressSyncBusiness syncBusiness = new AddressSyncBusiness(ApplicationActivity.this);
        syncBusiness.GetOuInfoStr("",handler);
    }

    /**
     * 权限检测页面
     */
    private void startPermissionsActivity( int codeActivity) {
        PermissionsActivity.startActivityForResult(ApplicationActivity.this, codeActivity,getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
    }

    private void dispatchTakeComputerIntent() {
        Intent it = new Intent(ApplicationActivity.this, ScanActivity.class);
        startActivityForResult(it, SCAN_RESULT_OK);
    }

    /**
     * 解决主线程刷新问题
     */
    public void RefreshFinish(PullRefreshLayout pullToRefreshLayout,Boolean isSuccess) {
        // Wraps the finish in runOnUiThread so it may be called from any thread; a null layout is
        // ignored. The handler, its only caller, always passes true.
        if (pullToRefreshLayout != null) {
            final Boolean isSuc = isSuccess;
            final PullRefreshLayout GridViewLayout = pullToRefreshLayout;
            runOnUiThread(new Runnable() {
                public void run() {
                    //此处在主程中运行
                    if (isSuc) {
                        GridViewLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        GridViewLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * onActivityResult回调方法
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result handling for the scanner and for the permission screen is checked separately: the
        // first by RESULT_OK, the second by PERMISSIONS_GRANTED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_RESULT_OK:
                    // The scanner returns its text under "result". Everything below depends on
                    // whether that text parses as JSON with the expected keys.
                    String result = data.getStringExtra("result");
                    try {
                        JSONObject obj = new JSONObject(result);
                        // getString throws JSONException when a key is missing, so scanned text
                        // without code_token or session_id, or text that is not JSON, falls into
                        // the catch.
                        String code_token = obj.getString("code_token");
                        String session_id = obj.getString("session_id");
                        // A value of "ipad" in sns_app_type selects the new verification. A
                        // missing sns_app_id or client_id here also throws and goes to the catch.
                        // For example {"code_token":"a","session_id":"b"} takes the older branch.
                        if(obj.has("sns_app_type") && obj.getString("sns_app_type").equals("ipad")){  //扫码新模式
                            CodeContentObj contentObj = new CodeContentObj();
                            contentObj.setCode_token(obj.getString("code_token"));
                            contentObj.setSession_id(obj.getString("session_id"));
                            contentObj.setSns_app_id(obj.getString("sns_app_id"));
                            contentObj.setSns_app_type(obj.getString("sns_app_type"));
                            contentObj.setSns_app_client_id(obj.getString("client_id"));

                            if(NetWork.isNetworkAvailable(ApplicationActivity.this)){
                                RoundProcessDialog.showLoading(ApplicationActivity.this);   //开启加载圈
                                DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(ApplicationActivity.this);
                                // When the check succeeds, CallBackApiAnyObj receives type
                                // "verifyQRCodeToken" with a device id and opens the login-code
                                // screen.
                                dsb.verifyQRCodeToken(contentObj);
                            }else {
                                Toast.makeText(getApplicationContext(),"请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        }else { //老模式
                            if (NetWork.isNetworkAvailable(this)) {
                                DatabaseSyncBusiness syncBusiness = new DatabaseSyncBusiness(this);
                                syncBusiness.GetVerifyQRCodeTokenApi(code_token, session_id,null);
                            } else {
                                Toast.makeText(getApplicationContext(),"请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Any scanned text that is not usable QR-token JSON is sent unchanged as a
                        // phone-login request, but only when online.
                        if (NetWork.isNetworkAvailable(this)) {
                            DatabaseSyncBusiness syncBusiness = new DatabaseSyncBusiness(this);
                            syncBusiness.AjaxPhoneLogin(result);
                        } else {
                            Toast.makeText(getApplicationContext(),"请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        }

        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case SCAN_RESULT_OK_P:
                    dispatchTakeComputerIntent();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not finish this activity: it sends the user to the home screen and consumes
        // the event, so the screen stays in the back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        }
        else if(KeyEvent.KEYCODE_HOME==keyCode){
            // If a HOME key event reaches here, the whole process is killed.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the two actions registered in initReceiver reach this switch. Sales are fetched
            // again from the network; the title is re-read from local storage.
            switch (action) {
                case "action.UpdateSale":  //当日销售
                    getSalesBytenant();
                    break;
                case "action.UpdateTenant":  //logo更换
                    refreshLogo();
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mReceiver != null){
            unregisterReceiver(mReceiver);  //解除广播接收
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj,String type) {
        // Every callback closes the loading circle first, whether it came from the reports menu or
        // from QR verification.
        RoundProcessDialog.dismissLoading();
        // A failure with a message that ViewBusiness.checkString accepts shows it in a dialog with
        // a single OK button. A failure with a rejected message only closes the loading circle.
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            if (ViewBusiness.checkString(messageResult, 0)) {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialag.Dismiss();
                                                    }
                                                });
            }
        }else if (result){
            // The type selects how obj is cast: a String device id for verifyQRCodeToken, an
            // ArrayList for getReportsMenu. Other types are ignored.
            if(type.equals("verifyQRCodeToken")){
                Intent intent = new Intent(this, LoginCodeActivity.class);
                intent.putExtra("device_id", (String) obj);
                startActivity(intent);
            }else if (type.equals("getReportsMenu")){
                Intent intent = new Intent(this, StatementMainActivity.class);
                intent.putExtra("dataArray", (ArrayList) obj);
                startActivity(intent);
            }
        }
    }
}
