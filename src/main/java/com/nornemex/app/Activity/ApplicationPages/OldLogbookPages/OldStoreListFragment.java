/*
 * Shows the user's stores and lets them narrow the list by city, by a filter selection and by
 * search text, sort it by a chosen column, then open a store. A pull-to-refresh or a broadcast
 * calls getStoreList, which hands the handler to LogBookBusiness. Message 1 on that handler calls
 * initData, which reads the local list through StoreManager using the current cityArray, siftArray
 * and searchStr, sorts it, and pushes it into the adapter. Filter state comes from two places:
 * onFilterDone reads the FilterUrl singleton, and the "action.newData" broadcast reads
 * SelectClerkObj.selectCityArray. The receiver is registered once on the application context and
 * unregistered in onDestroy.
 */
package com.nornemex.app.Activity.ApplicationPages.OldLogbookPages;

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

import com.nornemex.app.Activity.LogBookPages.ManagerWebActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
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
import com.nornemex.app.Tools.Utils.CompareStoreList;
import com.nornemex.app.Tools.Utils.FragTransaction;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.DropDownMenu;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;
import java.util.Collections;

public class OldStoreListFragment extends Fragment implements SelectReportDelect,OnFilterDoneListener, CallBackApiAnyObjDelegate {

    /**
     * Inflated once and cached. Because the instance is retained, later onCreateView calls return
     * this same view.
     */
    private View view;
    private ImageView back;
    private SearchBarLayout search;
    private PullRefreshLayout refresh;
    private RefreshListView storeList;
    private View emptyView;
    private TextView tv_prompt;
    private Button btn_management;
    /**
     * Also marks the receiver as registered: it stays null until setReceiver has registered once.
     */
    private IntentFilter intentFilter;

    /**
     * The adapter is built on this exact list, so reloads replace its contents and never reassign
     * the field.
     */
    private ArrayList<StoreObj> storeListArry;
    private StoreListAdapter storeListAdapter;

    /**
     * Handed by reference to DropMenuAdapter, so onFilterDone clears and refills it rather than
     * replacing it.
     */
    private ArrayList<etms_segmentationObj> siftArray = new ArrayList<>();
    private ArrayList<StoreCityObj> cityArray = new ArrayList<>();
    /**
     * Numeric text of the chosen sort column, parsed with Integer.valueOf in initData. Null or
     * empty means unsorted.
     */
    private String positionTitle;
    private String TitleStr = "";

    /**
     * Label shown on the city tab (index 0). The receiver recomputes it from the number of
     * selected cities.
     */
    private String titleStr = "城市";
    /**
     * Becomes null, not "", when the search box is emptied.
     */
    private String searchStr = "";

    private OldLogBookListFragment logBookListFragment;

    private DropDownMenu dropDownMenu;
    private DropMenuAdapter screenAdapter;

