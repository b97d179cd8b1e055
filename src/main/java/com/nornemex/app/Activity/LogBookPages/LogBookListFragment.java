/*
 * Runs a store's log book screen. Four tabs (unfinished log book items, store tour inspections,
 * sign-in and a report) swap child fragments inside one container, and a shared header offers a
 * category filter, an add button and a camera button. On first view creation it reads the StoreObj
 * argument, wires views and listeners, and registers a broadcast receiver. It then starts the
 * count and sign-in-visibility queries and clicks the report tab after a short delay. addType is
 * set by the last chosen tab; it decides what the add button does and which filter key a category
 * pick changes. Async results return through the Handler, callBackObjectAction and
 * CallBackApiAnyObj, which may finish an action deferred in clickType.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionContentsActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.RetroactiveApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.ShiftApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.VacationRequestActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInRecordActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RolesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.TopMiddlePopup;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.PopUpMenuView.MenuItem;
import com.nornemex.app.Tools.View.PopUpMenuView.TopRightMenu;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the CallBackObject for log book counts and sign-in visibility. Serves as the
 * CallBackApiAnyObjDelegate for template, camera-role and past-inspection requests.
 */
public class LogBookListFragment extends Fragment implements CallBackObject, CallBackApiAnyObjDelegate {
    /**
     * Root view, inflated once and reused whenever the framework asks for the view again, so all
     * setup in onCreateView runs only on the first pass.
     */
    private View view;
    private UnfinishedFragment unfinishedFragment;
    private SignInFragment signInFragment;
    /**
     * Entry last picked in the category popup.
     */
    private dictionary obj;
    private ReportFragment reportFragment;
    private StoreTourFragment storeTourFragment;
    private FragmentManager fm;
    private FragmentTransaction fragmentTransaction;
    /**
     * Store read from the "StoreObj" argument in getData; handed to every child fragment and to
     * most started activities.
     */
    private StoreObj Obj;
    private TopRightMenu mTopRightMenu;
    private CurrentUser meObj;
    /**
     * Camera roles from the getCameraRoles reply. While it is null, each store tour tab click
     * requests them again.
     */
    private RolesObj roles;

    private TopMiddlePopup middlePopup;

    //Logbook
    private LogBookObj logBookObj;
    /**
     * Category entries that back the popup and are passed to AddMattersActivity. Both filterable
     * tabs share this list: the unfinished tab refills it with log book types and the store tour
     * tab with inspection templates, so it holds whichever list was loaded last. Every path that
     * fills it puts the all-types entry at index 0.
     */
    public ArrayList<dictionary> typeArray;
    /**
     * Title of the current filter; set to an empty string when the all-types entry is picked,
     * although the header then shows the all-types label.
     */
    public String nameType = "全部类型";
    /**
     * Dictionary id of the selected entry, passed to each new TopMiddlePopup; reset to empty for
     * the all-types entry.
     */
    public String nameTypeDictionaryID = "";
    /**
     * Cache of inspection templates built by the newGetTemplate reply. While non-empty,
     * getTemplate copies it instead of sending a new request.
     */
    public ArrayList<dictionary> templateArray = new ArrayList<>();
    /**
     * Action waiting for a category list: "ADD" opens AddMattersActivity, "DIALOG" opens the
     * popup, empty means none. It is cleared once handled.
     */
    public String clickType = ""; // ADD（添加） ，DIALOG 点击类型
    private TextView title;
    /**
     * Mode of the active tab ("LOGBOOK", "CHICKIN", "KEYDATA" or "INSPECTION"), set only by the
     * setInit methods. It routes iv_upload_add clicks and picks which filter key a popup selection
     * updates.
     */
    private String addType = "LOGBOOK";         //添加的类型。
    /**
     * Key of the chosen log book category, empty for all. Given to UnfinishedFragment and
     * AddMattersActivity.
     */
    private String logbookType = "";
    /**
     * Key of the chosen inspection template, empty for all. Given to StoreTourFragment.
     */
    private String inspectionType = "";
    /**
     * Spinner shown while a category or template list loads and hidden when the list arrives.
     */
    private static ProgressBar progress;
    LinearLayout not_complete,ll_signIn,ll_report;
    public TextView not_complete_count;
    private TextView not_complete_title;
    private ImageView iv_dashboard;
    private ImageView iv_checkin;
    private TextView current_month_title;
    /**
     * Result of isShowAdd from the last sign-in tab selection; true hides the add button.
     */
    private boolean isShowAdd = false;


