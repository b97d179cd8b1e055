/*
 * Shows the list of service providers in a pull-to-refresh list and lets permitted users open or
 * add one. onCreate binds the views, wires the listeners, works out the edit right and then starts
 * a refresh, whose handler calls ServiceOrderBusiness.getProviderList. A successful reply of type
 * "getProviderList" arrives in CallBackApiAnyObj and is drawn by setAdapter. Tapping a row or the
 * add button opens EditServiceProviderActivity with request code 1, and a RESULT_OK coming back
 * reloads the list. The isEdit flag, decided once in setAddView, both shows or hides the add bar
 * and is forwarded to the editor.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProvidersListObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceProvidersListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class ServiceManagementActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.btn_add)
    Button btn_add;//添加
    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    /**
     * Released in onDestroy; unbinding sets the bound view fields back to null, which
     * CallBackApiAnyObj checks before touching the views.
     */
    private Unbinder butterKnife;
    private ListView listView;
    private ArrayList<ServiceProvidersListObj>arrayList;
    private ServiceProvidersListAdapter adapter;
    /**
     * True when the user may add and edit providers; set only by setAddView.
     */
    private boolean isEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_management);
        //系统自带动画
        JumpAnimation.Dynamic(this);
        // Binding must come first because setView and setListener use the bound refreshView, and
        // setListener also needs the listView that setView takes from it, so the order of these
        // calls matters.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        setAddView();
        // The refresh is started last, once the pull listener is in place.
        refreshView.autoRefresh();
    }

    private void setAddView() {
        // Clerks get the edit right only when their active clerk record for the same tenant and
        // user has manager set to "T"; every other user type gets it. Example: reference_obj
        // "CLERK" with manager "F" gives isEdit false and hides the add bar.
        CurrentUser meObj = CodeManager.userOBJ(this);
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {//检查自己的职位
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id ;
            clerkObj = new rms_store_clerkManager().getEntityByParameter(this,clerkObj);
            if (clerkObj.manager.equals("T")) {
                isEdit = true;
            }else {
                isEdit = false;
            }
        }else {
            //酒店员工
            isEdit = true;
        }
        if (isEdit) {
            ll_submit.setVisibility(View.VISIBLE);
        }else {
            ll_submit.setVisibility(View.GONE);
        }
    }


    private void setView() {
        listView = (ListView) refreshView.getPullableView();
    }

    /**
     * 适配器
     */
    private void setAdapter(ArrayList<ServiceProvidersListObj>array) {
        // The same list object is kept across loads so the adapter, which was built over it, sees
        // the new rows when notified; the first load creates the adapter instead.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        }else {
            arrayList.clear();
        }
        arrayList.addAll(array);
        // An empty reply shows the empty placeholder rather than a blank list.
        if (arrayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }else {
            adapter = new ServiceProvidersListAdapter(this,arrayList);
            listView.setAdapter(adapter);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        //刷新相关监听
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getProviderList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        //item的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row opens the editor in view mode with its provider id, and passes isEdit so
                // the editor knows whether changes are allowed.
                ServiceProvidersListObj obj = (ServiceProvidersListObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(ServiceManagementActivity.this,EditServiceProviderActivity.class);
                intent.putExtra("provider_id",obj.getProvider_id());
                intent.putExtra("isAdd",false);
                intent.putExtra("isEdit",isEdit);
                startActivityForResult(intent,1);
            }
        });
        //添加
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ServiceManagementActivity.this,EditServiceProviderActivity.class);
                // Adding passes only isAdd; no provider id or isEdit extra is sent.
                intent.putExtra("isAdd",true);
                startActivityForResult(intent,1);
            }
        });
    }

    private void getProviderList() {
        String type = NetworkTypeUtils.getCurrentNetType(this);
        // The network helper's result is compared against the text "null", which is treated as
        // having no connection.
        if (!type.equals("null")) {
            new ServiceOrderBusiness(this).getProviderList();
        }else {
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation is applied after the system back handling and before the activity
        // finishes.
        super.onBackPressed();
        //系统自带动画
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(butterKnife != null){
            butterKnife.unbind();
        }

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A null refreshView means the views were unbound in onDestroy, so late replies are
        // dropped.
        if (refreshView != null) {
            // The pull indicator is closed with SUCCEED for both success and failure; failures are
            // reported by dialog instead.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    case "getProviderList":
                        setAdapter((ArrayList<ServiceProvidersListObj>) obj);
                        break;
                }
            }else {
                remindMessage(messageResult);
            }
        }

    }

    /**
     * 提示框
     */
    private void remindMessage(String messageResult) {
        // A single OK button that only dismisses the dialog.
        RemindDialag dialag = new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add flow and the row-tap flow use request code 1, so either one returning
        // RESULT_OK reloads the whole list; any other result leaves it as is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getProviderList();
                    break;
            }
        }
    }



}
