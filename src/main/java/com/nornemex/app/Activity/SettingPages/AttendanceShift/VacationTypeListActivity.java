/*
 * Lists leave types fetched from the server as DictionaryDataObj items and opens
 * EditVacationTypeActivity to edit one or add one. onCreate binds views, takes the ListView from
 * the pull layout, attaches listeners, reads flags from the intent and starts autoRefresh. The
 * refresh listener calls getVacationType, which requests the list through SettingSyncBusiness. The
 * reply comes back in CallBackApiAnyObj tagged "getLeaveList" and is copied into typeArry, the
 * list the adapter shows. A new entry gets the current item count plus one as its sort number, and
 * a RESULT_OK return with request code 1 reloads the list.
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
import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.VacationTypeListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

public class VacationTypeListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.add)
    ImageView add;
    private boolean isAdd =false;
    /**
     * Read from the intent in getData. It shows the add button and is passed on to the editor,
     * where it decides whether saving is possible.
     */
    private boolean isManager=false;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;
    private ListView typeList;
    /**
     * Null until the first successful load; once created, the adapter holds this same list.
     */
    private List<DictionaryDataObj> typeArry;
    private VacationTypeListAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacation_type_list);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        // setView has to run before setListener, because setView is what assigns typeList.
        setView();
        setListener();
        getData();
        initData();
        refresh.autoRefresh();
    }
    private void getData() {
        Intent intent =getIntent();
        isManager=intent.getBooleanExtra("isManager",isManager);
        isAdd =intent.getBooleanExtra("isAdd",isAdd);
    }

    private void setView() {
        refresh.setOnPullListener(new MyPullListener());
        typeList=(ListView)refresh.getPullableView();
    }

    private void initData() {
        if (isManager){
            add.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VacationTypeListActivity.this.onBackPressed();
            }
        });
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An existing entry is sent with isAdd false, so the editor fills its fields from
                // it instead of creating a new object.
                DictionaryDataObj typeObj=(DictionaryDataObj)parent.getItemAtPosition(position);
                Intent intent =new Intent(VacationTypeListActivity.this,EditVacationTypeActivity.class);
                intent.putExtra("DictionaryDataObj",typeObj);
                intent.putExtra("isManager",isManager);
                intent.putExtra("isAdd",false);
                startActivityForResult(intent,1);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The editor builds its key from this number: with 3 types loaded it receives 4
                // and makes "L04".
                Intent intent =new Intent(VacationTypeListActivity.this,EditVacationTypeActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("isManager",isManager);
                // list not loaded yet counts as empty
                intent.putExtra("sort",(typeArry==null?0:typeArry.size())+1);
                startActivityForResult(intent,1);
            }
        });
    }
    /**
     * Like the shift screen, the offline branch here ends the refresh.
     */
    private void getVacationType() {
        // No connection is reported as the text "null".
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){//有网络
            new SettingSyncBusiness(this).getLeaveList();
        }else{//没网络
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (refresh!=null){
            // The indicator is finished before the result is checked, and only while refresh is
            // non-null.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if(result){
                switch (type){
                    case "getLeaveList":
                        // The unchecked cast relies on the business layer returning a list of
                        // DictionaryDataObj for this tag.
                        setAdapter((List<DictionaryDataObj>)obj);
                        break;
                }
            }else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * The first call creates the list and the adapter. Later calls clear and refill the same list
     * and only notify the adapter, so the adapter's reference stays valid.
     */
    public void setAdapter(List<DictionaryDataObj> arry) {
        if (typeArry==null){
            typeArry=new ArrayList<>();
        }else {
            typeArry.clear();
        }
        typeArry.addAll(arry);
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }else {
            adapter=new VacationTypeListAdapter(this,typeArry);
            typeList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor returns RESULT_OK after a successful save or change; that result reloads the
        // list here.
        if (resultCode==RESULT_OK&&requestCode==1){
            refresh.autoRefresh();
        }
    }

    /**
     * The dialog has a single confirm button, which only dismisses it.
     */
    private void remindMessage(String messageResult) {
        RemindDialag dialag =new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
    /**
     * Only refresh is handled; onLoadMore is empty, so the whole list comes back in one request.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getVacationType();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }
}