    //屏幕宽高
    private int screenW;
    private int screenH;
    private RelativeLayout rl_return;
    private ImageView iv_backImage;
    private Unbinder butterKnife;
    @BindView(R.id.critical_data)
    TextView critical_data;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.down)
    ImageView down;
    private ImageView iv_upload_add;
    @BindView(R.id.ll_store_tour)
    LinearLayout ll_store_tour;
    @BindView(R.id.iv_store_tour)
    ImageView iv_store_tour;
    @BindView(R.id.tv_store_tour)
    TextView tv_store_tour;
    @BindView(R.id.rl_main_title)
    RelativeLayout rl_main_title;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    public ImageView current_month_icon,not_complete_icon,overdue_icon;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while view is null, so the receiver is registered and the queries start
        // once per fragment instance; onDestroy undoes the registration.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_log_book_list, container, false);
            butterKnife = ButterKnife.bind(this,view);
            // Order matters here. setView must run before setListener and getData because they use
            // the views it finds. getData must run before setThreadOnUi and getLogbookListCounts
            // because both read Obj.
            setView();              //获取控件
            setListener();          // 设置监听
            getData();              // 初始值化数据
            setThreadOnUi();        // 延迟打开报表页并显示数量
            setHideSignInBtn();
            getScreenPixels();
            setReceiver();
            getLogbookListCounts();
        }
        // A View can have only one parent. The cached view is detached from the container it was
        // last in so the framework can attach it again without an IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Requests the unfinished count with type "F"; the answer arrives in callBackObjectAction case
     * "F".
     */
    private void getLogbookListCounts() {
        new LogBookManager(getActivity()).getLogbookListCounts(this,Obj,"","F");
    }

    /**
     * Posts a 300 ms delayed task that clicks the report tab. As a result, the report tab is
     * selected at start and reportFragment exists from then on. The task then puts the store's
     * completed value, cast to int, into the unfinished badge, unless ProjectUtil.Filter turns it
     * into an empty string.
     */
    private void setThreadOnUi() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ll_report.performClick();
                        if(!ProjectUtil.Filter(String.valueOf(Obj.getStore().completed)).equals("")){
                            not_complete_count.setText(String.valueOf((int)Obj.getStore().completed));
                        }
                    }
                },300);
            }
        });
    }

    /**
     * Both actions lead to the same count refresh in Receiver. This registration pairs with
     * unregisterReceiver in onDestroy.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.Update");
        intentFilter.addAction("action.UpdateLogBookList");
        getActivity().registerReceiver(Receiver, intentFilter);
    }
    /*-------------------------- 点击添加按钮 ，点击筛选按钮 -----------------------------*/

    /**
     * getCategoryList
     * <p>
     * load Category List
     */
    public void getCategoryList() {
        // The list is fetched from the server, with this fragment's handler passed along, only
        // when the network is available and DatabaseManager.isGetData accepts the sync-log entry
        // for "getCategoryList". Otherwise message 2 is posted at once, so the list is rebuilt
        // from the local dictionary without any request. Example: offline, typeArray becomes the
        // all-types entry followed by LogBookManager.getTypeByDictionary().
        if (NetWork.isNetworkAvailable(getActivity())) {
            DatabaseManager dm = new DatabaseManager(getActivity());
            api_sync_log aslObj =new Sync_log(getActivity()).getLogBookApiObj("getCategoryList","");
            if (dm.isGetData(aslObj)) {
                progress.setVisibility(View.VISIBLE);
                new LogBookBusiness(getActivity()).getCategoryList(handler);
            } else {
                handler.obtainMessage(2).sendToTarget();
            }
        } else {
            handler.obtainMessage(2).sendToTarget();
        }
    }
    public void getTemplate() {
        // A non-empty templateArray is copied into typeArray without a request. With no cache,
        // templates are requested only when the network type is not the string "null", and the
        // reply fills both lists in CallBackApiAnyObj. With no network and no cache, nothing
        // changes.
        if (templateArray.size() != 0) {
            typeArray.clear();
            typeArray.addAll(templateArray);
        } else {
            if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                progress.setVisibility(View.VISIBLE);
                new InspectionSyncBusiness(getActivity()).newGetTemplate(this,"");
            }
        }
    }

    /**
     * Messages are ignored once the activity is gone or destroyed, because every case touches
     * views or may start an activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity()!=null && !getActivity().isDestroyed() ){
                switch (msg.what) {
                    // category list loaded
                    case 2:
                        // Rebuilds typeArray: first an all-types entry with an empty key and id,
                        // then the log book types from the local dictionary.
                        progress.setVisibility(View.INVISIBLE);
                        if (typeArray != null && getActivity()!=null) {
                            typeArray.clear();
                            dictionary dic = new dictionary();
                            dic.value1 = "全部类型";
                            dic.dictionary_id = "";
                            dic.key = "";
                            typeArray.add(dic);
                            ArrayList<dictionary> array = new LogBookManager(getActivity()).getTypeByDictionary();
                            typeArray.addAll(array);
                        }
                        // Runs the action deferred by addLogBook or selectCategory, then clears it
                        // so a later list refresh does not reopen anything.
                        if (clickType.equals("ADD")) {
                            startAddMattersActivity();
                        } else if (clickType.equals("DIALOG")) {
                            showTileDialog();
                        }
                        clickType = "";
                        break;
                    // count update
                    case 3:
                        // Reads unfinishedSize and completedSize ints and a type string from the
                        // bundle. Only a message whose type is "UnfinishedActivity" changes the
                        // unfinished badge.
                        Bundle dataBundle = msg.getData();
                        int unfinishedSize = dataBundle.getInt("unfinishedSize");
                        int completedSize = dataBundle.getInt("completedSize");
                        String typeStr = dataBundle.getString("type");
                        if (typeStr != null && typeStr.equals("UnfinishedActivity")) {
                            not_complete_count.setText(String.valueOf(unfinishedSize));
                        }
                        break;
                    case 4:
                        // Message 4 reruns the sign-in visibility query.
                        setHideSignInBtn();
                        break;
                }
            }
        }
    };
    /*--------------------------- other base method --------------------*/
    private void getData() {
        // Requires a "StoreObj" argument. Its store name fills the header, and its store id and
        // tenant id seed logBookObj.
        Obj = (StoreObj) getArguments().getSerializable("StoreObj");
        storeName.setText(Obj.getStore().store_name);
        saveDictionaryToObj();
    }
    private void saveDictionaryToObj() {
        // Builds the LogBookObj handed to AddMattersActivity, tied to the current store and
        // tenant.
        logBookObj = new LogBookObj();
        logBookObj.getLogbook().store_id = Obj.getStore().store_id;
        logBookObj.getLogbook().tenant_id = Obj.getStore().tenant_id;
    }
    private void setView() {
        iv_upload_add = (ImageView) view.findViewById(R.id.iv_upload_add);
        title = (TextView) view.findViewById(R.id.title);
        progress = (ProgressBar)view.findViewById(R.id.progress);
        meObj= UrlBusiness.getMe(getActivity());

        not_complete = (LinearLayout) view.findViewById(R.id.not_complete);
        ll_signIn = (LinearLayout) view.findViewById(R.id.ll_signIn);
        ll_report = (LinearLayout) view.findViewById(R.id.ll_report);
        rl_return = (RelativeLayout) view.findViewById(R.id.rl_return);
        iv_backImage = (ImageView) view.findViewById(R.id.iv_back);
        not_complete_count = (TextView) view.findViewById(R.id.not_complete_count);
        not_complete_title = (TextView) view.findViewById(R.id.not_complete_title);
        iv_checkin =(ImageView) view.findViewById(R.id.iv_checkin);
        current_month_title =(TextView) view.findViewById(R.id.current_month_title);
        iv_dashboard = (ImageView) view.findViewById(R.id.iv_dashboard);
        not_complete_icon = (ImageView) view.findViewById(R.id.not_complete_icon);
        overdue_icon = (ImageView) view.findViewById(R.id.overdue_icon);
        current_month_icon= (ImageView) view.findViewById(R.id.current_month_icon);

        // The "inspection" type only swaps the back icon here; rl_return reads the same argument
        // to decide whether to also finish the activity.
        String type = getArguments().getString("type");
        if (type!=null && type.equals("inspection")){
            iv_backImage.setImageResource(R.drawable.return_img);
        }
        setTabChangedListener();
        // typeArray starts empty, so the first filter or add click triggers a load before anything
        // is shown.
        typeArray = new ArrayList<>();
    }
    /*-------------------------------- Initiate actionbar UI ---------------------------------*/

    private void setTabChangedListener() {
        ll_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab first restyles the header through its setInit method, which also sets
                // addType, and then switches the child fragment.
                setInitReport();
                tabFragment(3);
            }
        });
        ll_signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInitSignIn();
                tabFragment(2);
            }
        });
        not_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the title the unfinished list last reported, or the all-types label
                // before that fragment exists.
                if (unfinishedFragment != null) {
                    nameType = unfinishedFragment.getTitleStr();
                    title.setText(nameType);
                } else {
                    title.setText("全部类型");
                }
                // Reloads log book categories into typeArray, because the store tour tab may have
                // filled it with templates.
                getCategoryList();
                setInitNotComplete();
                tabFragment(0);
            }
        });
        ll_store_tour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (storeTourFragment != null) {
                    nameType = storeTourFragment.getTitleStr();
                    title.setText(nameType);
                } else {
                    title.setText("全部类型");
                }
                // Loads templates into typeArray for the inspection filter. The camera button
                // appears only for a MANAGER or LEADER role with a camera count above zero.
                getTemplate();
                // With roles unknown, a request is sent and the getCameraRoles reply decides
                // visibility; with roles cached, the decision is made here.
                if (roles == null){
                    setCameraShow();
                }else {
                    if (roles.getRole().equals("MANAGER") || roles.getRole().equals("LEADER")){
                        if (Integer.valueOf(roles.getCount()) > 0){
                            iv_camera.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                            // The title row gets 35 px side margins while the camera icon is
                            // visible; the report, unfinished and sign-in tabs reset them to 0.
                            layoutParams.setMargins(35,0,35,0);
                            rl_title.setLayoutParams(layoutParams);
                        }else {
                            iv_camera.setVisibility(View.GONE);
                        }
                    }else {
                        iv_camera.setVisibility(View.GONE);
                    }
                }
                setInitComplete();
                tabFragment(1);
            }
        });
    }

    private void setCameraShow() {
        // Requested only when the reported network type is not "null"; the reply is handled in
        // CallBackApiAnyObj under "getCameraRoles".
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
           new ManageStoreBusiness(getActivity()).getCameraRoles(this,Obj.getStore().store_id);
        }
    }

    private void setInitReport() {
        // "KEYDATA" makes the add button open DataEntryActivity. The report tab also gets the
        // orange dashboard icon, the filter row hidden and the store name enlarged to 18.
        addType = "KEYDATA";
        not_complete_count.setTextColor(getResources().getColor(R.color.color_determine_t));
        not_complete_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        critical_data.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        tv_store_tour.setTextColor(getResources().getColor(R.color.color_determine_t));
        current_month_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        iv_checkin.setImageResource(R.drawable.checkin);
        iv_dashboard.setImageResource(R.drawable.orange_dashboard);
        iv_store_tour.setImageResource(R.drawable.store_tour_icon_g);
        boolean canShow = isShowPen();
        if (canShow){
            iv_upload_add.setVisibility(View.VISIBLE);
            iv_upload_add.setImageResource(R.drawable.pen_icon_o);
        }else {
            iv_upload_add.setVisibility(View.INVISIBLE);
        }
        iv_camera.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        rl_title.setLayoutParams(layoutParams);
        ll_title.setVisibility(View.GONE);
        storeName.setTextSize(18);
        storeName.setTextColor(getResources().getColor(R.color.color_font_t));
    }

    private boolean isShowPen() {
       // Returns true in every case, so setInitReport shows the pen icon.
       return true;
    }

    private void setInitNotComplete() {
        // "LOGBOOK" makes the add button create log book items. The tab highlights its own count
        // and title, shows the filter row and sets the store name to 14.
        addType ="LOGBOOK";
        not_complete_count.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        not_complete_title.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        critical_data.setTextColor(getResources().getColor(R.color.color_determine_t));
        tv_store_tour.setTextColor(getResources().getColor(R.color.color_determine_t));
        current_month_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        iv_checkin.setImageResource(R.drawable.checkin);
        iv_dashboard.setImageResource(R.drawable.gray_dashboard);
        iv_store_tour.setImageResource(R.drawable.store_tour_icon_g);
        iv_upload_add.setVisibility(View.VISIBLE);
        iv_upload_add.setImageResource(R.drawable.add_img);
        iv_camera.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        rl_title.setLayoutParams(layoutParams);
        ll_title.setVisibility(View.VISIBLE);
        storeName.setTextSize(14);
        storeName.setTextColor(getResources().getColor(R.color.cn_new_store_instructions));
    }

    private void setInitComplete() {
        // Unlike the other setInit methods, this one leaves iv_camera and the title margins
        // unchanged, because the store tour listener sets them just before calling it.
        addType = "INSPECTION";
        not_complete_count.setTextColor(getResources().getColor(R.color.color_determine_t));
        not_complete_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        critical_data.setTextColor(getResources().getColor(R.color.color_determine_t));
        tv_store_tour.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        current_month_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        iv_checkin.setImageResource(R.drawable.checkin);
        iv_dashboard.setImageResource(R.drawable.gray_dashboard);
        iv_store_tour.setImageResource(R.drawable.store_tour_icon_o);
        iv_upload_add.setVisibility(View.VISIBLE);
        iv_upload_add.setImageResource(R.drawable.add_img);
        ll_title.setVisibility(View.VISIBLE);
        storeName.setTextSize(14);
        storeName.setTextColor(getResources().getColor(R.color.cn_new_store_instructions));
    }

    private void setInitSignIn() {
        // "CHICKIN" makes the add button open the attendance menu. That button is hidden when
        // isShowAdd reports both check-in methods off.
        addType = "CHICKIN";
        not_complete_count.setTextColor(getResources().getColor(R.color.color_determine_t));
        not_complete_title.setTextColor(getResources().getColor(R.color.color_determine_t));
        critical_data.setTextColor(getResources().getColor(R.color.color_determine_t));
        tv_store_tour.setTextColor(getResources().getColor(R.color.color_determine_t));
        current_month_title.setTextColor(getResources().getColor(R.color.cn_lgbook_total));
        iv_checkin.setImageResource(R.drawable.checkin_hl);
        iv_dashboard.setImageResource(R.drawable.gray_dashboard);
        iv_store_tour.setImageResource(R.drawable.store_tour_icon_g);
        isShowAdd = isShowAdd();
        if (isShowAdd){
            iv_upload_add.setVisibility(View.GONE);
        }else {
            iv_upload_add.setVisibility(View.VISIBLE);
            iv_upload_add.setImageResource(R.drawable.add_img);
        }
        iv_camera.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
        layoutParams.setMargins(0,0,0,0);
        rl_title.setLayoutParams(layoutParams);
        ll_title.setVisibility(View.GONE);
        storeName.setTextSize(18);
        storeName.setTextColor(getResources().getColor(R.color.color_font_t));
    }

    private boolean isShowAdd() {
        // Checks GPS and then iBeacon the same way. It reads the tenant's parameter; when that is
        // missing or empty, it falls back to the "retaium" tenant id; when still missing, the
        // method counts as enabled. A stored value counts as enabled only if it equals "T".
        // Example: tenant GPS "F", and iBeacon absent for both tenants, gives GPS off and iBeacon
        // on, so the result is false and the add button stays visible.
        parameters nearAgencyObj = getNearAgencyObj(meObj.tenant_id,"ENABLE_CHECKIN_GPS");
        boolean isShowAgency  = false,isShowIbeacon = false;
        if (nearAgencyObj != null && !nearAgencyObj.parameter_value.equals("")){
            if (!nearAgencyObj.parameter_value.equals("")){
                isShowAgency = nearAgencyObj.parameter_value.equals("T");
            }
        }else {
            nearAgencyObj = getNearAgencyObj("retaium","ENABLE_CHECKIN_GPS");
        }
        // When the tenant value was present, this re-reads the same object and gives the same
        // answer. It changes the outcome only for the fallback value or the default.
        if (nearAgencyObj != null && !nearAgencyObj.parameter_value.equals("")){
            if (!nearAgencyObj.parameter_value.equals("")){
                isShowAgency = nearAgencyObj.parameter_value.equals("T");
            }
        }else {
            isShowAgency =true;
        }

        parameters ibeaconObj = getNearAgencyObj(meObj.tenant_id,"ENABLE_CHECKIN_IBEACON");
        if (ibeaconObj != null && !ibeaconObj.parameter_value.equals("")){
            if (!ibeaconObj.parameter_value.equals("")){
                isShowIbeacon = ibeaconObj.parameter_value.equals("T");
            }
        }else {
            ibeaconObj = getNearAgencyObj("retaium","ENABLE_CHECKIN_IBEACON");
        }
        if (ibeaconObj != null && !ibeaconObj.parameter_value.equals("")){
            if (!ibeaconObj.parameter_value.equals("")){
                isShowIbeacon = ibeaconObj.parameter_value.equals("T");
            }
        }else {
            isShowIbeacon =true;
        }

       // True only when both check-in methods are disabled.
       return !isShowAgency && !isShowIbeacon;
    }

