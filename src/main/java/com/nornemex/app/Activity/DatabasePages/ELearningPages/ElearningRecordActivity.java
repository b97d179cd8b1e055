/*
 * Shows the record list for one e-learning course, read from the local database, and refreshes it
 * from the server with pull-to-refresh. dataProcessing reads the course from the "ElearningObj"
 * extra and starts an automatic refresh only when it is present. Each online refresh calls the
 * click-stream API with handler, whose what 1 message reloads the list and ends the refresh as
 * succeeded; offline, local rows are shown and the refresh ends as failed. Leaving by back or by
 * the return layout finishes with RESULT_OK.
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

public class ElearningRecordActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private PullRefreshLayout refresh;
    private RefreshListView recordListview;
    /**
     * Set from the intent; initData reads its file and folder ids, so every reload needs it
     * non-null.
     */
    private ElearningObj Obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_record);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // Called last so the refresh listener exists before any automatic refresh.
        dataProcessing();
    }

    /**
     * 页面控件声明
     */
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        recordListview = (RefreshListView) findViewById(R.id.lv_record);

    }

    /**
     * 数据处理
     */
    private void dataProcessing() {
        Obj = (ElearningObj) getIntent().getSerializableExtra("ElearningObj");
        // A missing extra leaves the list empty because no refresh starts.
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
        // Queries by file id, course id and search text, which is null in every call here; each
        // call installs a new ElearningLengthAdapter on the record list.
        ArrayList<StreamObj> folderArry = som.getFolder(Obj.file.file_id,Obj.folder.course_id,seachText);
        ElearningLengthAdapter lengthAdapter = new ElearningLengthAdapter(this,folderArry);
        recordListview.setAdapter(lengthAdapter);
    }


    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                if (NetWork.isNetworkAvailable(ElearningRecordActivity.this)) {
                    // There is no first-refresh flag here, so every online refresh goes to the
                    // server.
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(ElearningRecordActivity.this);
                    dsb.GetClickStreamApi(handler);
                } else {
                    // Offline, cached rows are shown and the refresh is finished as failed.
                    initData(null);
                    // Ends the layout handed to the listener rather than the refresh field.
                    RefreshFinish(pullToRefreshLayout,false);

                    Toast.makeText(ElearningRecordActivity.this, "请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Bound to the main looper since the activity is built on the main thread; it drops messages
     * after destroy and acts only on what 1.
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

        // Posted to the UI thread so it can be called from any thread.
        if (pullToRefreshLayout != null){
            // The status values come from PullToRefreshLayout's SUCCEED and FAIL constants.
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
        // RESULT_OK is returned with an intent that holds no extras.
        setResult(RESULT_OK,intent);
        this.finish();
        // The back transition is played after finish has been called.
        JumpAnimation.DynamicBack(this);
    }

}
