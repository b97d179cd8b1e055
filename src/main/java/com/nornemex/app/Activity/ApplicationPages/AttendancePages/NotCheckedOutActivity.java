/*
 * Shows a store's not-checked-out attendance records for one day or one month, fetched in pages
 * into a pull-to-refresh list. The store and starting date come from the launching intent, and the
 * left and right arrows step the date back or forward before refreshing. Pull-down and pull-up
 * requests go through MyPullListener to getAttendanceInfo, which asks LogbookScheduleBusiness for
 * the page numbered by limit. The reply arrives in CallBackApiAnyObj, which closes the spinner for
 * the gesture recorded in refreshType and passes the rows to setAdapter.
 */
package com.nornemex.app.Activity.ApplicationPages.AttendancePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AttendanceDayInfoAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

public class NotCheckedOutActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullRefresh;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    private AttendanceDayInfoAdapter adapter;
    private ListView approvalList;
    /**
     * Rows shown by the adapter; the adapter keeps this same list, so it is cleared and refilled
     * in place rather than replaced.
     */
    private ArrayList<SchedulingObj> notesArry;
    /**
     * dateStr holds the current date as yyyy-MM in month mode or yyyy-MM-dd in day mode, matching
     * the patterns used when stepping it.
     */
    private String dateStr, timeStr;
    private rms_store storeObj;
    /**
     * Zero-based page index sent with each request; pages are taken as 20 rows when deciding
     * whether more can be loaded.
     */
    private int limit = 0;
    /**
     * Either "down" or "up", telling the reply handler whether to finish the refresh or the
     * load-more spinner.
     */
    private String refreshType = "down";
    private boolean isMonth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_checked_out);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);

        // The pull listener and list are wired first, and getData must run before initData because
        // initData reads storeObj and dateStr and starts the first load.
        setView();
        setListener();

        getData();

        initData();
    }

    private void getData() {
        dateStr = getIntent().getStringExtra("time");
        storeObj = (rms_store) getIntent().getSerializableExtra("storeObj");
        // Missing extras leave isMonth false, so the screen defaults to day mode; the caller must
        // supply "storeObj" and "time".
        isMonth = getIntent().getBooleanExtra("isMonth", isMonth);
    }

    private void initData() {
        storeName.setText(storeObj.store_name);
        if(isMonth){
            tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
        } else {
            tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
        }

        pullRefresh.autoRefresh();
    }

    private void setView() {
        pullRefresh.setOnPullListener(new MyPullListener());
        // The layout's pullable child is the ListView that setAdapter fills.
        approvalList = (ListView) pullRefresh.getPullableView();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            limit = 0;
            refreshType = "down";
            getAttendanceInfo();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载操作
            refreshType = "up";
            // More is fetched only when the last page came back full: with 20 rows and limit 0, 20
            // >= 20 so limit becomes 1; with 15 rows, 15 < 20 and the spinner simply closes.
            if (notesArry != null && notesArry.size() >= ((limit + 1) * 20)) {
                limit++;
                getAttendanceInfo();
            } else {
                pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMonth) {
                    // Moves one unit back, keeping the format that matches the current mode, then
                    // relabels and reloads for the new date.
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, -1, "yyyy-MM");
                    tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
                } else {
                    dateStr = GetTimeUtil.dateFormat(5, dateStr, -1, "yyyy-MM-dd");
                    tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
                }
                pullRefresh.autoRefresh();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMonth) {
                    dateStr = GetTimeUtil.dateFormat(2, dateStr, 1, "yyyy-MM");
                    tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
                } else {
                    dateStr = GetTimeUtil.dateFormat(5, dateStr, 1, "yyyy-MM-dd");
                    tv_date.setText(GetTimeUtil.getYearMonthDay(dateStr));
                }
                pullRefresh.autoRefresh();
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The spinner is closed before result is checked, so it stops on failures as well as
        // successes.
        if (pullRefresh != null && refreshType != null) {
            if (refreshType.equals("up")) {
                pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
            if(result){
                // Only replies tagged "getCheckOutList" fill the list; other types are ignored.
                switch (type) {
                    case "getCheckOutList":
                        setAdapter((List<SchedulingObj>)obj);
                        break;
                    default:
                        break;
                }
            } else {
                remind(messageResult);
            }
        }
    }

    private void setAdapter(List<SchedulingObj> arry) {
        if(notesArry == null){
            notesArry = new ArrayList<>();
        }
        // A first page (limit 0) replaces the rows; any later page is appended after them.
        if(limit==0) notesArry.clear();
        notesArry.addAll(arry);
        // The adapter is created once on the first reply and only notified afterwards.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AttendanceDayInfoAdapter(this, notesArry);
            approvalList.setAdapter(adapter);
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
    }

    private void getAttendanceInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // This activity is passed as the CallBackApiAnyObjDelegate, so the reply is handled in
            // CallBackApiAnyObj.
            new LogbookScheduleBusiness(NotCheckedOutActivity.this).getNotCheckOutApprovalList(storeObj.store_id, dateStr, String.valueOf(limit));
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // When offline no request is sent, so the active spinner is closed here to keep the
            // list from staying in its loading state.
            if (refreshType.equals("up")) {
                pullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            } else {
                pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // A RESULT_OK reply to request code 1 reloads the list for the current date.
                switch (requestCode) {
                    case 1:
                        pullRefresh.autoRefresh();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit animation is applied after the activity is finished.
        JumpAnimation.DynamicBack(this);
    }
}
