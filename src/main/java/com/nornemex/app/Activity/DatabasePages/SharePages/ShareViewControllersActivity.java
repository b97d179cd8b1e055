/*
 * Shows the shared folders of the user's organisation unit in two lists: public company folders
 * and protected department folders. Loading starts from the pull-to-refresh layout, whose listener
 * calls the share-list API or goes straight to local data. Every path ends in message 1 on the
 * handler, which rebuilds both lists from the local database and closes the refresh indicator. The
 * search box reruns the same local query with the typed text. Tapping a folder opens
 * ShareFileActivity with that folder and its category.
 */
package com.nornemex.app.Activity.DatabasePages.SharePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ShareCompanyAdapter;
import com.nornemex.app.Tools.Adapter.ShareDepartmentAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class ShareViewControllersActivity extends MainBaseActivity {

    private NoScrollListview companyList;
    private NoScrollListview departmentList;
    private LinearLayout linearLayoutParent;
    private SearchBarLayout search;
    private PullRefreshLayout refresh;
    private ArrayList<FolderAndFileObj> allCompany;
    private ArrayList<FolderAndFileObj> departmentArray;
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_view_controllers);
        setView();
        setListener();
        getShareData();
    }

    private void setView(){
        companyList = (NoScrollListview)findViewById(R.id.lv_companyData);
        departmentList = (NoScrollListview)findViewById(R.id.lv_departmentData);
        // The layout is looked up in the parent activity's views, so this activity has to run
        // embedded in another activity; otherwise getParent() is null and this line throws.
        linearLayoutParent = (LinearLayout) getParent().findViewById(R.id.linearLayout);
        search = (SearchBarLayout) findViewById(R.id.search);
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
    }

    private void getShareData(){
        // Loading goes through the refresh layout rather than straight to the data, so the
        // listener registered in setListener must already be in place, as the order in onCreate
        // ensures.
        refresh.autoRefresh();
    }

    private void getLibraryShareList(){
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // The handler is handed to the business call; the handler's case 1 is what reloads the
        // lists.
        dsb.GetLibraryShareListApi(handler);
    }


    /**
     * 显示数据
     */
    private void initData(String searchText){
        // Both queries use the same organisation unit id and search text. They differ only in the
        // boolean flag and the category: false with "PUBLIC" feeds the company list, true with
        // "PROTECT" feeds the department list. Each call builds new adapters, replacing the old
        // ones outright.
        DatabaseManager dm = new DatabaseManager(this);
        allCompany = dm.getShareFolder(CodeManager.userStaffOBJ(this).ou_id,null,false,"PUBLIC",searchText);
        ShareCompanyAdapter companyAdapter = new ShareCompanyAdapter(this,allCompany);
        companyList.setAdapter(companyAdapter);

        departmentArray = dm.getShareFolder(CodeManager.userStaffOBJ(this).ou_id,null,true,"PROTECT",searchText);
        ShareDepartmentAdapter departmentAdapter = new ShareDepartmentAdapter(this,departmentArray);
        departmentList.setAdapter(departmentAdapter);
    }


    /**
     * 设置监听器
     */
    private void setListener(){

        //刷新
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {
                // When offline, a toast is shown but message 1 is still sent, so the locally
                // stored folders are listed and the refresh indicator is closed.
                if (NetWork.isNetworkAvailable(ShareViewControllersActivity.this)) {
                    // Only the first refresh asks the sync log whether getLibraryShareList needs
                    // fetching. If isGetData says no, local data is shown straight away without a
                    // network call. isFirst is cleared either way, so every later pull calls the
                    // API.
                    if (isFirst) {
                        DatabaseManager dm = new DatabaseManager(ShareViewControllersActivity.this);
                        api_sync_log aslObj = new Sync_log(ShareViewControllersActivity.this).getDatabaseApiObj("getLibraryShareList", "");
                        if(dm.isGetData(aslObj)){
                            getLibraryShareList();
                        }else{
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        isFirst = false;
                    }else{
                        getLibraryShareList();
                    }
                }else{
                    Toast.makeText(ShareViewControllersActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }

            }
        });


        companyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FolderAndFileObj Obj = (FolderAndFileObj)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("FolderAndFileObj",Obj);
                intent.putExtra("category","PUBLIC");
                intent.setClass(ShareViewControllersActivity.this,ShareFileActivity.class);
                // A negative request code means no result is delivered back to onActivityResult,
                // so this behaves like a plain start.
                startActivityForResult(intent,-1);

            }
        });

        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FolderAndFileObj Obj = (FolderAndFileObj)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("FolderAndFileObj",Obj);
                intent.putExtra("category","PROTECT");
                intent.setClass(ShareViewControllersActivity.this,ShareFileActivity.class);
                startActivityForResult(intent,-1);
            }
        });

        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.valueOf never returns null here, so only the empty check decides.
                // Clearing the box passes null instead of an empty string.
                if(String.valueOf(s) != null && !String.valueOf(s).equals("")){
                    initData(String.valueOf(s));
                }else{
                    initData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
            }
        });
    }

    /**
     * Message 1 is the single completion signal for every refresh path. The isDestroyed check
     * keeps it from touching views after the activity is gone.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if(!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        initData(null);
                        RefreshFinish(refresh,true);
                        break;

                }
            }
        }

    };

    /**
     * 刷新完成
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess){

        // The finish call is posted to the UI thread, so this can be invoked from any thread. A
        // null layout makes it a no-op. The result constants come from PullToRefreshLayout, not
        // from the PullRefreshLayout type of the argument.
        if(pullToRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isSuccess){
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }else{
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }
}
