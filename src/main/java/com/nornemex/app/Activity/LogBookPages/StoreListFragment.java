/*
 * Shows the user's stores in a pull-to-refresh list, filtered by city, segment selections and
 * search text and optionally sorted, then opens a different screen for a tapped store depending on
 * StoreListType. Each filter change reloads the list from local storage through StoreManager via
 * initData and setAdapter, while a pull or a broadcast asks LogBookBusiness to fetch from the
 * server, with the shared handler reloading the list (message 1) or opening the logbook list
 * (message 4). City choices arrive through a broadcast that carries
 * SelectClerkObj.selectCityArray, and filter and sort choices arrive through onFilterDone reading
 * FilterUrl. The field obj holds the last tapped store and is read later by the navigation and
 * inspection callbacks, so those run only after a click.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.ApplicationPages.AttendancePages.AttendanceStoreInfoActivity;
import com.nornemex.app.Activity.InspectionStopPages.AddNewInspectionShopPlanActivity;
import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionContentsActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DropMenuAdapter;
import com.nornemex.app.Tools.Adapter.StoreListAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.CompareStoreList;
import com.nornemex.app.Tools.Utils.FragTransaction;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.DropDownMenu;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Implements SelectReportDelect to forward report counts, OnFilterDoneListener for the drop-down
 * menu, and CallBackApiAnyObjDelegate for the inspection sync result.
 */
public class StoreListFragment extends Fragment implements SelectReportDelect, OnFilterDoneListener, CallBackApiAnyObjDelegate {

    private PullRefreshLayout refresh;
    private RefreshListView storeList;

    private SearchBarLayout search;
    private Button btn_management;

    /**
     * Created once and then only cleared and refilled, so the adapter built over it keeps seeing
     * the current rows.
     */
    private ArrayList<StoreObj> storeListArry;
    private StoreListAdapter storeListAdapter;

    /**
     * Replaced by a new instance on each navigation, so SelectReportAction always forwards to the
     * most recently opened logbook list.
     */
    private LogBookListFragment logBookListFragment = new LogBookListFragment();
    private DropDownMenu dropDownMenu;
    private DropMenuAdapter screenAdapter;
    /**
     * The same instance goes to DropMenuAdapter, so onFilterDone refills it instead of reassigning
     * it.
     */
    private ArrayList<etms_segmentationObj> siftArray = new ArrayList<>();
    private View emptyView;
    private TextView tv_prompt;
    private ArrayList<StoreCityObj> cityArray = new ArrayList<>();
    /**
     * Title of the chosen sort option, passed to CompareStoreList together with positionTitle.
     */
    private String TitleStr = "";
    /**
     * Indicator text of the city tab: the default label, one city's name, or a "multiple
     * conditions" label.
     */
    private String titleStr = "城市";
    private String positionTitle = "";
    private View view;
    private String searchStr = "";
    private StoreListType type = StoreListType.Normal;
    private ImageView back;
    /**
     * Last tapped store; startToLogBookListFragment, gotoAddNewInspectionShopVc and
     * CallBackApiAnyObj all read it, so it must be set by a click first.
     */
    private StoreObj obj;

    /**
     * Passes the counts on to whichever logbook list fragment was opened last.
     */
    @Override
    public void SelectReportAction(int selectCount, int pageCount) {//代理传值
        logBookListFragment.SelectReportAction(selectCount, pageCount);
    }


