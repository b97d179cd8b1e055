/*
 * Lists the stream records of one e-learning course, read from the local database, and refreshes
 * them from the server with pull-to-refresh. The course arrives as an ElearningObj extra under the
 * key "ElearningObj", and only when it is present does onCreate start an automatic refresh.
 * Online, a refresh calls the click-stream API with handler, and a what 1 message then reloads the
 * list through initData and ends the refresh as succeeded; offline, local rows are shown and the
 * refresh ends as failed. Both the back button and the return layout finish the activity with
 * RESULT_OK.
 */
package com.nornemex.app.Activity.DatabasePages.ELearningPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.StreamObjManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ElearningLengthAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;

public class ElearningLengthActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private PullRefreshLayout refresh;
    private RefreshListView lengthListviw;
    /**
     * Course passed in by the caller; initData reads its file id and course id, so it must be
     * non-null before any reload.
     */
    private ElearningObj Obj;
    /**
     * Cleared by the first online refresh; the refresh makes the same API call either way.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_length);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // Runs after setListener so the automatic refresh it may start finds the listener in
        // place.
        dataProcessing();
    }

    /**
     * 页面控件声明
     */
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        lengthListviw = (RefreshListView) findViewById(R.id.lv_length);
    }

    /**
     * 数据处理
     */
    private void dataProcessing() {
        Obj = (ElearningObj) getIntent().getSerializableExtra("ElearningObj");
        // Without the extra no refresh starts and the list stays empty.
        if (Obj != null){
            refresh.autoRefresh();
        }

    }

    /**
     * 获取本地数据库中的课程信息
     * @param seachText
     */
    private void initData(String seachText) {
        StreamObjManager som = new StreamObjManager(this);
        // Queries by the course's file id and course id plus the search text, which is null in
        // every call from this activity, and installs a new adapter on each call.
        ArrayList<StreamObj> folderArry = som.getFolder(Obj.file.file_id,Obj.folder.course_id,seachText);
        ElearningLengthAdapter lengthAdapter = new ElearningLengthAdapter(this,folderArry);
        lengthListviw.setAdapter(lengthAdapter);
    }

    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(ElearningLengthActivity.this)) {
                    if (isFirst) {
                        getClickStream();
                        isFirst = false;
                    } else {
                        getClickStream();
                    }
                } else {
                    // With no network the cached rows are still shown and the refresh is finished
                    // as failed.
                    initData(null);
                    RefreshFinish(refresh,false);
                    Toast.makeText(ElearningLengthActivity.this, "请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The return button goes through onBackPressed so it also sets the result and
                // plays the back transition.
                onBackPressed();
            }
        });
    }
    /**
     * 获取点击流列表
     */
    private void getClickStream() {
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
        // Requests the click stream from the server; handler reloads the list and ends the refresh
        // on a message whose what is 1.
        dsb.GetClickStreamApi(handler);
    }
    /**
     * Bound to the main looper because the activity is built on the main thread; messages after
     * destroy are dropped and codes other than 1 are ignored.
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

        // A null layout is skipped; the status values come from PullToRefreshLayout's constants.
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

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The empty intent carries no data.
        setResult(RESULT_OK,intent);
        this.finish();
        // The back transition is played after finish has been called.
        JumpAnimation.DynamicBack(this);
    }
}
