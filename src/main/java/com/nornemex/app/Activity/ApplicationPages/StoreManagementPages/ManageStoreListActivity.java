/*
 * Shows stores as a list indexed by letter and searchable, which reloads on pull-to-refresh or
 * when one of two refresh broadcasts arrives. onCreate reads the launch type, binds views, wires
 * listeners, starts the pull layout's automatic refresh and registers the receiver. getStoreList
 * hands the handler to the business layer. The handler's message 1 carries the list, which gets
 * letters, is sorted and goes to initAdapter on the UI thread. In Normal mode a tapped store leads
 * to a camera-roles request, and its callback opens the edit screen; in SalesRegion mode the
 * tapped store is returned to the caller.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RolesObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreManageListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.StoreListSort;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes results through both callback interfaces and receives the side bar's letter events.
 */
public class ManageStoreListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackApiMessageDelegate, SideBarView.LetterSelectListener
{
    private ListView mListview;
    private ImageView addStore;
    private TextView mTip, tv_prompt;
    private View emptyView;
    private RelativeLayout rl_return;
    private PullToRefreshLayout PullRefresh;
    private SearchBarLayout search;
    /**
     * Backing list handed to the adapter when it is first built; later loads clear and refill this
     * same instance rather than replacing it.
     */
    private ArrayList<ManageStoreObj> storeListArry;
    private StoreManageListAdapter storeManagerAdapter;

    //判断是否是从门店管理进入
    enum ManageStoreType
    {
        /**
         * Normal allows editing and, for owners, adding stores; SalesRegion makes the screen a
         * picker that hands the tapped store back.
         */
        Normal, SalesRegion
    }

    /**
     * Only getContent changes this, so it must run before setView and the item click listener read
     * it.
     */
    private ManageStoreType type = ManageStoreType.Normal;
    /**
     * Store tapped in Normal mode, held until CallBackApiAnyObj puts it into the edit screen's
     * intent.
     */
    private ManageStoreObj storeObj;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the activity,
     * and handleMessage runs there.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
                    // Unchecked cast of the message payload; a null or empty list skips letter
                    // assignment and sorting, and an empty list reaches initAdapter.
                    List<ManageStoreObj> arry=(List<ManageStoreObj>)msg.obj;
                    List<ManageStoreObj> arryList=new ArrayList<>();
                    if(arry!=null&&arry.size()>0){
                        for(ManageStoreObj obj:arry){
                            // Inactive stores all get the "@" index letter regardless of their
                            // name.
                            if(obj.getStatus().equals("INACTIVE")){
                                obj.setLetter("@");
                            }else{
                                // Takes the first character of the name's spelling, upper-cased: a
                                // spelling starting with "b" gives "B", while one starting with
                                // "7" fails the A–Z test below and is filed under "#".
                                String firstStr= ChineseToEnglish.getFirstSpell(obj.getStore_name()).substring(0,1).toUpperCase();//取门店名称拼音首字母
                                if(firstStr.matches("[A-Z]")){
                                    obj.setLetter(firstStr);
                                }else {
                                    obj.setLetter("#");
                                }
                            }
                            arryList.add(obj);
                        }
                        try{
                            // A failing comparator is caught and printed, leaving arryList in
                            // arrival order so the list is still shown.
                            Collections.sort(arryList,new StoreListSort());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    // Runs on every message 1, including empty results, so the empty view updates
                    // and the refresh indicator is ended in each case.
                    initAdapter(arryList);
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_store_manage);
        JumpAnimation.Dynamic(this);
        //设置传入的类型
        getContent();
        setView();
        setListener();
        // setView has already attached MyPullListener to the layout this refresh is started on.
        setThread();
        setReceiver();
    }