    /**
     * Message 1 rebuilds the list from local data and ends the refresh as a success; message 4
     * hides the loading dialog and opens the logbook list for obj.
     */
    Handler handler = new Handler() {
        @SuppressLint("ResourceType")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages may arrive after the fragment has left its activity, and both branches need
            // a live activity.
            if (getActivity() == null || getActivity().isDestroyed())
                return;
            switch (msg.what) {
                case 1:
                    if (getActivity() != null) {
                        initData(cityArray, siftArray, searchStr);
                        RefreshFinish(refresh, true);
                    }
                    break;
                case 4:
                    RoundProcessDialog.dismissLoading();
                    startToLogBookListFragment();
                    break;
            }
        }

    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With setRetainInstance(true) the fragment survives activity recreation, so the inflated
        // view is kept and the setup runs only the first time.
        if (view == null) {

            view = inflater.inflate(
                    R.layout.fragment_store_list, container,
                    false);
            setView();
            setListener();
            initThread();
        }
        // Runs on every call, even with a cached view, so the back button and title show whenever
        // setType chose a picker mode before the view was created.
        if (type == StoreListType.InspectionShop || type == StoreListType.AttendanceResults) {
            back = (ImageView) view.findViewById(R.id.back);
            back.setVisibility(View.VISIBLE);
            TextView title = (TextView) view.findViewById(R.id.title);
            title.setText("请选择门店");
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishes the host activity because in these modes the list acts as a store
                    // picker inside its own screen.
                    getActivity().finish();
                    JumpAnimation.DynamicBack(getActivity());
                }
            });
        }
        return view;
    }


    /**
     * Runs off the main thread; the refresh start and menu adapter setup are posted back to the
     * main thread, and receiver registration happens after onCreateView returns.
     */
    private void initThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The pull refresh and the menu adapter touch views, so they are posted to the
                // handler rather than run on this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataProcessing();
                        initFilterDropDownView();
                    }
                });
                setReceiver();
            }

        }).start();
    }

    private IntentFilter intentFilter;

    /**
     * The null check on intentFilter makes registration happen once; onDestroy uses the same check
     * to decide whether to unregister.
     */
    private void setReceiver() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("action.StoreListActivity");
            intentFilter.addAction("ACTION.REFRESH");
            intentFilter.addAction("action.newData");
            intentFilter.addAction("action.Updatekey");
            // Registered on the application context, so it stays registered until onDestroy
            // removes it.
            getActivity().getApplicationContext().registerReceiver(receiver, intentFilter);
        }

    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @TargetApi(23)
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();


            switch (action) {
                case "action.StoreListActivity":
                    break;

                // Both refresh actions trigger a server fetch, which reports back through the
                // handler.
                case "ACTION.REFRESH":

                    getStoreList();
                    break;
                case "action.newData":
                    String dataStr = intent.getStringExtra("back");
                    // A "back" extra means the city picker was left without a choice, so only the
                    // previous label is restored.
                    if (dataStr != null && dataStr.equals("back")) {
                        dropDownMenu.setPositionIndicatorText(0, titleStr);
                        dropDownMenu.close();
                    } else {
                        // Shares the static selection list by reference rather than copying it.
                        // Example: two cities selected give counts 2 and the multiple-conditions
                        // label; none restores the default "城市".
                        cityArray = SelectClerkObj.selectCityArray;
                        int counts = SelectClerkObj.selectCityArray.size();
                        if (counts == 0) {
                            titleStr = "城市";
                        } else if (counts == 1) {
                            titleStr = SelectClerkObj.selectCityArray.get(0).getCityObj().city_name;
                        } else if (counts > 1) {
                            titleStr = "多个条件";
                        }
                        dropDownMenu.setPositionIndicatorText(0, titleStr);
                        dropDownMenu.close();
                        initData(cityArray, siftArray, searchStr);
                    }
                    break;
                case "action.Updatekey":
                    getStoreList();
                    break;
            }

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, along with its cached view, filters and registered receiver, across
        // configuration changes.
        this.setRetainInstance(true);
    }

    private void initFilterDropDownView() {
        // The three tabs are city, filter and sort; onFilterDone gets the tab index as position 0,
        // 1 or 2.
        String[] titleList = new String[]{"城市", "筛选", "排序"};
        screenAdapter = new DropMenuAdapter(getActivity(), titleList, siftArray, this);
        dropDownMenu.setMenuAdapter(getActivity(), screenAdapter);
    }

    private void dataProcessing() {
        // Starting the refresh calls the OnRefreshListener set in setListener, which makes the
        // first server fetch.
        refresh.autoRefresh();
    }


    /**
     * Reads from local storage only. An empty positionTitle leaves the order given by
     * StoreManager, otherwise it is parsed as an integer sort key.
     */
    private void initData(ArrayList<StoreCityObj> cityArray, ArrayList<etms_segmentationObj> siftArray, String searchText) {
        StoreManager storeManager = new StoreManager(getActivity());
        ArrayList<StoreObj> arry = storeManager.getMyStoreList(cityArray, siftArray, searchText);
        if (positionTitle != null && !positionTitle.equals("")) {
            Collections.sort(arry, new CompareStoreList(Integer.valueOf(positionTitle), TitleStr));
        }
        // The add-stores prompt shows only for owners with no matching stores; other users see an
        // empty list with no prompt.
        if (GlobalObj.isowner && arry.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            tv_prompt.setText("请到管理界面添加门店");
        } else {
            emptyView.setVisibility(View.GONE);
        }
        setAdapter(arry);
    }

    /**
     * Can be called off the main thread, so creating the adapter or notifying it is posted to the
     * UI thread. The adapter is built once and gets the mode name, for example "Normal", as a
     * string.
     */
    private void setAdapter(ArrayList<StoreObj> arry) {
        if (storeListArry == null) {
            storeListArry = new ArrayList<>();
        } else {
            storeListArry.clear();
        }
        storeListArry.addAll(arry);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (storeListAdapter != null) {
                    storeListAdapter.notifyDataSetChanged();
                } else {
                    storeListAdapter = new StoreListAdapter(getActivity(), storeListArry, type.toString());
                    storeList.setAdapter(storeListAdapter);
                }
            }
        });
    }

    private void setView() {
        refresh = (PullRefreshLayout) view.findViewById(R.id.refresh_view);
        storeList = (RefreshListView) view.findViewById(R.id.lv_storeList);
        emptyView = view.findViewById(R.id.emptyView);
        tv_prompt = (TextView) view.findViewById(R.id.tv_prompt);
        search = (SearchBarLayout) view.findViewById(R.id.search);
        btn_management = (Button) view.findViewById(R.id.btn_management);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);

    }

    /**
     * Must be called before an inspection flow starts, since timeStr is sent to the sync calls and
     * inspection screens.
     */
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    private String timeStr;

    /**
     * Position 0, the city tab, changes no local state here, because cities come in through the
     * action.newData broadcast. In every case the indicator text comes from FilterUrl, the list is
     * rebuilt and the menu closes.
     */
    @Override
    public void onFilterDone(int position, String positionTitle, Object obj) {

        if (position != 0) {
            if (position == 1) {
                // Refilled in place so DropMenuAdapter, which holds this list, sees the new
                // selection.
                siftArray.clear();
                siftArray.addAll(FilterUrl.instance().selectArray);
            } else if (position == 2) {
                this.positionTitle = positionTitle;
                TitleStr = FilterUrl.instance().positionTitle;
            }
        }
        dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);
        initData(cityArray, siftArray, searchStr);
        dropDownMenu.close();
    }

    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {
                // With no network the spinner is still stopped, by message 1, which reloads local
                // data and marks the refresh finished.
                if (NetWork.isNetworkAvailable(getActivity())) {
                    getStoreList();
                } else {
                    Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reloads from local storage. Clearing the box sets searchStr to
                // null rather than the empty string.
                if (String.valueOf(s) != null && !String.valueOf(s).equals("")) {
                    searchStr = String.valueOf(s);
                    initData(cityArray, siftArray, searchStr);
                } else {
                    searchStr = null;
                    initData(cityArray, siftArray, searchStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                obj = (StoreObj) parent.getItemAtPosition(position);

                switch (type) {
                    case Normal:
                        // Looks up ENABLE_CHECKIN for the user's tenant, then under the "retaium"
                        // tenant id. Only if both are missing or empty are parameters fetched from
                        // the server, and when offline the fetch is skipped and the logbook list
                        // opens at once.
                        parameters nearAgencyObj = getNearAgencyObj(CodeManager.userOBJ(getActivity()).tenant_id, "ENABLE_CHECKIN");
                        if (nearAgencyObj == null || nearAgencyObj.parameter_value.equals("")) {
                            nearAgencyObj = getNearAgencyObj("retaium", "ENABLE_CHECKIN");
                        }
                        if (nearAgencyObj == null || nearAgencyObj.parameter_value.equals("")) {
                            getParameters();
                        } else {
                            handler.obtainMessage(4).sendToTarget();
                        }

                        break;
                    case InspectionShop:
                        // The loading dialog shown here is dismissed by the offline branch, by
                        // gotoAddNewInspectionShopVc or by CallBackApiAnyObj.
                        RoundProcessDialog.showLoading(getActivity());
                        // The "Second" inspection version needs the network and reports through
                        // CallBackApiAnyObj; the other version goes offline straight to the
                        // add-plan screen and otherwise calls getPastInspection with no callback
                        // to this fragment.
                        if (UrlBusiness.GetInspectionVersions().equals("Second")) {
                            if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                                RoundProcessDialog.dismissLoading();
                                Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                            } else {
                                InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(getActivity());
                                inspectionSyncBusiness.newGetPastInspection(StoreListFragment.this, timeStr, obj.getStore().store_id, 3);
                            }
                        } else {
                            if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                                gotoAddNewInspectionShopVc();

                            } else {
                                InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(getActivity());
                                inspectionSyncBusiness.getPastInspection(timeStr, obj.getStore().store_id, "");
                            }
                        }
                        break;
                    case AttendanceResults:
                        Intent intent = new Intent(getActivity(), AttendanceStoreInfoActivity.class);
                        intent.putExtra("storeObj", obj.getStore());
                        // Request code 1 is not handled in onActivityResult, which only reacts to
                        // result code 499.
                        startActivityForResult(intent, 1);
                        break;
                }
            }


        });
        btn_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ManagerWebActivity.class);
                startActivityForResult(intent, 3);
            }
        });
    }

    /**
     * Call before the view is created: the back button, click handling and the adapter's mode
     * string all read type.
     */
    public void setType(StoreListType type) {
        this.type = type;
    }

    /**
     * Both branches start for request 499, so a 499 result from either screen is passed up by
     * onActivityResult. Only the non-"Second" branch reads obj, passing its store as rms_store.
     */
    public void gotoAddNewInspectionShopVc() {
        RoundProcessDialog.dismissLoading();
        if (UrlBusiness.GetInspectionVersions().equals("Second")) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), InspectionContentsActivity.class);
            intent.putExtra("timeStr", timeStr);
            intent.putExtra("obj", new InspectionContentObj());
            intent.putExtra("isSelf", true);
            intent.putExtra("type", "Add");
            startActivityForResult(intent, 499);
            JumpAnimation.Dynamic(getActivity());
        } else {
            Intent intent = new Intent();
            intent.setClass(getActivity(), AddNewInspectionShopPlanActivity.class);
            intent.putExtra("timeStr", timeStr);
            intent.putExtra("rms_store", obj.getStore());
            intent.putExtra("type", "Add");
            startActivityForResult(intent, 499);
            JumpAnimation.Dynamic(getActivity());
        }
    }

    /**
     * Builds a lookup key from tenant and parameter id; the result may be null when no row
     * matches, which the caller checks.
     */
    private parameters getNearAgencyObj(String tenant_id, String parameter_id) {
        parameters parameters = new parameters();
        parameters.tenant_id = tenant_id;
        parameters.parameter_id = parameter_id;
        return new parametersManager().getEntityByParameter(getActivity(), parameters);
    }

    /**
     * When online, SignInSyncBusiness gets this fragment's handler for its reply.
     */
    private void getParameters() {
        if (NetWork.isNetworkAvailable(getActivity())) {
            RoundProcessDialog.showLoading(getActivity());
            new SignInSyncBusiness(getActivity());
            SignInSyncBusiness.getParameters(getActivity(), handler);
        } else {
            handler.obtainMessage(4).sendToTarget();
        }

    }


    private void getStoreList() {
        LogBookBusiness lbb = new LogBookBusiness(getActivity());
        lbb.getMyStoreList(handler);
    }


    /**
     * Passes the tapped store as the "StoreObj" argument and swaps into R.id.fragment_place using
     * FragTransaction. The new instance is kept in the field so report counts reach it.
     */
    private void startToLogBookListFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        logBookListFragment = new LogBookListFragment();
        FragTransaction transaction = new FragTransaction(getActivity(), fragmentTransaction, StoreListFragment.this, logBookListFragment, R.id.fragment_place);
        transaction.addTransition(7);
        Bundle bundle = new Bundle();
        bundle.putSerializable("StoreObj", obj);
        logBookListFragment.setArguments(bundle);
        transaction.commit();
    }


    /**
     * Does nothing for a null layout. The result is posted to the UI thread because handler
     * messages and callbacks can arrive from elsewhere.
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the FilterUrl singleton so a later instance does not start with this one's filter
        // and sort state.
        FilterUrl.instance().clear();
        if (getActivity() != null && receiver != null && intentFilter != null)
            getActivity().getApplicationContext().unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Result 499 comes from the inspection screens; its "type" extra is copied into the host
        // activity's result before the host closes, so the caller of that activity gets it.
        if (resultCode == 499) {
            String type = data.getStringExtra("type");
            Intent data1 = new Intent();
            data1.putExtra("type", type);
            getActivity().setResult(499, data1);
            getActivity().finish();
            JumpAnimation.Dynamic(getActivity());
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        RoundProcessDialog.dismissLoading();
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        } else {
            if (result) {
                // Builds the new inspection's header from the tapped store. Start and end both use
                // timeStr, with the am/pm part derived by reading it in the "yyyy-MM-dd HH:mm"
                // pattern.
                if (type.equals("newGetPastInspection")) {
                    InspectionContentObj insObj = new InspectionContentObj();
                    insObj.address = this.obj.getStore().address;
                    insObj.store_name = this.obj.getStore().store_name;
                    insObj.segment_code = this.obj.getStore().segment_code;
                    insObj.telephone = this.obj.getStore().telephone;
                    insObj.stars = this.obj.getStore().stars;
                    insObj.count = (int) this.obj.getStore().completed;
                    insObj.store_id = this.obj.getStore().store_id;
                    insObj.start_date = timeStr;
                    insObj.start_am_pm = GetTimeUtil.getAmPmBy(timeStr, "yyyy-MM-dd HH:mm");
                    insObj.end_date = timeStr;
                    insObj.end_am_pm = GetTimeUtil.getAmPmBy(timeStr, "yyyy-MM-dd HH:mm");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), InspectionContentsActivity.class);
                    intent.putExtra("obj", insObj);
                    intent.putExtra("type", "Add");
                    // The callback's result object is cast to ArrayList and sent as the
                    // "arrayList" extra.
                    intent.putExtra("arrayList", (ArrayList) obj);
                    startActivityForResult(intent, 499);
                    JumpAnimation.Dynamic(getActivity());
                }
            }
        }
    }

    /**
     * Normal opens the logbook list, InspectionShop starts an inspection plan and
     * AttendanceResults opens store attendance details. The last two also show a back button.
     */
    enum StoreListType {
        Normal, InspectionShop, AttendanceResults
    }


}
