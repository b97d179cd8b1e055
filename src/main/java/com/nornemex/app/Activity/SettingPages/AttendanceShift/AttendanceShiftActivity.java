/*
 * Shows the attendance shifts fetched from the server and opens AddAttendanceShiftActivity to add
 * or view one. onCreate binds views, takes the ListView from the pull layout, reads isManager from
 * the launching intent, attaches listeners and then calls autoRefresh. That refresh runs
 * getAttendanceShift, whose SettingSyncBusiness request answers in CallBackApiAnyObj with the tag
 * "getShiftList". The returned items are copied into dataArray, the list the adapter holds. A
 * RESULT_OK return with request code 1 triggers another refresh.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AttendanceShiftAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

public class AttendanceShiftActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullRefresh;
    /**
     * Not bound by ButterKnife: setView takes it from the pull layout, so it stays null until
     * setView has run.
     */
    private ListView shiftList;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.add)
    ImageView add;
    /**
     * Stays false unless the launching intent carries isManager; it controls the add button and is
     * forwarded to the editor.
     */
    private boolean isManager=false;
    /**
     * The adapter keeps this same list, so it is refilled in place rather than replaced.
     */
    private ArrayList<AttendanceShiftObj> dataArray;
    private AttendanceShiftAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_shift);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        // setView must come before setListener, which uses shiftList. getContent must come before
        // initData, which reads isManager. autoRefresh comes last so the pull listener is already
        // attached.
        setView();
        getContent();
        initData();
        setListener();
        pullRefresh.autoRefresh();

    }

    private void initData() {
        // The button is only ever made visible here, never hidden, so for non-managers the
        // layout's own visibility applies.
        if (isManager){
            add.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AttendanceShiftActivity.this.onBackPressed();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(AttendanceShiftActivity.this,AddAttendanceShiftActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("isManager",isManager);
                // Request code 1 is the code onActivityResult checks before it refreshes.
                startActivityForResult(intent,1);
            }
        });
        shiftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is an entry of dataArray.
                AttendanceShiftObj obj=(AttendanceShiftObj)parent.getItemAtPosition(position);
                Intent intent =new Intent(AttendanceShiftActivity.this,AddAttendanceShiftActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("isManager",isManager);
                intent.putExtra("AttendanceShiftObj",obj);
                startActivityForResult(intent,1);
            }
        });
    }

    private void setView() {
        pullRefresh.setOnPullListener(new MyPullListener());
        // The cast assumes the layout's pullable view is a ListView.
        shiftList=(ListView)pullRefresh.getPullableView();
    }

    private void getContent() {
        Intent data =getIntent();
        // The current value, false, is the default, so a missing extra leaves isManager false.
        isManager =data.getBooleanExtra("isManager",isManager);
    }

    private void getAttendanceShift(){
        // getCurrentNetType reports no connection as the text "null". The offline branch ends the
        // refresh itself, because no callback will arrive to end it.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){//有网络
           new SettingSyncBusiness(this).getSettingShiftList();
        }else{//没网络
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The refresh indicator is finished before the result is checked, so it stops on success
        // and on failure alike.
        if (pullRefresh!=null){
            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result){
                // The type tag tells which request answered; any tag other than "getShiftList" is
                // ignored.
                switch (type){
                    case "getShiftList":
                        // The unchecked cast relies on the business layer returning a list of
                        // AttendanceShiftObj for this tag.
                        setAdapter((List<AttendanceShiftObj>)obj);
                        break;
                }
            }else {
                remind(messageResult);
            }
        }
    }

    /**
     * The first call creates the list and the adapter. A later call, for example one with 3 items,
     * clears the list, adds the 3 items and only notifies the adapter.
     */
    private void setAdapter(List<AttendanceShiftObj> arry) {
        if (dataArray==null){
            dataArray=new ArrayList<>();
        }else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        if (adapter==null){
            adapter=new AttendanceShiftAdapter(this,dataArray);
            shiftList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor or any other request code leaves the list as it is.
        if (resultCode==RESULT_OK&&requestCode==1){
            pullRefresh.autoRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    /**
     * Only pull-to-refresh does anything; onLoadMore is empty, so the list is never paged.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getAttendanceShift();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * Shows the server's message as a short toast.
     */
    private void remind(String messageResult) {
        Toast.makeText(this,messageResult,Toast.LENGTH_SHORT).show();
    }
}
