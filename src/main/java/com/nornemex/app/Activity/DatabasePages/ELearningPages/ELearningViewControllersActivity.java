/*
 * Shows a grid of e-learning library folders loaded from the local database and keeps it in step
 * with the server through pull-to-refresh. onCreate wires the views and listeners and then starts
 * an automatic refresh. The refresh listener either calls the course-list API with handler or
 * posts a what 1 message itself, and handler then reloads the grid through initData and ends the
 * refresh as succeeded. Typing in the search bar rebuilds the grid with the typed text as filter,
 * and tapping a cell opens ELearningCourseActivity with the chosen object. onDestroy stops the
 * image loader of the current adapter.
 */
package com.nornemex.app.Activity.DatabasePages.ELearningPages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ElearningObjManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ElearningGridViewAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshGridView;

import java.util.ArrayList;

public class ELearningViewControllersActivity extends Activity {

    private PullRefreshLayout refresh;
    private RefreshGridView elearningDataList;
    private SearchBarLayout search;
    /**
     * Holds the adapter built by the latest initData call, so onDestroy can stop its image loader.
     */
    private ElearningGridViewAdapter elearningAdapter;
    /**
     * True until the first refresh runs; only that first online refresh consults the sync log, and
     * every later online refresh calls the API directly.
     */
    private boolean isFirst=true;
    private LinearLayout linearLayoutParent;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e_learning_view_controllers);
        setView();
        // Listeners are registered before getProjectData so the automatic refresh finds the
        // refresh listener in place.
        setListener();
        getProjectData();
    }

    public void getProjectData(){
        // Starting the refresh drives onRefresh, which performs the first data load.
        refresh.autoRefresh();//自动刷新
    }

    private void getLibraryCourseList(){
        // Results come back as messages to handler, which reloads the grid on a message whose what
        // is 1.
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        dsb.GetLibraryCourseListApi(handler);
    }
    private void initData(String seachText) {
        // Reads the folders from the local database for the given search text, which is null when
        // the search box is empty, and the first argument is always an empty string here; a new
        // adapter replaces the previous one on the grid.
        ElearningObjManager fm = new ElearningObjManager(this);
        ArrayList<ElearningObj> projectFolderArry = fm.getFoldersByElearning("", seachText);
        elearningAdapter = new ElearningGridViewAdapter(this,projectFolderArry,elearningDataList);;
        elearningDataList.setAdapter(elearningAdapter);
    }

    private void setView() {
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        elearningDataList = (RefreshGridView) findViewById(R.id.gridview);
        elearningDataList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //平板设置3列
        boolean isTablet = ProjectUtil.isTablet(this);
        if (isTablet == true){
            elearningDataList.setNumColumns(3);
        }
        search = (SearchBarLayout)findViewById(R.id.search);
        // getParent() is the hosting activity, so this lookup needs the activity to be embedded in
        // a parent whose layout contains R.id.linearLayout.
        linearLayoutParent = (LinearLayout) getParent().findViewById(R.id.linearLayout);
    }

    private void setListener(){
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(ELearningViewControllersActivity.this)) {
                    if (isFirst) {
                        DatabaseManager dm = new DatabaseManager(ELearningViewControllersActivity.this);
                        // The sync-log entry for getLibraryCourseList, checked with isGetData,
                        // decides whether the first refresh goes to the server or only shows local
                        // rows.
                        api_sync_log aslObj = new Sync_log(ELearningViewControllersActivity.this).getDatabaseApiObj("getLibraryCourseList","");
                        if (dm.isGetData(aslObj)) {
                            getLibraryCourseList();
                        } else {
                            // Sending what 1 directly skips the network call: handler loads local
                            // data and ends the refresh as succeeded.
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        isFirst = false;
                    } else {
                        getLibraryCourseList();
                    }
                } else {
                    // Offline, the same what 1 message still loads local data, so the refresh ends
                    // as succeeded here too, after the toast.
                    Toast.makeText(ELearningViewControllersActivity.this, "请检查网络后重试",Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });

        elearningDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter supplies the ElearningObj for the tapped cell, passed on
                // under the key "elearningObj".
                ElearningObj elearningObj = (ElearningObj) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("elearningObj", elearningObj);
                intent.setClass(ELearningViewControllersActivity.this, ELearningCourseActivity.class);
                // A negative request code means no result is delivered back to this activity.
                startActivityForResult(intent,-1);
            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every text change rebuilds the adapter from the database; an empty box passes
                // null instead of an empty string.
                if (String.valueOf(s)!=null && !String.valueOf(s).equals("")){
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists only once initData has run; its image loader thread is stopped and
        // its cache cleared, then the grid is detached from it.
        if(elearningAdapter != null) {
            elearningAdapter.imageLoader.stopThread();
            elearningAdapter.imageLoader.clearCache();
            elearningDataList.setAdapter(null);
        }
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread; messages after destroy are dropped and codes other than 1 are ignored.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()){
                switch (msg.what){
                    case 1:
                        initData(null);
                        RefreshFinish(refresh,true);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /** 停止刷新
     *  isSuccess true 成功 / false 失败
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess){

        // A null layout is skipped; the status values come from PullToRefreshLayout's SUCCEED and
        // FAIL constants.
        if (pullToRefreshLayout != null){
            // Posted to the UI thread so it can be called from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess){
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }else{
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                }
            });
        }
    }
}
