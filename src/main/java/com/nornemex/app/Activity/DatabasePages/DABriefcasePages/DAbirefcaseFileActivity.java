/*
 * Shows the contents of one briefcase folder, given by the "library_catalog" extra, and scopes
 * every query, sync log lookup and catalog request to that folder's catalog_id. Creating the
 * screen starts a refresh at once. The first online refresh fetches only when the sync log says a
 * fetch is due; every later online refresh fetches unconditionally. Message 1 on the handler
 * rebuilds the list from the database. Tapping a subfolder stacks another instance of this same
 * screen. Leaving the screen, by the back key or the return button, sets RESULT_OK and plays a
 * back animation.
 */
package com.nornemex.app.Activity.DatabasePages.DABriefcasePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessObject.BriefcaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.library_catalog;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DABriefcaseAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;

public class DAbirefcaseFileActivity extends MainBaseActivity {
    private RefreshListView fileDataList;
    /**
     * Filled in by setView from the intent extra and used by the sync log lookup, the catalog
     * request and every database query.
     */
    private String catalog_id;
    private RelativeLayout back;
    private PullRefreshLayout refresh;
    private SearchBarLayout search;
    private LinearLayout ll_birefcase;
    /**
     * Stays true until the first refresh made with a network. Example: if the first pull happens
     * offline, the flag is still true, so the next online pull consults the sync log instead of
     * fetching straight away.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dabirefcase_file);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // Called after setListener, so the refresh listener registered there is in place when the
        // automatic refresh runs.
        getData();

    }

    private void getData() {
        refresh.autoRefresh();
    }

    private void getCatalogList() {
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // Sends this folder's id, so the request is scoped to this catalog; the handler is passed
        // so the request can report back.
        dsb.GetCatalogListApi(catalog_id,handler);
    }

    private void setView() {
        // The extra must be present and must be a library_catalog; if it is absent, catalogObj is
        // null and the next line throws.
        library_catalog catalogObj = (library_catalog) getIntent().getSerializableExtra("library_catalog");
        catalog_id = catalogObj.catalog_id;
        String title = catalogObj.title;
        back = (RelativeLayout) findViewById(R.id.rl_return);
        TextView fileName = (TextView) findViewById(R.id.tv_fileName);
        fileName.setText(title);
        fileDataList = (RefreshListView) findViewById(R.id.lv_DAFileList);
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        search = (SearchBarLayout) findViewById(R.id.search);
        ll_birefcase = (LinearLayout) findViewById(R.id.ll_birefcase);

    }

    /**
     * Like the top-level screen, only message 1 is handled: it reloads the rows and marks the
     * refresh as a success, and it is skipped once the activity has been destroyed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!DAbirefcaseFileActivity.this.isDestroyed()) {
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
     * Builds a new adapter on every call rather than refreshing an existing one, and this screen
     * has no empty-view handling.
     */
    private void initData(String seachText) {
        DatabaseManager dm = new DatabaseManager(this);
        ArrayList<BriefcaseObj> projectFolderArry = dm.getDABirefcaseByParameter(catalog_id, seachText);
        DABriefcaseAdapter daBriefcaseAdapter = new DABriefcaseAdapter(DAbirefcaseFileActivity.this, projectFolderArry);
        fileDataList.setAdapter(daBriefcaseAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(DAbirefcaseFileActivity.this)) {
                    // The sync log key is "getCatalogList" plus this folder's id, so each folder
                    // tracks its own fetch state apart from the top level and from other folders.
                    if (isFirst) {
                        DatabaseManager dm = new DatabaseManager(DAbirefcaseFileActivity.this);
                        Sync_log bl = new Sync_log(DAbirefcaseFileActivity.this);
                        api_sync_log aslObj = bl.getDatabaseApiObj("getCatalogList", catalog_id);
                        boolean isReloadD = dm.isGetData(aslObj);//检查是否需要getCatalogList
                        if (isReloadD) {
                            getCatalogList();
                        } else {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                        // Cleared only on the network path, so a failed offline refresh does not
                        // use up the one sync-log check.
                        isFirst = false;
                    } else {
                        // After the first refresh, every pull goes to the server no matter what
                        // the sync log says.
                        getCatalogList();
                    }
                } else {
                    // Without a network, message 1 is still posted so the spinner stops and the
                    // cached rows are shown.
                    Toast.makeText(DAbirefcaseFileActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });
        fileDataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                BriefcaseObj obj = (BriefcaseObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent();
                if (obj.type.equals("Folder")) {
                    // A subfolder opens another instance of this same activity, so deeper folders
                    // stack one screen per level.
                    intent.setClass(DAbirefcaseFileActivity.this, DAbirefcaseFileActivity.class);
                    intent.putExtra("library_catalog", obj.folder);
                    startActivityForResult(intent, -1);
                } else if (obj.type.equals("File")) {
                    intent.setClass(DAbirefcaseFileActivity.this, FilePlayerActivity.class);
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
                // Filters on every keystroke within this folder; an empty box shows everything in
                // it.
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
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                initData(null);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Sends the on-screen return button through onBackPressed, so it sets the same
               // result and plays the same animation as the hardware back key.
               onBackPressed();
            }
        });
    }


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

    /**
     * Does not call super. It sets RESULT_OK with an empty Intent, then finishes, then runs the
     * back animation, in that order.
     */
    @Override
    public void onBackPressed() {

    Intent intent = new Intent();
    setResult(RESULT_OK, intent);
    finish();
    JumpAnimation.DynamicBack(this);

    }


}
