/*
 * Lists inspection templates passed in through the "array" extra, and lets managers add templates
 * and anyone open one for editing. Opening a template takes two requests: a row click sends
 * getInspectionInfo, whose reply is stored in idArray and triggers getAssessList, and that reply
 * launches AddInspectionTemplateActivity in Edit mode with both lists. All replies arrive through
 * CallBackApiAnyObj and are dispatched on the type string, with indexPath recording which row
 * started the chain. Pull-to-refresh, or a result of 100 from the add/edit screen, reloads the
 * list through getInspectionTemps.
 */
package com.nornemex.app.Activity.SettingPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.AddInspectionTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspetionTemplateSettingAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class InspetionTemplateActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    private PullToRefreshLayout refreshView;

    private ListView listView;
    private ImageView backImageView;
    private ImageView add;

    /**
     * Rows shown by the adapter; setAdapter refills this same list, so adapter rows and indexPath
     * lookups match.
     */
    private ArrayList dataArray;
    private InspetionTemplateSettingAdapter adapter;

    /**
     * Index of the last clicked row, read again when the asynchronous replies arrive; a second
     * click before they arrive points them at the new row.
     */
    private int indexPath=0;
    private boolean isManager=false;
    /**
     * Reply to getInspectionInfo, forwarded to the edit screen as "idArray".
     */
    private ArrayList idArray=new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_inspetion_template);
        getContent();
        getView();
        setListener();

        // If the "array" extra is absent, dataArray is null at this point, and setAdapter creates
        // a list the next time data arrives.
        adapter = new InspetionTemplateSettingAdapter(this,dataArray);
        listView.setAdapter(adapter);
    }

    private void getContent(){
        Intent data=this.getIntent();
        isManager=data.getBooleanExtra("isManager", false);
        dataArray=(ArrayList)data.getSerializableExtra("array");
    }

    private void getView(){
        refreshView=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        listView=(ListView)refreshView.getPullableView();
        backImageView=(ImageView)findViewById(R.id.backImageView);
        add=(ImageView)findViewById(R.id.add);
        // INVISIBLE keeps the add button's space in the layout, but non-managers can neither see
        // nor tap it.
        if (!isManager){
            add.setVisibility(View.INVISIBLE);
        }
    }

    private void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(InspetionTemplateActivity.this);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(InspetionTemplateActivity.this,AddInspectionTemplateActivity.class);
                intent.putExtra("type","Add");
                intent.putExtra("isManager",isManager);
                // Request code 100; onActivityResult reloads only when the result code is also
                // 100.
                startActivityForResult(intent,100);
            }
        });

        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads the whole template list, and load-more does nothing.
                getInspectionTemps();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                indexPath=position;
                final InspetionTemplateObj oldObj = (InspetionTemplateObj) dataArray.get(position);
                // Rows of type "back" are placeholders and ignore clicks.
                if(!oldObj.type.equals("back")){
                    RoundProcessDialog.showLoading(InspetionTemplateActivity.this);
                    new SettingSyncBusiness(InspetionTemplateActivity.this).getInspectionInfo(oldObj.tenant_id,oldObj.template_id);
                }
            }
        });
    }

    private void getInspectionTemplateByTenant(){
        // getCurrentNetType reports the string "null" when offline; the refresh is still ended so
        // the pull indicator stops.
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            new SettingSyncBusiness(this).getInspectionTemplateByTenant();

        }else{
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getInspectionTemps(){
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            new SettingSyncBusiness(this).getInspectionTemps();
        }else{
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with 10 as either code, with no data, or with a "back" type are ignored; only
        // request 100 with result 100 reloads the list.
        if(requestCode==10 || resultCode==10){

        }else if(data==null){

        }else if(data.getStringExtra("type").equals("back")){

        }else if(requestCode==100 && resultCode==100){
            RoundProcessDialog.showLoading(this);
            getInspectionTemps();
        }

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Both conditions test the same value with opposite expectations, so the inner dialog can
        // never be shown. A failure only dismisses the loading indicator and ends a refresh.
        if(!result && "getInspectionTemps".equals(type)){
            // A failed list request still ends the pull-to-refresh indicator.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
        if(!result && ViewBusiness.checkString(messageResult,0)){//请求失败不弹出错误
            if(!ViewBusiness.checkString(messageResult,0)){
                final RemindDialag dialag=
                        new RemindDialag(InspetionTemplateActivity.this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }

            RoundProcessDialog.dismissLoading();
        }else if(!result) {
            // Any other failure only closes the loading dialog.
            RoundProcessDialog.dismissLoading();
        }else if(type.equals("getInspectionInfo")){//获取巡检项
            // The template id comes from the row saved at click time, and the loading dialog stays
            // up across both requests.
            InspetionTemplateObj oldObj = (InspetionTemplateObj) dataArray.get(indexPath);

            idArray=(ArrayList)obj;
            new InspectionSyncBusiness(this).getAssessList(oldObj.template_id);

        }else{
            // Every success other than getInspectionInfo closes the loading dialog first.
            RoundProcessDialog.dismissLoading();
            if(type.equals("getAssessList")){
                InspetionTemplateObj oldObj = (InspetionTemplateObj) dataArray.get(indexPath);
                InspetionTemplateObj templateObj=new InspetionTemplateObj();
                // The edit screen gets a new object filled from the clicked row by setInfo,
                // together with both id lists.
                templateObj.setInfo(oldObj);
                Intent intent=new Intent(InspetionTemplateActivity.this,AddInspectionTemplateActivity.class);
                intent.putExtra("type","Edit");
                intent.putExtra("idArray",idArray);
                intent.putExtra("idArray2",(ArrayList)obj);
                intent.putExtra("InspetionTemplateObj",templateObj);
                intent.putExtra("isManager",isManager);
                startActivityForResult(intent,100);
            }else if(type.equals("getInspectionTemplateByTenant")){
                getInspectionTemps();
            }else if(type.equals("getInspectionTemps")){
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                // The adapter is shown empty first, then setAdapter copies the new rows in.
                adapter.setArray(new ArrayList());
                adapter.notifyDataSetChanged();
                setAdapter((ArrayList)obj);
            }
        }
    }

    /**
     * The existing dataArray object is reused when there is one, so the adapter keeps seeing it; 3
     * old rows and a 5-row reply leave exactly those 5 rows.
     */
    private void setAdapter(ArrayList arrayList){
        if(dataArray==null){
            dataArray = new ArrayList();
        }else{
            dataArray.clear();
        }
        dataArray.addAll(arrayList);

        if(adapter==null){
            adapter = new InspetionTemplateSettingAdapter(this,dataArray);
            listView.setAdapter(adapter);
        }else{
            adapter.setArray(dataArray);
            adapter.notifyDataSetChanged();
        }
    }

}