/*-------------------------------- other method --------------------------------*/

    /**
     * tabFragment
     * <p>
     * switch fragment
     *
     * @param type
     */
    private void tabFragment(int type){
        // Index 0 is unfinished, 1 store tour, 2 sign-in and 3 report. Each case creates its
        // fragment lazily, adds it to fragment_logbook with arguments the first time only, hides
        // the other three and shows it, so child fragments keep their state across tab switches.
        // Any exception, for example from committing after state is saved, is caught and the tabs
        // stay as they were.
        try{
            fm = getFragmentManager();
            fragmentTransaction = fm.beginTransaction();
        switch (type)
        {
            //unfinished
            case 0:
                if (unfinishedFragment == null) {
                    unfinishedFragment = new UnfinishedFragment();
                    // Registers this fragment as the count callback before the first add.
                    unfinishedFragment.CallBackCount(this);
                }
                if (!unfinishedFragment.isAdded()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StoreObj", Obj);
                    // categoryType carries the filter current at the first add; later picks reach
                    // the fragment through updateData instead.
                    bundle.putSerializable("categoryType", logbookType);
                    unfinishedFragment.setArguments(bundle);
                    fragmentTransaction.add(com.nornemex.app.R.id.fragment_logbook, unfinishedFragment);
                }
                if (storeTourFragment != null){
                    fragmentTransaction.hide(storeTourFragment);
                }
                if (signInFragment != null){
                    fragmentTransaction.hide(signInFragment);
                }
                if (reportFragment != null){
                    fragmentTransaction.hide(reportFragment);
                }
                fragmentTransaction.show(unfinishedFragment);
                break;
            //storeTour
            case 1:
                if (storeTourFragment == null){

                    storeTourFragment = new StoreTourFragment();
                }
                if (!storeTourFragment.isAdded()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StoreObj", Obj);
                    bundle.putSerializable("categoryType", inspectionType);
                    storeTourFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook,storeTourFragment);
                }
                if (unfinishedFragment!=null){
                    fragmentTransaction.hide(unfinishedFragment);
                }
                if (signInFragment!=null){
                    fragmentTransaction.hide(signInFragment);
                }
                if (reportFragment != null){
                    fragmentTransaction.hide(reportFragment);
                }
                fragmentTransaction.show(storeTourFragment);
                break;
            case 2:
                if (signInFragment == null){
                    signInFragment = new SignInFragment();
                }
                if (!signInFragment.isAdded()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StoreObj", Obj);
                    signInFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook,signInFragment);
                }
                if (unfinishedFragment!=null){
                    fragmentTransaction.hide(unfinishedFragment);
                }
                if (storeTourFragment != null){
                    fragmentTransaction.hide(storeTourFragment);
                }
                if (reportFragment != null){
                    fragmentTransaction.hide(reportFragment);
                }
                fragmentTransaction.show(signInFragment);
                break;
            case 3:
                if (reportFragment == null){
                    reportFragment = new ReportFragment();
                }
                if (!reportFragment.isAdded()){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("StoreObj", Obj);
                    reportFragment.setArguments(bundle);
                    fragmentTransaction.add(R.id.fragment_logbook,reportFragment);
                }
                if (unfinishedFragment!=null){
                    fragmentTransaction.hide(unfinishedFragment);
                }
                if (storeTourFragment != null){
                    fragmentTransaction.hide(storeTourFragment);
                }
                if (signInFragment != null){
                    fragmentTransaction.hide(signInFragment);
                }
                fragmentTransaction.show(reportFragment);
                break;
            default:
                break;
        }
        fragmentTransaction.commit();
        }catch (Exception e){
        }

    }
    /*-------------------------------- other listener  --------------------------------*/

    private void setListener() {
        // The filter row opens the category popup, and the add button is routed by addType.
        ll_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategory();
            }
        });
        iv_upload_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A mode matching no case makes the click do nothing.
                switch (addType)
                {
                    case "LOGBOOK":
                        addLogBook();
                        break;
                    case "CHICKIN":
                        showPopWindow(v);
                        break;
                    case "KEYDATA":
                        addKeyData();
                        break;
                    case "INSPECTION":
                        addInsprction();
                        break;
                }
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = getArguments().getString("type");
                // If ViewBusiness.checkString accepts the type and it is "inspection", the hosting
                // activity is also finished with the back animation; every other case only pops
                // the back stack.
                if (ViewBusiness.checkString(type,0)){
                    if (type.equals("inspection")){
                        getFragmentManager().popBackStack();
                        getActivity().finish();
                        JumpAnimation.DynamicBack(getActivity());
                    }else {
                        getFragmentManager().popBackStack();
                    }
                }else {
                    getFragmentManager().popBackStack();
                }
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraList();
            }
        });
    }

    private void cameraList() {
        // roles is set whenever the camera icon is visible, because only code paths holding a role
        // result make it visible. Request code 100.
        Intent intent = new Intent(getActivity(), CameraListActivity.class);
        intent.putExtra("store_id",Obj.getStore().store_id);
        intent.putExtra("store_name",Obj.getStore().store_name);
        intent.putExtra("roles",roles.getRole());
        startActivityForResult(intent,100);

    }


    /************************************* Logbook method **********************************************/
    private void selectCategory() {
        // With an empty list, it marks a pending "DIALOG" and loads the list that matches the tab;
        // handler case 2 or the newGetTemplate reply then opens the popup. Otherwise the popup
        // toggles at once.
        if (typeArray.size() == 0) {
            if (getActivity()!=null){
                clickType = "DIALOG";
                if (addType.equals("LOGBOOK")){
                    getCategoryList();
                }else {
                    getTemplate();
                }
            }
        } else {
            showTileDialog();
        }
    }
    private void addLogBook(){
        // Uses the same deferral with "ADD", so AddMattersActivity is started only after typeArray
        // is filled.
        if (typeArray.size() == 0) {
            if (getActivity()!=null){
                clickType = "ADD";
                getCategoryList();
            }
        } else {
            startAddMattersActivity();
        }
    }
    private void addKeyData(){
        // Opens data entry for the current store by name and id; no result is requested.
        Intent intent = new Intent(getActivity(),DataEntryActivity.class);
        intent.putExtra("store_name",Obj.getStore().store_name);
        intent.putExtra("store_id",Obj.getStore().store_id);
        startActivity(intent);
    }
    private void addInsprction() {
        // When offline, it dismisses any loading dialog and shows a toast asking to check the
        // network. When online, it requests past inspections for the store at the current time,
        // and the reply is handled under "newGetPastInspection".
        if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
            RoundProcessDialog.dismissLoading();
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();

        }else {
            RoundProcessDialog.showLoading(getActivity());
            String timeStr = GetTimeUtil.getCurrentTime();
            new InspectionSyncBusiness(getActivity()).newGetPastInspection(this,timeStr,Obj.getStore().store_id,3);
        }
    }

    private void startAddMattersActivity() {
        // Passes the whole typeArray (all-types entry first), the log book filter key and the
        // store-seeded logBookObj; request code 1.
        Intent intent = new Intent();
        intent.putExtra("type", typeArray);
        intent.putExtra("categoryType", logbookType);
        intent.putExtra("logBookObj", logBookObj);
        intent.setClass(getActivity(),AddMattersActivity.class);
        startActivityForResult(intent,1 );
    }


    //下拉按钮弹出
    private void showTileDialog() {
        // Toggles the popup: an open one is closed, otherwise a fresh one is built and shown under
        // rl_main_title, and the arrow follows the state.
        if (middlePopup != null && middlePopup.isShowing()){
            middlePopup.dismiss();
            setArrowState(false);
        }else {
            setPopup(0);
            middlePopup.show(this,rl_main_title);
            setArrowState(true);
        }
    }

    private void setPopup(int type) {
        // A new popup is built for each opening, so it always lists the current typeArray and
        // selection. Closing it by any route resets the arrow.
        middlePopup = new TopMiddlePopup(getActivity(), screenW, screenH, onItemClickListener, typeArray,type,nameTypeDictionaryID);
        middlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setArrowState(false);

            }
        });
    }

    //////// select item of PopupList
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The popup closes first; its dismiss listener also resets the arrow.
            middlePopup.dismiss();
            obj = (dictionary) parent.getItemAtPosition(position);
            // Position 0 is the all-types entry in every list built here, so it clears the filter.
            // Any other row stores its name, dictionary id and key.
            if (position != 0) {
                nameType = obj.value1;
                nameTypeDictionaryID = obj.dictionary_id;
                // Makes the never_icon of the tapped row visible.
                ImageView iv = (ImageView) view.findViewById(R.id.never_icon);
                iv.setVisibility(View.VISIBLE);
                title.setText(nameType);
                // The log book tab applies the key to UnfinishedFragment; any other mode applies
                // it as the inspection key to StoreTourFragment.
                if(addType.equals("LOGBOOK")){
                    logbookType = obj.key;
                    if (unfinishedFragment != null) {
                        unfinishedFragment.updateData(nameType, logbookType);
                    }
                }else {
                    inspectionType = obj.key;
                    if (storeTourFragment!=null){
                        storeTourFragment.updateData(nameType,inspectionType);
                    }
                }
            } else {
                // Clears the stored selection and tells the child fragment to show the all-types
                // label with an empty key.
                title.setText("全部类型");
                nameType = "";
                nameTypeDictionaryID ="";
                if(addType.equals("LOGBOOK")){
                    logbookType = "";
                    if (unfinishedFragment != null) {
                        unfinishedFragment.updateData("全部类型", logbookType);
                    }
                }else {
                    inspectionType = "";
                    if (storeTourFragment !=null){
                        storeTourFragment.updateData("全部类型",inspectionType);
                    }
                }
            }
        }
    };
    //获取手机屏幕的宽高像素大小
    public void getScreenPixels() {
        // Reads the default display's full width and height in pixels from the activity window.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW=metrics.widthPixels;
        //得到宽度
        screenH=metrics.heightPixels;
    }

    /**
     * 功能：
     * 显示签到弹出框
     */
    private void showPopWindow(View v){
        // Builds a menu of five attendance entries. Each entry's position in the list is its case
        // in the click switch below, so reordering one requires reordering the other.
        mTopRightMenu = new TopRightMenu(getActivity());
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.drawable.menu_sign, "实时签到"));
        menuItems.add(new MenuItem(R.drawable.menu_overtime, "加班记录"));
        menuItems.add(new MenuItem(R.drawable.menu_change, "调班申请"));
        menuItems.add(new MenuItem(R.drawable.menu_vacation, "休假申请"));
        menuItems.add(new MenuItem(R.drawable.menu_retroactive, "补签申请"));
        mTopRightMenu
                .setHeight(0)
                .setWidth(0)
                .showIcon(true)
                .dimBackground(false)
                .needAnimationStyle(false)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    // The annotation only marks the method for lint; it adds no runtime version
                    // check.
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    @Override
                    public void onMenuItemClick(int position) {
                        // Entry 0 opens the sign-in record with the store id (request 2). Entries
                        // 1 to 4 open attendance screens with the store object and isAdd true
                        // (requests 4 to 7).
                        switch (position){
                            case 0:
                                Intent intent = new Intent(getActivity(),SignInRecordActivity.class);
                                intent.putExtra("store_id",Obj.getStore().store_id);
                                startActivityForResult(intent,2);
                                break;
                            case 1:
                                Intent intent2 = new Intent(getActivity(),OvertimeRecordsActivity.class);
                                intent2.putExtra("StoreObj",Obj.getStore());
                                intent2.putExtra("isAdd",true);
                                startActivityForResult(intent2,4);
                                break;
                            case 2:
                                Intent intent3 = new Intent(getActivity(),ShiftApplicationActivity.class);
                                intent3.putExtra("StoreObj",Obj.getStore());
                                intent3.putExtra("isAdd",true);
                                startActivityForResult(intent3,5);
                                break;
                            case 3:
                                Intent intent4 = new Intent(getActivity(),VacationRequestActivity.class);
                                intent4.putExtra("StoreObj",Obj.getStore());
                                intent4.putExtra("isAdd",true);
                                startActivityForResult(intent4,6);
                                break;
                            case 4:
                                Intent intent5 = new Intent(getActivity(),RetroactiveApplicationActivity.class);
                                intent5.putExtra("StoreObj",Obj.getStore());
                                intent5.putExtra("isAdd",true);
                                startActivityForResult(intent5,7);
                                break;
                        }
                    }
                })
                .showAsDropDown(v, -95, -10);
    }


    /**
     * setHideSignInBtn
     * <p>
     * 查询是否显示签到按钮
     */

    private void setHideSignInBtn() {
        // The answer arrives as "isShowAgency" in callBackObjectAction and sets the sign-in tab's
        // visibility.
        new LogBookManager(getActivity()).setHideSignInBtn(this);
    }

    private parameters getNearAgencyObj(String tenant_id, String parameter_id) {
        // Builds a lookup key from the tenant id and parameter id and returns the stored
        // parameter; the callers treat null as "no parameter".
        parameters nearAgencyObj = new parameters();
        nearAgencyObj.tenant_id = tenant_id;
        nearAgencyObj.parameter_id = parameter_id;
        return new parametersManager().getEntityByParameter(getActivity(), nearAgencyObj);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls getActivity(); no request code, result code or data is read.
        getActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver added in setReceiver while the activity is still reachable,
        // then releases the ButterKnife bindings.
        if (getActivity()!=null){
            getActivity().unregisterReceiver(Receiver);
        }
        if (butterKnife!=null){
            butterKnife.unbind();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void SelectReportAction(int selectCount,int pageCount){
        // Forwards to the report fragment. It needs tabFragment(3) to have created that fragment,
        // which the delayed click in setThreadOnUi does.
        reportFragment.SelectReportAction(selectCount,pageCount);
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            // Both actions refresh the unfinished count. Exceptions are printed instead of thrown,
            // so a failed refresh does not escape onReceive.
            String action = intent.getAction();
            switch (action){
                case "action.Update":
                    try
                    {
                        getUnfinishedCounts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "action.UpdateLogBookList":
                    try
                    {
                        getUnfinishedCounts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    private void getUnfinishedCounts() {
        // Sends the same request as getLogbookListCounts; the reply updates the badge through case
        // "F".
        new LogBookManager(getActivity()).getLogbookListCounts(this,Obj,"","F");
    }

    /************************************************ CallBack  ****************************************************************/
    @Override
    public void callBackObjectAction(Object object, String type) {
        // "F" shows the object as text in the unfinished badge, "isShowAgency" sets sign-in tab
        // visibility, and "dimiss" collapses the arrow. Any other type is ignored.
        switch (type)
        {
            case "F":
                not_complete_count.setText(String.valueOf(object));
                break;
            case "isShowAgency":
                // Unboxing requires the object to be a non-null Boolean.
                boolean isShow  = (boolean)object;
                if (isShow){
                    ll_signIn.setVisibility(View.VISIBLE);
                }else {
                    ll_signIn.setVisibility(View.GONE);
                }
                break;
            case "dimiss":
                setArrowState(false);
                break;
        }
    }

    private void setArrowState(boolean b) {
        // Swaps the arrow between the open and closed drawables to match the popup state.
        if (b){
            down.setBackgroundResource(R.drawable.pop_up);
        }else {
            down.setBackgroundResource(R.drawable.pop_down);
        }
    }

    @Override
    public void isRefresh(boolean isRefresh) {
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The destroyed check and the loading-dialog dismissal apply to every reply type,
        // including replies for which no loading dialog was shown.
        if (getActivity()!=null && !getActivity().isDestroyed()){
            RoundProcessDialog.dismissLoading();
            if (result){
                switch (type)
                {
                    case "newGetTemplate":
                        // Rebuilds typeArray and templateArray together, each starting with an
                        // all-types entry with an empty key and id.
                        progress.setVisibility(View.INVISIBLE);
                        typeArray.clear();
                        templateArray.clear();
                        ArrayList<dictionary> dicArray= new ArrayList<>();
                        dictionary dic = new dictionary();
                        dic.value1 = "全部类型";
                        dic.key = "";
                        dic.dictionary_id = "";
                        typeArray.add(dic);
                        templateArray.add(dic);
                        // The reply is a list whose index 1 holds the templates; with fewer than
                        // two elements, only the all-types entry remains. Example: [x, [A, B]]
                        // gives all-types, A, B in both lists, with each template's title as the
                        // name and its template_id as the key.
                        ArrayList array = (ArrayList) obj;
                        if (array.size()>1){
                            ArrayList<InspetionTemplateObj> tArray = (ArrayList<InspetionTemplateObj>)array.get(1);
                            for (InspetionTemplateObj templateObj:tArray){
                                dictionary dicObj = new dictionary();
                                dicObj.value1 = templateObj.title;
                                dicObj.key = templateObj.template_id;
                                dicArray.add(dicObj);
                                templateArray.add(dicObj);
                            }
                            typeArray.addAll(dicArray);
                        }
                        // Completes a popup deferred by selectCategory.
                        if (clickType.equals("DIALOG")){
                            showTileDialog();
                            clickType = "";
                        }
                        break;
                    case "getCameraRoles":
                        roles = (RolesObj)obj;
                        // The camera button is shown only for a MANAGER or LEADER role with a
                        // camera count above zero; otherwise its visibility is left unchanged.
                        if (roles.getRole().equals("MANAGER") || roles.getRole().equals("LEADER")){
                            if (Integer.valueOf(roles.getCount()) > 0){
                                iv_camera.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_title.getLayoutParams();
                                layoutParams.setMargins(35,0,35,0);
                                rl_title.setLayoutParams(layoutParams);
                            }
                        }
                        break;
                    case "newGetPastInspection":
                        // Starts a new inspection that begins and ends now, formatted as
                        // "yyyy-MM-dd HH:mm", with AM/PM derived from that time and store details
                        // copied from Obj.
                        String timeStr = GetTimeUtil.getTimeStrBy(new Date(),"yyyy-MM-dd HH:mm");
                        InspectionContentObj insObj = new InspectionContentObj();
                        insObj.address = Obj.getStore().address;
                        insObj.store_name =Obj.getStore().store_name;
                        insObj.segment_code = Obj.getStore().segment_code;
                        insObj.telephone = Obj.getStore().telephone;
                        insObj.stars = Obj.getStore().stars;
                        insObj.count = (int)Obj.getStore().completed;
                        insObj.store_id = Obj.getStore().store_id;
                        insObj.start_date = timeStr;
                        insObj.start_am_pm =GetTimeUtil.getAmPmBy(timeStr,"yyyy-MM-dd HH:mm");
                        insObj.end_date = timeStr;
                        insObj.end_am_pm =GetTimeUtil.getAmPmBy(timeStr,"yyyy-MM-dd HH:mm");
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), InspectionContentsActivity.class);
                        intent.putExtra("obj", insObj);
                        intent.putExtra("type","Add");
                        // For this reply type the object itself is the template list handed to
                        // InspectionContentsActivity, which is opened with request code 499.
                        ArrayList<InspetionTemplateObj> temArray = (ArrayList<InspetionTemplateObj>) obj;
                        intent.putExtra("arrayList",temArray);
                        startActivityForResult(intent,499);
                        JumpAnimation.Dynamic(getActivity());
                        break;
                }
            }else {
                // Any failed reply shows its message in a reminder dialog.
                remindMessage(messageResult);
            }
        }
    }

    private void remindMessage(String messageResult) {
        // Builds a reminder dialog titled with the prompt header and the given message; its OK
        // button only dismisses it.
        RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
}
