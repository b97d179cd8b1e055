/*
 * Shows one store's attendance figures for a chosen month, with the store taken from the
 * "storeObj" intent extra. Every load goes through the pull-to-refresh layout: autoRefresh or a
 * pull calls onRefresh, which calls getAttendanceInfo and asks LogbookScheduleBusiness for the
 * store and month in dateStr. The "getCheckResult" reply arrives in CallBackApiAnyObj, which fills
 * the leave and late counts, the application totals, the row list and the not-checked-out button.
 * The arrow buttons move dateStr one month back or forward and reload. Tapping a row opens
 * AttendanceTodayActivity, and the button opens NotCheckedOutActivity for the whole month.
 */
package com.nornemex.app.Activity.ApplicationPages.AttendancePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultApplicationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultSummaryObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AttendanceStoreInfoAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

public class AttendanceStoreInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.tv_leaveNum)
    AutoSizeTextView leaveNum;
    @BindView(R.id.tv_leaveTime)
    AutoSizeTextView leaveTime;
    @BindView(R.id.tv_lateNum)
    AutoSizeTextView lateNum;
    @BindView(R.id.tv_lateTime)
    AutoSizeTextView lateTime;

    @BindView(R.id.tv_leaveData)
    AutoSizeTextView leaveData;
    @BindView(R.id.tv_otData)
    AutoSizeTextView otData;
    @BindView(R.id.tv_scheduling)
    AutoSizeTextView shiftData;
    @BindView(R.id.tv_absenceData)
    AutoSizeTextView absenceData;
    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullRefresh;
    @BindView(R.id.tv_date)//日期
    TextView tv_date;
    private String dateStr; //传到后台的日期
    private ListView storeInfoList;
    private ArrayList<ResultInfoObj> notesArry;
    private rms_store storeObj;
    private AttendanceStoreInfoAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_attendance_store_info);
        // Binding must happen before setView, because setView and setListener use the bound views.
        ButterKnife.bind(this);
        setView();
        setListener();
        // getData must run before initData, which reads storeObj. autoRefresh runs last and
        // triggers the first load once all views and dateStr are ready.
        getData();
        initData();
        pullRefresh.autoRefresh();
    }
    private void setView(){
        pullRefresh.setOnPullListener(new MyPullListener());
        // The list is the scrollable content inside the refresh layout, so pulling it starts a
        // reload.
        storeInfoList = (ListView) pullRefresh.getPullableView();
    }
    private void getData(){
        storeObj = (rms_store)getIntent().getSerializableExtra("storeObj");
    }

    private void initData(){
        storeName.setText(storeObj.store_name);
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
    }
    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendanceStoreInfoActivity.this.onBackPressed();
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves dateStr one month back in "yyyy-MM" form. The refresh it starts sends the
                // new month, and the label is updated to match.
                dateStr = GetTimeUtil.dateFormat(2,dateStr,-1,"yyyy-MM");
                pullRefresh.autoRefresh();
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));

            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow, but one month forward.
                dateStr = GetTimeUtil.dateFormat(2,dateStr,+1,"yyyy-MM");
                pullRefresh.autoRefresh();
                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
            }
        });
        storeInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row passes its own ResultInfoObj together with the store to the day view.
                ResultInfoObj infoObj = (ResultInfoObj)parent.getItemAtPosition(position);
                Intent intent = new Intent(AttendanceStoreInfoActivity.this,
                        AttendanceTodayActivity.class);
                intent.putExtra("ResultInfoObj",infoObj);
                intent.putExtra("storeObj",storeObj);
                startActivityForResult(intent, 1);
            }
        });
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendanceStoreInfoActivity.this,
                        NotCheckedOutActivity.class);
                intent.putExtra("time",dateStr);
                // isMonth marks this as a request for the whole month in dateStr, not a single
                // day.
                intent.putExtra("isMonth",true);
                intent.putExtra("storeObj",storeObj);
                startActivityForResult(intent, 1);

            }
        });
    }
    private void getAttendanceInfo(){
        // getCurrentNetType reports the text "null" when there is no connection; in that case only
        // a toast is shown and no request is sent.
        if (!NetworkTypeUtils.getCurrentNetType(this)
                .equals("null")) {
            new LogbookScheduleBusiness(this).getCheckResult(storeObj.store_id,dateStr);
        }else{
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (pullRefresh!=null){
            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result){
                switch (type){
                    case "getCheckResult":
                        AttendanceSummaryObj summaryObj = (AttendanceSummaryObj) obj;
                        // A sum of 0 hides the button. Otherwise the count goes in the label, so 3
                        // gives "未签出(3)".
                        if(summaryObj.getSum() == 0){
                            saveData.setVisibility(View.GONE);
                        }else{
                            saveData.setVisibility(View.VISIBLE);
                            saveData.setText("未签出("+String.valueOf(summaryObj.getSum())+")");
                        }

                        setLeaveAndLate(summaryObj.getSummaryObj());
                        setApplication(summaryObj.getApplicationObj());
                        setAdapter(summaryObj.getInfoObj());


                        break;
                }
            }else {
                remind(messageResult);
            }
        }
    }
    private void setLeaveAndLate(ResultSummaryObj summaryObj){
        leaveNum.setText(summaryObj.getLeave());
        leaveTime.setText(summaryObj.getLeave_time());
        lateNum.setText(summaryObj.getLate());
        lateTime.setText(summaryObj.getLate_time());
    }
    private void setApplication(ResultApplicationObj applicationObj){
        leaveData.setText(applicationObj.getLeave_data());
        otData.setText(applicationObj.getOt_data());
        absenceData.setText(applicationObj.getAbsence_data());
        shiftData.setText(applicationObj.getShift_data());
    }
    /**
     * The same notesArry instance is refilled in place, so the adapter built on the first call
     * keeps showing current data after notifyDataSetChanged.
     */
    private void setAdapter(List<ResultInfoObj> arry){
        if (notesArry == null) {
            notesArry = new ArrayList<>();
        } else {
            notesArry.clear();
        }
        notesArry.addAll(arry);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new AttendanceStoreInfoAdapter(this,
                    notesArry);
            storeInfoList.setAdapter(adapter);
        }
    }
    private void remind(String messageResult){
        Toast.makeText(this,messageResult,Toast.LENGTH_SHORT).show();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getAttendanceInfo();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Plays the DynamicBack exit transition when leaving, whether from the system back key or
     * rl_return.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }
}
