/*
 * Lists the top level of the briefcase from the local database, filters it as the user types in
 * the search bar, and refreshes it with a pull gesture or an "action.getData" broadcast. A refresh
 * checks the network and the sync log entry for "getCatalogList". If a fetch is due, it passes the
 * handler to the catalog request. Otherwise it posts message 1 itself. Message 1 reloads the rows
 * through initData and ends the refresh animation. Tapping a row opens a folder screen or the file
 * player, depending on the row's type.
 */
package com.nornemex.app.Activity.DatabasePages.DABriefcasePages;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.BriefcaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DABriefcaseAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class DABirefcaseActivity extends MainBaseActivity {

    /**
     * Created on the first initData call and then cleared and refilled in place, so it stays the
     * same instance that was handed to the adapter when the adapter was first built.
     */
    private ArrayList<BriefcaseObj> arry;
    private ListView lv_data;
    /**
     * Shown only while the query returns no rows.
     */
    private View emptyView;
    private TextView tv_prompt;
    private PullRefreshLayout refresh;
    private SearchBarLayout search;
    /**
     * Looked up in the parent activity's layout, so this screen must run with a parent, such as
     * inside an ActivityGroup tab; getParent() returns null otherwise and this line would throw.
     */
    private LinearLayout linearLayoutParent;
    private DABriefcaseAdapter daBriefcaseAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_d_a_portfolio_view_controllers);

        // The views must be bound before the listeners are attached and the first load runs,
        // because both use these fields.
        setView();
        setListener();
        initData(null);
        // After registration, each "action.getData" broadcast starts the same pull-to-refresh flow
        // that a user gesture starts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.getData");
        registerReceiver(Receiver, intentFilter);
    }

    private void setView() {
        lv_data = (ListView) findViewById(R.id.lv_data);
        emptyView = findViewById(R.id.emptyView);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);

        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        search = (SearchBarLayout) findViewById(R.id.search);
        linearLayoutParent = (LinearLayout) getParent().findViewById(R.id.linearLayout);

    }

    /**
     * 网络请求
     */
    private void getCatalogList() {
        // Sends no catalog id at this level, whereas the folder screen sends its own catalog_id;
        // the handler is handed over so the request can report back.
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        dsb.GetCatalogListApi(null, handler);
    }

    /**
     * Created as a field on the UI thread, so its messages run there and may touch views. Only
     * message 1 is handled: it reloads the list and marks the refresh as a success. The destroyed
     * check keeps late messages from updating a screen that has already gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!DABirefcaseActivity.this.isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        initData(null);
                        RefreshFinish(refresh, true);
                        break;
                }
            }
        }
    };
    /**
     * Only the one action in the filter above is registered, so that case is the only one reached.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "action.getData":
                    refresh.autoRefresh();
                    break;
            }
        }
    };

    /**
     * seachText is null when the search box is empty or cancelled; the first query argument is
     * null for this top-level screen and is a catalog id in the folder screen.
     */
    private void initData(String seachText) {

        DatabaseManager dm = new DatabaseManager(this);
        ArrayList<BriefcaseObj> projectFolderArry = dm.getDABirefcaseByParameter(null, seachText);
        if (arry == null) {
            arry = new ArrayList<>();
        } else {
            arry.clear();
        }
        arry.addAll(projectFolderArry);
        // An empty result shows the empty view with the "no files yet" prompt instead of a blank
        // list.
        if (arry.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            tv_prompt.setText("暂无文件");
        } else {
            emptyView.setVisibility(View.GONE);
        }

        // The first call builds and attaches the adapter; every later call only refreshes it,
        // because the list it shows has been refilled in place.
        if (daBriefcaseAdapter == null) {
            daBriefcaseAdapter = new DABriefcaseAdapter(DABirefcaseActivity.this, arry);
            lv_data.setAdapter(daBriefcaseAdapter);
        } else {
            daBriefcaseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {

                // With a network, the sync log record for "getCatalogList" with an empty key
                // decides whether a new fetch is needed. If it is not, message 1 is posted so the
                // cached rows reload and the spinner stops anyway.
                if (NetWork.isNetworkAvailable(DABirefcaseActivity.this)) {
                    DatabaseManager dm = new DatabaseManager(DABirefcaseActivity.this);
                    Sync_log bl = new Sync_log(DABirefcaseActivity.this);
                    api_sync_log aslObj2 = bl.getDatabaseApiObj("getCatalogList", "");
                    boolean isReload = dm.isGetData(aslObj2);//检查是否需要getCatalogList
                    if (isReload) {
                        getCatalogList();
                    } else {
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                } else {
                    // Without a network, a "check the network and retry" toast is shown and
                    // message 1 is still posted, so the spinner ends and the local data is shown.
                    Toast.makeText(DABirefcaseActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BriefcaseObj obj = (BriefcaseObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                // Only the types "Folder" and "File" open a screen; a row of any other type does
                // nothing when tapped.
                if (obj.type.equals("Folder")) {
                    intent.setClass(DABirefcaseActivity.this, DAbirefcaseFileActivity.class);
                    intent.putExtra("library_catalog", obj.folder);
                    // A negative request code makes startActivityForResult behave like
                    // startActivity, so no result comes back here.
                    startActivityForResult(intent, -1);
                } else if (obj.type.equals("File")) {
                    intent.setClass(getApplicationContext(), FilePlayerActivity.class);
                    intent.putExtra("library_file", obj.file);
                    intent.putExtra("status","DA");
                    startActivityForResult(intent, -1);
                }

            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and queries the database again each time; an empty box
                // falls back to the unfiltered list.
                if ((String.valueOf(s) != null) && (!String.valueOf(s).equals(""))) {
                    initData(String.valueOf(s));
                } else {
                    initData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Cancelling the search restores the unfiltered list.
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                initData(null);
            }
        });
    }

    /**
     * Always called with true by the handler here. The work is posted through runOnUiThread so it
     * is safe to call from any thread; a null layout is silently ignored.
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 成功, 1 失败
                    if (isSuccess) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }

    }
}
