/*
 * Lists project folders from the local database, refreshes them through a server sync on pull,
 * filters them with a search box and opens a project's file list on tap. Loading goes through the
 * pull layout: onCreate calls autoRefresh, and the OnRefreshListener either calls the sync API,
 * handing it the handler, or posts a message of what 1 directly. On what 1 the handler reloads the
 * list through initData and closes the refresh as succeeded. The isFirst flag limits the sync-log
 * check to the first online refresh; later online refreshes always call the API.
 */
package com.nornemex.app.Activity.DatabasePages.ProjectPages;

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
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectFolderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DatabaseProjectAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;

/**
 * 项目管理
 *
 */

public class ProjectViewControllersActivity extends MainBaseActivity {
    private RefreshListView projectDataList;
    private PullRefreshLayout refresh ;
    private SearchBarLayout search;
    /**
     * Stays true through offline refreshes, so the sync-log check still happens on the first
     * refresh that finds a network.
     */
    private boolean isFirst = true;
    private LinearLayout linearLayoutParent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_view_controllers);
        setView();
        setListener();
        // setListener has already registered the refresh listener by now, so the refresh started
        // here reaches it.
        getProjectData();
    }

    public void getProjectData(){
        refresh.autoRefresh();
    }

    private void getLibraryProjectList(){
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // The handler is passed so the sync call can report back on the UI thread; what 1 is the
        // only value the handler acts on.
        dsb.GetLibraryProjectListApi(handler);
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message can arrive after the activity is destroyed, for example when a sync ends
            // after the user has left; it is dropped then so no view of a finished activity is
            // touched.
            if(!isDestroyed()){
                switch (msg.what) {
                    case 1:
                        initData(null);
                        // Every path that reaches here, the offline one included, closes the
                        // refresh as succeeded.
                        RefreshFinish(refresh, true);
                        break;
                    default:
                        break;
                }
            }
        }
    };


    private void initData(String seachText){
        DatabaseManager dm = new DatabaseManager(this);
       final ArrayList<ProjectFolderObj>  projectFolderArry = dm.getProjectFolder(seachText);
        // A new adapter replaces the old one on every call instead of updating its rows.
        final DatabaseProjectAdapter projectAdapter = new DatabaseProjectAdapter(this, projectFolderArry);
        projectDataList.setAdapter(projectAdapter);
    }

    private void setView(){
        // Looked up through getParent(), so this view comes from the enclosing activity's layout,
        // not from this one's.
        linearLayoutParent = (LinearLayout)getParent().findViewById(R.id.linearLayout);
        projectDataList = (RefreshListView)findViewById(R.id.lv_projectDataList);
        refresh = (PullRefreshLayout)findViewById(R.id.refresh_view);
        search = (SearchBarLayout)findViewById(R.id.search);
    }

    private void setListener() {
        //下拉刷新
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {

                //判断网络
                if (NetWork.isNetworkAvailable(ProjectViewControllersActivity.this)) {
                    if(isFirst){
                        DatabaseManager dm  = new DatabaseManager(ProjectViewControllersActivity.this);
                        api_sync_log aslObj = new Sync_log(ProjectViewControllersActivity.this).getDatabaseApiObj("getLibraryProjectList","");
                        // A true result calls the API; a false one shows the stored rows through
                        // the same what-1 message the handler uses after a sync.
                        if (dm.isGetData(aslObj)) {
                            //需要请求接口
                            getLibraryProjectList();
                        } else {
                            //数据库中读取内容
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        isFirst = false;
                    }else {
                        getLibraryProjectList();

                    }
                }else{
                    Toast.makeText(ProjectViewControllersActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                    // Offline, the toast is shown and the list is still reloaded from local data,
                    // then the refresh is closed.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });

        projectDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProjectFolderObj  projeptObj = (ProjectFolderObj)parent.getItemAtPosition(position);
                Intent intent = new Intent();
                // Both extras are read back by DatabaseProjectFileActivity in its setView, which
                // fills the title and the query id from them.
                intent.putExtra("project_id", projeptObj.projectObj.project_id);
                intent.putExtra("project_name", projeptObj.projectObj.project_name);
                intent.setClass(ProjectViewControllersActivity.this,DatabaseProjectFileActivity.class);
                // A request code of -1 opens the file list without asking for a result.
                startActivityForResult(intent,-1);
            }
        });

        //项目搜索
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke runs a new local query with the typed text; an emptied box
                // queries with null, as the first load and the cancel action do.
                if(String.valueOf(s)!=null &&!String.valueOf(s).equals("")){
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
                initData(null);
            }
        });

    }

    /**
     * Ends the refresh as SUCCEED or FAIL; posting to the UI thread lets this be called from any
     * thread.
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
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