    /**
     * "POS" sends item taps to the POS receipt list; any other value opens the logbook fragment.
     */
    private String type = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wiring, the first auto-refresh and receiver registration run only when no cached view
        // exists, so a retained fragment does not register twice.
        if(view ==null) {
            view = inflater.inflate(R.layout.fragment_store_list, container, false);
            setView();
            setListener();
            refresh.autoRefresh();
            initFilterDropDownView();
            setReceiver();
        }
        // A cached view may still be attached to the old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        return view;
    }

    private void setReceiver() {
        if(intentFilter ==null){
            intentFilter  = new IntentFilter();
            intentFilter.addAction("ACTION.REFRESH");
            intentFilter.addAction("action.newData");
            intentFilter.addAction("action.Updatekey");
            // Registered on the application context, so onDestroy must unregister on that same
            // context.
            getActivity().getApplicationContext().registerReceiver(receiver,intentFilter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the cached view, filters and search text across configuration changes.
        setRetainInstance(true);
    }

    private void initFilterDropDownView() {
        // The title order fixes the tab indexes used elsewhere: 0 is city, 1 is filter, 2 is sort.
        String[] titleList = {"城市", "筛选", "排序"};
        screenAdapter = new DropMenuAdapter(getActivity(), titleList, siftArray, this);
        dropDownMenu.setMenuAdapter(getActivity(), screenAdapter);
    }

    /**
     * 处理数据
     *
     * @param siftArray
     * @param searchStr
     */
    private void initData(ArrayList<StoreCityObj> cityArray, ArrayList<etms_segmentationObj> siftArray, String searchStr) {
        // Filtering happens in StoreManager on locally held data. Only a refresh goes to the
        // network.
        StoreManager manager = new StoreManager(getActivity());
        ArrayList<StoreObj> arry = manager.getMyStoreList(cityArray, siftArray, searchStr);

        // For example, positionTitle "2" sorts with CompareStoreList(2, TitleStr); text that is
        // not a number would throw NumberFormatException here.
        if(positionTitle!=null&&!positionTitle.equals("")) {
            Collections.sort(arry, new CompareStoreList(Integer.valueOf(positionTitle),TitleStr));
        }

        // The "add stores" prompt is shown only to owners with an empty result. For anyone else an
        // empty list just shows nothing.
        if(GlobalObj.isowner && arry.size()==0){
            emptyView.setVisibility(View.VISIBLE);
            tv_prompt.setText("请到管理界面添加门店");
        }else{
            emptyView.setVisibility(View.GONE);
        }
        setAdapter(arry);
    }


    /**
     * adapter设置
     */
    private void setAdapter(ArrayList<StoreObj> arry) {
        // The list is emptied and refilled in place, so the adapter that already holds it sees the
        // new rows after notifyDataSetChanged.
        if(storeListArry ==null){
            storeListArry = new ArrayList<>();
        }else{
            storeListArry.clear();
        }
        storeListArry.addAll(arry);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is created on the first load; every later load only notifies it.
                if (storeListAdapter != null) {
                    storeListAdapter.notifyDataSetChanged();
                } else {
                    storeListAdapter = new StoreListAdapter(getActivity(), storeListArry, "");
                    storeList.setAdapter(storeListAdapter);
                }
            }
        });
    }


    /**
     * 设置view的属性
     */
    private void setView() {
        back = (ImageView) view.findViewById(R.id.back);
        back.setVisibility(View.VISIBLE);
        refresh = (PullRefreshLayout) view.findViewById(R.id.refresh_view);
        storeList = (RefreshListView) view.findViewById(R.id.lv_storeList);
        emptyView = view.findViewById(R.id.emptyView);
        tv_prompt = (TextView)view.findViewById(R.id.tv_prompt);
        search = (SearchBarLayout) view.findViewById(R.id.search);
        btn_management = (Button) view.findViewById(R.id.btn_management);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.dropDownMenu);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("请选择门店");
    }

    @Override
    public void onFilterDone(final int position, final String positionTitle, Object obj) {
        // Position 1 copies the filter selection and position 2 stores the sort. Any other
        // position, such as city, only updates the indicator and reloads.
        if (position == 1) {
            //对数据进行筛选
            siftArray.clear();
            siftArray.addAll(FilterUrl.instance().selectArray);
        } else if (position == 2) {
            this.positionTitle = positionTitle;
            this.TitleStr = FilterUrl.instance().positionTitle;
        }
        // The indicator text is taken from the FilterUrl singleton, not from the callback's own
        // arguments.
        dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, FilterUrl.instance().positionTitle);

        initData(cityArray, siftArray, searchStr);

        dropDownMenu.close();
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                JumpAnimation.DynamicBack(getActivity());
            }
        });

        //刷新处理
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // When offline it still sends message 1, so the handler reloads local data and
                // ends the refresh animation.
                if (NetWork.isNetworkAvailable(getActivity())) {
                    getStoreList();
                } else {
                    Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });

        //文本搜索监听
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.valueOf never returns null here, so only the empty-text test matters.
                // Both branches reload the list at once on each keystroke.
                if (String.valueOf(s) == null || String.valueOf(s).equals("")) {
                    searchStr = null;//关键字为null
                    initData(cityArray, siftArray, searchStr);
                } else {
                    searchStr = String.valueOf(s);
                    initData(cityArray, siftArray, searchStr);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //门店列表点击
        storeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's StoreObj comes straight from the adapter's data, which is the current
                // filtered and sorted list.
                StoreObj obj = (StoreObj) parent.getItemAtPosition(position);
                // Type "POS" opens the store's POS receipts; every other type opens the store's
                // logbook list. type is "" unless setType was called, and a null type would throw
                // in the switch.
                switch (type){
                    case "POS":
                        Intent posIntent = new Intent(getActivity(), com.nornemex.app.Activity.ApplicationPages.POSWaterSinglePages.POSWaterSingleListActivity.class);
                        posIntent.putExtra("store_id", obj.getStore().store_id);
                        posIntent.putExtra("store_name", obj.getStore().store_name);
                        startActivity(posIntent);
                        break;
                    default:
                        startToLogBookListFragment(obj);
                        break;
                }
            }
        });

        //设定门店资料管理
        btn_management.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),ManagerWebActivity.class);
                // The result comes back to onActivityResult, which checks only the result code 499
                // and never request code 3.
                startActivityForResult(intent,3);
            }
        });

    }

    /**
     * The network result reaches this fragment only through handler message 1.
     */
    private void getStoreList() {
        LogBookBusiness logBookBusiness = new LogBookBusiness(getActivity());
        logBookBusiness.getMyStoreList(handler);
    }

    private void startToLogBookListFragment(StoreObj obj){
        FragmentManager fm = getFragmentManager();//得到fragment管理者
        FragmentTransaction fragmentTransaction = fm.beginTransaction();//开启事务

        // A new fragment is created on each tap and kept in the field, so SelectReportAction
        // forwards to the one opened most recently.
        logBookListFragment = new OldLogBookListFragment();//实例化fragment
        FragTransaction transaction = new FragTransaction(getActivity(), fragmentTransaction, OldStoreListFragment.this, logBookListFragment, R.id.rl_layout);
        transaction.addTransition(7);
        Bundle bundle = new Bundle();
        // The chosen store goes to OldLogBookListFragment as a Serializable under the key
        // "StoreObj".
        bundle.putSerializable("StoreObj",obj);
        logBookListFragment.setArguments(bundle);
        transaction.commit();
    }


    /**
     * Created on the fragment's creating thread, so messages run on that thread's looper.
     */
    Handler handler = new Handler() {
        @SuppressLint("ResourceType")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after the activity is gone are dropped, so views are not
            // touched once destroyed.
            if(getActivity()==null||getActivity().isDestroyed()){
                return;
            }

            switch (msg.what) {
                case 1:
                    if(getActivity()!=null) {
                        initData(cityArray, siftArray, searchStr);
                        // Message 1 always ends the refresh as successful, even on the offline
                        // path.
                        RefreshFinish(refresh, true);
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A 499 result passes its "type" extra on to this activity's caller and closes it. data
        // must be non-null in this case.
        if(resultCode== 499){
            String type = data.getStringExtra("type");
            Intent Data = new Intent();
            Data.putExtra("type",type);
            getActivity().setResult(499, Data);
            getActivity().finish();
            JumpAnimation.Dynamic(getActivity());
        }

    }

    /**
     * 刷新完成
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        // With a null layout the call does nothing.
        if (pullToRefreshLayout != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared filter state so the next store list starts with no filters.
        FilterUrl.instance().clear();
        if(getActivity()!=null&&receiver!=null) {
            getActivity().getApplicationContext().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 广播接收
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @TargetApi(23)
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // "ACTION.REFRESH" and "action.Updatekey" both reload from the network;
            // "action.newData" applies a city selection.
            switch (action) {
                case "ACTION.REFRESH":
                    //刷新
                    getStoreList();
                    break;
                case "action.newData":
                    String Backdata = intent.getStringExtra("back");
                    // A "back" extra only restores the city tab label and closes the menu, keeping
                    // the filters as they were.
                    if(Backdata!=null){
                        if(Backdata.equals("back")){
                            dropDownMenu.setPositionIndicatorText(0, titleStr);
                            dropDownMenu.close();
                            break;
                        }
                    }

                    // cityArray now shares the static list itself, so later changes to
                    // SelectClerkObj.selectCityArray show up here too.
                    cityArray = SelectClerkObj.selectCityArray;

                    // The count picks the label: 0 gives "城市", 1 gives that city's city_name, and
                    // 2 or more give "多个条件".
                    int counts = SelectClerkObj.selectCityArray.size();
                    if(counts ==0){
                        titleStr = "城市";
                    }else if(counts==1){
                        titleStr = SelectClerkObj.selectCityArray.get(0).getCityObj().city_name;
                    }else if(counts>1){
                        titleStr = "多个条件";
                    }
                    dropDownMenu.setPositionIndicatorText(0, titleStr);

                    dropDownMenu.close();

                    initData(cityArray, siftArray, searchStr);
                    break;
                case "action.Updatekey":
                    getStoreList();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Forwards to the logbook fragment that startToLogBookListFragment last opened.
        logBookListFragment.SelectReportAction(selectCount,pageCount);
    }



    /**
     * CallBackApiAnyObjDelegate
     *
     * @param b
     * @param messageResult
     * @param obj
     */
    @Override
    public void CallBackApiAnyObj(boolean b, String messageResult, Object obj,String type) {
        // The loading dialog is dismissed on every callback, success or failure.
        RoundProcessDialog.dismissLoading();

        if (!b) {
            // A dialog appears only on failure and only when messageResult passes this check. Its
            // single OK button just dismisses it.
            if (ViewBusiness.checkString(messageResult, 0)) {

                final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示",
                        messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();

                    }
                });
            }
        }
    }

    /**
     * Must be called before the fragment is shown; the host activity sets it before committing the
     * transaction.
     */
    public void  setType(String type){
        this.type = type;
    }
}
