/*
 * Loads the leave types from the server, lets the user pick one and returns it to the caller.
 * onCreate binds the views, installs MyPullListener, wires the click handlers, reads the previous
 * choice from the "typeObj" extra and then starts a refresh. The refresh calls getVacationType,
 * which either requests the types through LogbookScheduleBusiness or, with no network, ends the
 * refresh at once. Replies are handled in CallBackApiAnyObj, which ends the refresh and fills the
 * list through setAdapter with the earlier choice flagged. A tap flags the tapped entry, returns
 * it under "typeObj" with RESULT_OK and closes the screen.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.BussinessLayer.LogbookScheduleBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.VacationTypeAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * 假期类型选择
 */
public class SelectVacationTypeActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;

    private ListView typeList;
    private VacationTypeAdapter adapter;

    /**
     * Holds the caller's previous choice, then the tapped entry. setAdapter uses its key to flag
     * the matching fetched entry.
     */
    private VacationTypeObj typeObj;
    private List<VacationTypeObj> typeArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vacation_type);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        setView();
        setListener();

        getData();

        // Runs last so the pull listener is installed and typeObj is read before the load starts.
        refresh.autoRefresh();
    }

    private void getData() {
        typeObj = (VacationTypeObj) getIntent().getSerializableExtra("typeObj");
    }

    private void setView() {
        // The listener must be set before autoRefresh, which reaches getVacationType through it.
        refresh.setOnPullListener(new MyPullListener());

        typeList = (ListView) refresh.getPullableView();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //列表点击事件
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears all flags so only the tapped entry ends up marked.
                for (VacationTypeObj obj : typeArry) {
                    obj.setSelect(false);
                }

                typeObj = (VacationTypeObj) parent.getItemAtPosition(position);
                typeObj.setSelect(true);
                SelectVacationTypeActivity.this.adapter.notifyDataSetChanged();

                Intent intent = new Intent();
                intent.putExtra("typeObj", typeObj);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void getVacationType(){
        // The helper's literal "null" string is taken to mean there is no connection; any other
        // value sends the request.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            LogbookScheduleBusiness logbookScheduleBusiness = new LogbookScheduleBusiness(this);
            logbookScheduleBusiness.getLeaveType();
        } else {
            // No request is made here, so the callback never runs and the refresh is ended
            // directly on this path.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj,String type){
        if (refresh != null){
            // The refresh is ended for success and failure alike. The null check skips all
            // handling when the layout field is null.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result){
                // Only the "getLeaveType" reply is handled; other type strings fall through with
                // no effect.
                switch (type){
                    case "getLeaveType":
                        List<VacationTypeObj> arry = (List<VacationTypeObj>) obj;
                        setAdapter(arry);
                        break;
                }
            }else {
                // On failure, the returned message is shown in a dialog and the list is left
                // unchanged.
                remindMessage(messageResult);
            }
        }
    }

    public void setAdapter(List<VacationTypeObj> arry){
        // Each refresh clears and refills the same list object, so the adapter created on the
        // first load is only notified afterwards.
        if (typeArry == null) {
            typeArry = new ArrayList<>();
        } else {
            typeArry.clear();
        }

        typeArry.addAll(arry);

        // Entries are matched by key. A caller entry whose key equals the second fetched entry's
        // key flags that entry and the loop stops; with no match, nothing is flagged.
        if (typeObj != null) {
            for (VacationTypeObj obj : typeArry) {
                if (typeObj.getKey().equals(obj.getKey())) {
                    obj.setSelect(true);
                    break;
                }
            }
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new VacationTypeAdapter(this, typeObj, typeArry);
            typeList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reply to request code 1 reloads the types through the pull listener.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refresh.autoRefresh();
        }
    }

    private void remindMessage(String msg) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示",
                msg, false, true, null, "确定");
        // The OK button only dismisses the dialog.
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Routes the pull-down gesture to getVacationType; pulling up to load more does nothing.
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
