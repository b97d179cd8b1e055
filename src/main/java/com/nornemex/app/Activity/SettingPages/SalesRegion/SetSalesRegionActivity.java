/*
 * Shows the sales region list with pull-to-refresh and opens either the add screen or a region's
 * detail screen, reloading the list when either returns. Opening the activity starts a refresh,
 * whose listener asks SettingSyncBusiness for the list. CallBackApiAnyObj routes replies by their
 * dis tag. For "getSalesRegionList" it fills the adapter, and for "getSalesRegionInfo" it opens
 * SetSalesRegionItemsActivity with the tapped row and the fetched items. indexPath carries the
 * tapped row from the click to that reply, and the isManager extra hides the add button and is
 * passed on to the detail screen.
 */
package com.nornemex.app.Activity.SettingPages.SalesRegion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SetSalseRegionAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SetSalesRegionActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * The adapter shares this list. setAdapter refills this same instance instead of replacing it,
     * so the adapter keeps pointing at current data. It is null until the first list reply.
     */
    private ArrayList dataArray;
    private ImageView backImageView, add;
    private ListView listView;
    private Unbinder butterKnife;
    private SetSalseRegionAdapter adapter;

    /**
     * The row whose details are being fetched. It is set to the tapped position before
     * getSalesRegionInfo and to -1 when the add screen opens, and the detail reply reads dataArray
     * at this index.
     */
    private int indexPath=0;
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(SetSalesRegionActivity.this);
        setContentView(R.layout.activity_set_sales_region);
        // Binding must run before getView, which reads refreshView to get the list. autoRefresh
        // comes last, after the pull listener that loads the list is set.
        butterKnife = ButterKnife.bind(this);
        getContent();
        getView();
        setListener();
        refreshView.autoRefresh();
    }

    private void getContent(){
        Intent intent = getIntent();
        // Defaults to false when the extra is missing.
        isManager = intent.getBooleanExtra("isManager",isManager);
    }

    private void getView() {
        listView = (ListView) refreshView.getPullableView();
        backImageView = (ImageView)findViewById(R.id.backImageView);
        add = (ImageView)findViewById(R.id.add);
        if(!isManager)
        {
            // Non-managers get no add button. INVISIBLE keeps its space in the layout.
            add.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetSalesRegionActivity.this.finish();
                JumpAnimation.DynamicBack(SetSalesRegionActivity.this);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexPath = -1;
                Intent intent = new Intent(SetSalesRegionActivity.this,AddSalesRegionActivity.class);
                // onActivityResult ignores this request code and looks only at the result code.
                startActivityForResult(intent,100);
            }
        });


        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getSalesRegionList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InspectionItemObj obj = (InspectionItemObj) dataArray.get(position);
                // Rows whose type is "back" are not opened.
                if(!obj.type.equals("back"))
                {
                    if(NetworkTypeUtils.getCurrentNetType(SetSalesRegionActivity.this).equals("null"))
                    {
                        RemindDialag dialag = new RemindDialag(SetSalesRegionActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况",false, true,null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }else
                    {
                        RoundProcessDialog.showLoading(SetSalesRegionActivity.this);
                        // Stored only once the request is sent, so a tap while offline leaves the
                        // previous value in place.
                        indexPath=position;
                        CurrentUser u= MainActivity.getActivity().me;
                        new SettingSyncBusiness(SetSalesRegionActivity.this).getSalesRegionInfo(obj.tenant_id,obj.id,u.username);
                    }
                }
            }
        });
    }

    private void getSalesRegionList()
    {
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null"))
        {
            SettingSyncBusiness business = new SettingSyncBusiness(SetSalesRegionActivity.this);
            business.getSalesRegionList();
        }else
        {
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
            // Ends the refresh state even though nothing was loaded, so the pull indicator does
            // not stay up.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code leaves the list as it is, for example when the add screen is
        // closed with its back button, which sets no result.
        if(resultCode==100)
        {
            if(refreshView!=null)
                refreshView.autoRefresh();
        }else if(resultCode==200)
        {
            if(refreshView!=null)
                refreshView.autoRefresh();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean responseResult, String message, Object obj, String dis) {
        RoundProcessDialog.dismissLoading();
        // After onDestroy unbinds, refreshView is null. A reply arriving then only closes the
        // loading dialog and is otherwise dropped.
        if(refreshView!=null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            // On failure, the inner string check decides whether the error dialog is shown.
            if(!responseResult) {
                if(ViewBusiness.checkString(message,0))
                {
                    RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", message,false, true,null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }
            }else if(responseResult)
            {
                if(dis.equals("getSalesRegionInfo"))
                {
                    // The tapped row is copied via setInfo into a fresh InspectionItemObj and sent
                    // with the reply's list. For example, tapping row 3 sends the data of
                    // dataArray.get(3).
                    InspectionItemObj dataObj = (InspectionItemObj) dataArray.get(indexPath);
                    InspectionItemObj superObj = new InspectionItemObj();
                    superObj.setInfo(dataObj);
                    Intent intent = new Intent (SetSalesRegionActivity.this,SetSalesRegionItemsActivity.class);
                    intent.putExtra("InspectionItemObj", superObj);
                    intent.putExtra("array",(ArrayList<InspectionItemObj>) obj);
                    intent.putExtra("isManager",isManager);
                    startActivityForResult(intent,200);
                }else if(dis.equals("getSalesRegionList"))
                {
                    // This local list shadows the field. setAdapter copies its items into the
                    // field rather than keeping this reference.
                    ArrayList<InspectionItemObj> dataArray = (ArrayList<InspectionItemObj>) obj;
                    setAdapter(dataArray);
                }
            }
        }
    }

    private void setAdapter(ArrayList array)
    {
        // Example: a first reply of 4 regions creates the list and the adapter. A later reply of 5
        // clears the 4, adds the 5 and notifies the existing adapter.
        if(dataArray==null)
        {
            dataArray = new ArrayList();
        }else
        {
            dataArray.clear();
        }
        dataArray.addAll(array);
        if(adapter==null)
        {
            adapter = new SetSalseRegionAdapter(this,dataArray);
            listView.setAdapter(adapter);
        }else
        {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets refreshView to null, and CallBackApiAnyObj and onActivityResult both check
        // for that.
        if(butterKnife!=null)
        {
            butterKnife.unbind();
        }
    }
}
