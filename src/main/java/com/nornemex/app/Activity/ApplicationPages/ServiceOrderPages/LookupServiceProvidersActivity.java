/*
 * Lets the user search for a service provider with a numeric query and sends the chosen provider
 * back to the calling screen. A keyboard search action calls CloseUniversalKey.Close and checks
 * the network type. When online, it opens a loading dialog and asks ServiceOrderBusiness for
 * matches. The reply comes back through CallBackApiAnyObj, which closes the dialog and then either
 * fills the list through setAdapter or shows a reminder dialog. The list, the empty view and the
 * adapter are shared state that each search refills in place. A call to callBackObjectAction puts
 * the received provider under "obj" with RESULT_OK and closes the screen.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceRequestAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

public class LookupServiceProvidersActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackObject {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    @BindView(R.id.add)
    ImageView add;

    @BindView(R.id.search)
    SearchBarLayout search;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Not bound by annotation: setView takes it from refreshView, so it stays null until setView
     * runs.
     */
    private ListView listView;
    private Unbinder butterKnife;

    private ServiceRequestAdapter adapter;
    /**
     * Backing list for the adapter; it is created on the first reply and afterwards cleared and
     * refilled, so the list object handed to the adapter stays the same one.
     */
    private ArrayList<RetailServiceProviderObj> arrayList;
    /**
     * Read from the launching Intent in getData and given to the adapter when it is first built;
     * getStringExtra yields null if the extra is absent.
     */
    private String serviceType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookup_service_personnel);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);



        // setView needs the bound views, so it must follow ButterKnife.bind; the adapter is only
        // built after a search reply, so reading serviceType last still comes before its use.
        setView();
        setListener();

        getData();
    }

    private void getData(){
        serviceType = getIntent().getStringExtra("serviceType");
    }

    private void setView(){
        listView = (ListView) refreshView.getPullableView();
        // Restricts the search box to numeric input.
        search.getEditor().setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Example: a first reply with 3 providers creates arrayList and the adapter and hides
     * emptyView; a second reply with 0 providers clears the list, shows emptyView and only
     * notifies the existing adapter.
     */
    private void setAdapter(ArrayList<RetailServiceProviderObj> array) {
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }else{
            arrayList.clear();
        }
        arrayList.addAll(array);

        if(arrayList.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }

        if(adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new ServiceRequestAdapter(this,this,arrayList,serviceType);
            listView.setAdapter(adapter);
        }
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        search.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only editor action id 3 starts a search with the trimmed text; other actions
                // return false so the editor handles them as usual.
                if (i == 3){
                    searchServicePersonnel(search.getEditor().getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {

            }
        });
    }

    private void searchServicePersonnel(String str) {
        CloseUniversalKey.Close(this);

        // A net type string equal to "null" counts as offline: a short toast is shown and neither
        // the loading dialog nor the request is started.
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            // The loading dialog opened here is closed at the start of CallBackApiAnyObj, on
            // success and on failure alike.
            RoundProcessDialog.showLoading(this);
            ServiceOrderBusiness business = new ServiceOrderBusiness(this);
            business.getFindServiceProvider(str);
        }else{
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The cast throws ClassCastException for anything other than a RetailServiceProviderObj; the
     * provider is returned under the "obj" extra with RESULT_OK before the screen closes.
     */
    @Override
    public void callBackObjectAction(Object obj, String index) {
        RetailServiceProviderObj retailServiceProviderObj = (RetailServiceProviderObj) obj;
        Intent intent = new Intent();
        intent.putExtra("obj", retailServiceProviderObj);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void isRefresh(boolean type) {

    }

    @Override
    public void CallBackApiAnyObj(boolean success, String result, Object obj, String getMethodName) {
        // Dismissed first so the loading dialog never outlives a reply, whatever its outcome.
        RoundProcessDialog.dismissLoading();

        if(success){
            // Replies are routed by method name; only "getFindServiceProvider" is acted on, and
            // any other name is ignored on success.
            switch (getMethodName){
                case "getFindServiceProvider":
                    setAdapter((ArrayList<RetailServiceProviderObj>) obj);
                    break;
            }
        }else{
            // On failure the result text is shown in a reminder dialog whose OK button only
            // dismisses it.
            remindMessage(result);
        }
    }

    private void remindMessage(String message){
        RemindDialag dialag = new RemindDialag(this,R.style.loading_dialog,"提示",message,false,true,null,"确定");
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
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, so nothing may touch them after onDestroy.
        if(butterKnife != null){
            butterKnife.unbind();
        }
    }
}
