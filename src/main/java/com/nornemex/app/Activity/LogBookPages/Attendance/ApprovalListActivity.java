/*
 * Shows one store's approval requests for a chosen month in a pull-to-refresh list, and opens a
 * detail screen for the tapped request. onCreate binds views, reads the store passed in the
 * intent, sets the current month and starts a refresh. The pull listener sets the page index and
 * refresh type, getApprovalList sends the request through LogbookScheduleBusiness, and
 * CallBackApiAnyObj closes the spinner and hands the rows to setAdapter. The fields limit,
 * refreshType, dateStr and notesArry are shared by these steps: a refresh resets limit to 0 before
 * the request, and setAdapter reads limit to decide whether to replace or append rows.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.LogStaffSchedulingAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullRefresh; //自定义下拉刷新View,它包含下面的View
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_date)
    TextView tv_date;
    private ListView approvalList;
    private StoreObj storeObj;
    private String dateStr;
    private ArrayList<NotesInfoObj> notesArry;
    private LogStaffSchedulingAdapter adapter;
    /**
     * Zero-based page index sent as text with each request; 0 means the shown rows are replaced,
     * any higher value means they are appended.
     */
    private int limit = 0;//页面，用于分页加载
    /**
     * "down" marks a full refresh and "up" a load-more; the callback reads it to pick which
     * spinner to close, and getApprovalList reads it to undo a page step.
     */
    private String refreshType = "down"; //刷新类型


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_approval_list);
        ButterKnife.bind(this);
        // setView must run before setListener, because it assigns approvalList, on which
        // setListener sets the item click listener; getData must run before initData, which reads
        // storeObj.
        setView();
        setListener();
        getData();
        initData();
    }

    private void getData() {
        // The caller must pass a StoreObj under "store", since initData and every request call
        // getStore() on it.
        storeObj = (StoreObj) getIntent().getSerializableExtra("store");
    }

    private void setView() {
        pullRefresh.setOnPullListener(new MyPullListener());
        // The ListView is not a bound field; it is the pull layout's inner view, so it is taken
        // from getPullableView.
        approvalList = (ListView) pullRefresh.getPullableView();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回上个月
                dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                pullRefresh.autoRefresh();
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回下个月
                dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                pullRefresh.autoRefresh();
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
            }
        });

        //根据不同选择跳转不同页面
        approvalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Each known application type opens its own detail screen, passing the store and
                // the tapped note; request code 1 lets onActivityResult reload the list. A type
                // not listed matches no case and nothing opens.
                final NotesInfoObj notesInfoObj = (NotesInfoObj) parent.getItemAtPosition(position);
                Intent intent;
                switch (notesInfoObj.getApplication_type()) {
                    case "LEAVE":
                        intent = new Intent(ApprovalListActivity.this, VacationRequestActivity.class);
                        intent.putExtra("StoreObj", storeObj.getStore());
                        intent.putExtra("NotesInfoObj", notesInfoObj);
                        startActivityForResult(intent, 1);
                        break;
                    case "OT":
                        intent = new Intent(ApprovalListActivity.this, OvertimeRecordsActivity.class);
                        intent.putExtra("StoreObj", storeObj.getStore());
                        intent.putExtra("NotesInfoObj", notesInfoObj);
                        startActivityForResult(intent, 1);
                        break;
                    case "OFF":
                        intent = new Intent(ApprovalListActivity.this, LeaveRecordActivity.class);
                        intent.putExtra("StoreObj", storeObj.getStore());
                        intent.putExtra("NotesInfoObj", notesInfoObj);
                        startActivityForResult(intent, 1);
                        break;
                    case "CHANGE":
                        intent = new Intent(ApprovalListActivity.this, ShiftApplicationActivity.class);
                        intent.putExtra("StoreObj", storeObj.getStore());
                        intent.putExtra("NotesInfoObj", notesInfoObj);
                        startActivityForResult(intent, 1);
                        break;
                    case "RETROACTIVE":
                        intent = new Intent(ApprovalListActivity.this, RetroactiveApplicationActivity.class);
                        intent.putExtra("StoreObj", storeObj.getStore());
                        intent.putExtra("NotesInfoObj", notesInfoObj);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });

    }

    //下拉刷新
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh always restarts at page 0, so setAdapter clears the old rows when the
            // response arrives.
            limit = 0;
            refreshType = "down";
            getApprovalList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshType = "up";
            // More is requested only when the list already holds full pages of 20 rows: with limit
            // 0 and 20 rows, 20 >= 20, so limit becomes 1 and page 1 is requested; with 15 rows,
            // or no list yet, the spinner is just closed.
            if (notesArry != null && notesArry.size() >= ((limit + 1) * 20)) {
                limit++;
                getApprovalList();
            } else {
                pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }


    /**
     * 初始化
     */
    private void initData() {
        storeName.setText(storeObj.getStore().store_name);
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
        pullRefresh.autoRefresh();
    }


    /**
     * 返回
     *
     * @param result
     * @param messageResult
     * @param type          任何类型响应，只关注带数据的这一板

     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Returns early when pullRefresh is null, as it is after the binding's unbind, so a late
        // response does not touch cleared views.
        if (pullRefresh == null || refreshType == null) {
            return;
        }
        // The spinner that matches the request is closed first, whether the request succeeded or
        // failed.
        if (refreshType.equals("up")) {
            pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        } else {
            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if (result) {
            // Only the "getApprovalList" response is handled and other types are ignored; on
            // failure the returned message is shown as a toast.
            switch (type) {
                case "getApprovalList":
                    setAdapter((List<NotesInfoObj>) obj);
                    break;
            }
        } else {
            remind(messageResult);
        }
    }


    /**
     * 列表内容
     *
     * @param arry
     */
    private void setAdapter(List<NotesInfoObj> arry) {
        if (notesArry == null) {
            notesArry = new ArrayList<>();
        }
        // Page 0 replaces the list; any later page appends. For example, after a load-more with
        // limit 1, the new rows follow the rows already shown.
        if (limit == 0) {
            notesArry.clear();
        }
        notesArry.addAll(arry);

        // The adapter keeps the same notesArry list, so after the first load it is only notified
        // of changes instead of being recreated.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LogStaffSchedulingAdapter(this, notesArry);
            approvalList.setAdapter(adapter);
        }

    }


    private void remind(String messageResult) {
        Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
    }


    /**
     * 获取审批列表
     */
    private void getApprovalList() {
        // The network helper returns the text "null" when there is no connection; then no request
        // is made, so the spinner is closed here and a load-more page step is undone.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
            // Sends the store id, the month in yyyy-MM form and the page index as text; the
            // response is handled in CallBackApiAnyObj under type "getApprovalList".
            logbookScheduleBusiness.getApprovalList(storeObj.getStore().store_id, dateStr, String.valueOf(limit));
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            if (refreshType.equals("up")) {
                limit--;
                pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }


    /**
     * 回调执行，刷新列表
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only request code 1 with RESULT_OK reloads the list; any other result leaves the
                // rows as they are.
                if (resultCode == RESULT_OK) {
                    pullRefresh.autoRefresh();
                }
                break;
        }
    }



    @Override
    public void onBackPressed() {
        // finish runs after the default back handling, then JumpAnimation.DynamicBack runs, the
        // counterpart of JumpAnimation.Dynamic in onCreate.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