    private void getContent()
    {
        String typeValue = getIntent().getStringExtra("type");
        // A missing value or any value other than "SalesRegion" leaves the screen in Normal mode.
        if (ViewBusiness.checkString(typeValue, 0) && typeValue.equals("SalesRegion"))
        {
            type = ManageStoreType.SalesRegion;
            TextView tv_typeName = (TextView) findViewById(R.id.tv_typeName);
            tv_typeName.setText("门店列表");
        }
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Either action reloads the whole list through the same path as a pull-to-refresh.
            if (action.equals("ACTION.REFRESH") || action.equals("ACTION.REFRESH_CLERKINFO"))
            {
                getStoreList();
            }
        }
    };

    private void setReceiver()
    {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH");
        intentFilter.addAction("ACTION.REFRESH_CLERKINFO");
        // Stays registered for the activity's lifetime and is unregistered in onDestroy.
        registerReceiver(Receiver, intentFilter);
    }

    private void setThread()
    {
        PullRefresh.autoRefresh();
    }

    private void setView()
    {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);

        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the refresh layout's pullable child, so pulling it calls
        // MyPullListener.onRefresh.
        mListview = (ListView) PullRefresh.getPullableView();

        mTip = (TextView) findViewById(R.id.tip);
        SideBarView bar = (SideBarView) findViewById(R.id.sidebarview);
        bar.setOnLetterSelectListen(this);
        search = (SearchBarLayout) findViewById(R.id.search);
        addStore = (ImageView) findViewById(R.id.iv_upload_add);
        emptyView = findViewById(R.id.emptyView);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        //门店管理页面初始化
        if (type == ManageStoreType.Normal)
        {
            //判断是否为老板
            if (GlobalObj.isowner)
            {
                addStore.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initData(String searchStr)
    {

    }

    /**
     * A pull reloads the full list through getStoreList; load-more does nothing.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener
    {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
        {
                getStoreList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            //没有做操作
        }
    }

    /**
     * The adapter is created once over storeListArry; later calls refill that list and notify, so
     * the same adapter shows the new rows.
     */
    private void initAdapter(final List<ManageStoreObj> storeArry)
    {
        //进入主线程更新数据
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (ManageStoreListActivity.this.storeListArry == null)
                {
                    ManageStoreListActivity.this.storeListArry = new ArrayList<>();
                }
                else
                {
                    ManageStoreListActivity.this.storeListArry.clear();
                }

                ManageStoreListActivity.this.storeListArry.addAll(storeArry);
                if (ManageStoreListActivity.this.storeListArry.size() == 0)
                {
                    emptyView.setVisibility(View.VISIBLE);
                    tv_prompt.setText("请点击右上角加号新增门店");
                }
                else
                {
                    emptyView.setVisibility(View.GONE);
                }
                if (ManageStoreListActivity.this.storeManagerAdapter != null)
                {
                    ManageStoreListActivity.this.storeManagerAdapter.notifyDataSetChanged();
                }
                else
                {
                    ManageStoreListActivity.this.storeManagerAdapter = new StoreManageListAdapter(ManageStoreListActivity.this, ManageStoreListActivity.this.storeListArry);
                    ManageStoreListActivity.this.mListview.setAdapter(ManageStoreListActivity.this.storeManagerAdapter);
                }
            }
        });
    }

    private void setListener()
    {
        //return
        rl_return.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        //点击跳转
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Normal mode keeps the store, shows the loading dialog and requests camera roles;
                // CallBackApiAnyObj finishes the step.
                if (type == ManageStoreType.Normal)
                {
                    ManageStoreObj storeObj = (ManageStoreObj) parent.getItemAtPosition(position);
                    ManageStoreListActivity.this.storeObj = storeObj;
                    RoundProcessDialog.showLoading(ManageStoreListActivity.this);
                    new ManageStoreBusiness(ManageStoreListActivity.this).getCameraRoles(null, storeObj.getStore_id());
                }
                else if (type == ManageStoreType.SalesRegion)
                {
                    ManageStoreObj storeObj = (ManageStoreObj) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.putExtra("ManageStoreObj", storeObj);
                    // The picked store goes back under "ManageStoreObj" with result code 200, not
                    // RESULT_OK (-1), so the caller must check for 200.
                    setResult(200, intent);
                    onBackPressed();
                }
            }
        });
        //添加
        addStore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //判断门店数量
                getLicenses();
            }
        });
        //搜索
        search.getEditor().addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

                if (storeManagerAdapter != null)
                {
                    // Filtering is delegated to the adapter's Filter; before the first load the
                    // adapter is null and typing has no effect.
                    storeManagerAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout()
        {
            @Override
            public void OnCancel()
            {
                initData(null);


            }
        });
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type)
    {
        // Dismisses the loading dialog that getLicenses shows before deciding what to open.
        RoundProcessDialog.dismissLoading();
        if (result)
        {
            Intent intent = new Intent(ManageStoreListActivity.this, ManageAddStoreActivity.class);
            // Request code 1 identifies the add-store screen among this activity's launches.
            startActivityForResult(intent, 1);
        }
        else
        {
            // On failure the message text is shown in a dialog with a single confirm button that
            // only closes it.
            final RemindDialag dialag = new RemindDialag(ManageStoreListActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type)
    {
        RoundProcessDialog.dismissLoading();
        // Only "getCameraRoles" is handled; obj is cast to RolesObj, and any other type just
        // dismisses the loading dialog.
        if (type.equals("getCameraRoles"))
        {
            Intent intent = new Intent(this, ManageEditStoreActivity.class);
            intent.putExtra("storeObj", storeObj);
            intent.putExtra("roles", ((RolesObj) obj).getRole());
            // Request code 2 identifies the edit-store screen, opened with the remembered store
            // and its roles.
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }


    private void getLicenses()
    {
        // The loading dialog is shown only when a request is actually sent; offline, only a toast
        // appears.
        if (NetWork.isNetworkAvailable(this))
        {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).getLicenses();
        }
        else
        {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }



    private void getStoreList()
    {
        if (NetWork.isNetworkAvailable(this))
        {
            // No loading dialog here; the pull layout's indicator shows progress until the handler
            // ends it.
            new ManageStoreBusiness(this).getStoreList(handler);
        }
        else
        {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Ends the refresh even when offline so the pull indicator does not stay active with
            // nothing loading.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void onLetterSelected(String letter)
    {
        // Selecting a letter scrolls the list and shows that letter large in mTip; changes update
        // it, and release hides it.
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter)
    {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter)
    {
        mTip.setVisibility(View.GONE);
    }

    //listview定位
    private void setListviewPosition(String letter)
    {
        if (storeManagerAdapter != null)
        {
            // getFirstLetterPosition gives -1 when no row has that letter: choosing "Q" with no Q
            // stores leaves the scroll position unchanged.
            int position = storeManagerAdapter.getFirstLetterPosition(letter);
            if (position != -1)
            {
                mListview.setSelection(position);
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if (Receiver != null)
        {
            // Pairs with registerReceiver in setReceiver.
            unregisterReceiver(Receiver);
        }
    }



}
