/*
 * Shows the stores returned by ServiceOrderBusiness, lets the user narrow them with a city and
 * segment drop-down menu and a search box, and opens a store's work orders on tap. onCreate starts
 * loading through refreshView.autoRefresh(), whose pull listener calls getStoreListByProvider with
 * the current cityId and segmentId strings. The answer comes back through CallBackApiAnyObj, which
 * fills the list through setAdapter and builds the filter menu once. Segment choices arrive
 * through onFilterDone and city choices through onActivityResult with request code 4. Each path
 * rebuilds its id string, updates the menu title through the shared FilterUrl singleton and
 * reloads.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SegmentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceStoreListAdapter;
import com.nornemex.app.Tools.Adapter.StoreListDropMenuAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.StoreListDropDownMenu;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;
import com.nornemex.app.Tools.interfaces.getCityListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceStoreListActivity extends MainBaseActivity implements OnFilterDoneListener, CallBackApiAnyObjDelegate, getCityListener {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return; @BindView(R.id.serviceProviders)
    TextView serviceProviders; @BindView(R.id.dropDownMenu)
    StoreListDropDownMenu dropDownMenu; @BindView(R.id.emptyView)
    View emptyView; @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView; @BindView(R.id.search)
    SearchBarLayout search; private Unbinder knife; private ServiceStoreListAdapter adapter; private ListView listView; private String cityId = "[]";
    /**
     * cityId and segmentId are sent as-is to getStoreListByProvider: "[]" for no selection,
     * otherwise a bracketed, comma-separated list of quoted ids built by getCityId and
     * getSegmentId.
     */
    private String segmentId = "[]"; private ArrayList<CityObj> cityArray; private ArrayList<SegmentObj> segmentArray; private ArrayList<CityObj> selectedCityArray = new ArrayList<>(); private ArrayList<SegmentObj> selectedSegmentArray = new ArrayList<>();
    /**
     * array is the one list instance handed to the adapter; setAdapter refills it in place so that
     * notifyDataSetChanged sees the new rows.
     */
    private StoreListDropMenuAdapter screenAdapter; private ArrayList<ServiceStoreListObj> array; private String positionTitle;
    private BroadcastReceiver Receiver = new BroadcastReceiver() {@RequiresApi(api = Build.VERSION_CODES.M)
        @Override public void onReceive(Context context, Intent intent) {  intent.getAction(); }
    };

    /**
     * The order matters. ButterKnife must bind before setView reads refreshView, setListener needs
     * the listView that setView fetched, and autoRefresh comes after the pull listener is set so
     * that it triggers the first load.
     */
    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setContentView(R.layout.activity_service_store_list);
        JumpAnimation.Dynamic(ServiceStoreListActivity.this);   knife=ButterKnife.bind(this); setView(); setListener(); initData(); refreshView.autoRefresh();  setBroadcast();
    }

    private void initData() { if (GlobalObj.isowner){ serviceProviders.setVisibility(View.VISIBLE); }  }

    private void setBroadcast() { IntentFilter filter=new IntentFilter();  registerReceiver(Receiver,filter); }

    private void setView() {  listView= (ListView) refreshView.getPullableView(); }

    /**
     * Until the first successful load has created the adapter, text typed in the search box is
     * ignored.
     */
    private void setListener() { rl_return.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) { onBackPressed(); } });
        serviceProviders.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { Intent intent =new Intent(ServiceStoreListActivity.this, ServiceManagementActivity.class); startActivity(intent); } });
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() { @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) { getStoreListByProvider();} @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) { }  });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              ServiceStoreListObj storeObj= (ServiceStoreListObj) parent.getItemAtPosition(position);
                // Request code 1 is handled in onActivityResult: a RESULT_OK return reloads the
                // store list.
                Intent intent =new Intent(ServiceStoreListActivity.this, WorkOrderListMainActivity.class); intent.putExtra("storeObj",storeObj);  startActivityForResult(intent,1); }});
        search.getEditor().addTextChangedListener(new TextWatcher() {@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { if (adapter!=null){ adapter.getFilter().filter(s);  } }  @Override public void afterTextChanged(Editable s) { }  });
    }

    /**
     * NetworkTypeUtils reports no connection as the string "null". Offline, a toast is shown and
     * the refresh indicator is ended here, because no callback will arrive to end it.
     */
    private void getStoreListByProvider() { if (!NetworkTypeUtils.getCurrentNetType(ServiceStoreListActivity.this).equals("null")) {
            // The activity is passed as the delegate, so the result comes back through
            // CallBackApiAnyObj with type "getStoreListByProvider".
            new ServiceOrderBusiness(this).getStoreListByProvider(cityId, segmentId);
        } else { Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * The menu adapter is built only on the first call; later loads keep the existing menu and its
     * selections.
     */
    private void initFilterDropDownView() { String[] titles = {"城市","筛选",}; if (screenAdapter == null) { screenAdapter = new StoreListDropMenuAdapter(this, titles, segmentArray,this);
            // 4 is the same value that onActivityResult handles as the city-selection request
            // code.
            dropDownMenu.setMenuAdapter(this,screenAdapter,cityArray,4); } }

    /**
     * Position 0 (city) only reloads here, since city choices arrive through onActivityResult;
     * position 1 rebuilds segmentId from the returned list before the reload.
     */
    @Override public void onFilterDone(int position, String positionTitle, Object array) { switch (position) {  case 0:break; case 1: getSegmentId((ArrayList<SegmentObj>) array); break;default:break; } getStoreListByProvider(); }

    /**
     * Every selected segment gets a comma in front of it except the first. Example with
     * A(selected, id 3), B(not), C(selected, id 7): after A, segmentId is ["3"; B only resets the
     * flag; C adds ,"7"; the result is ["3","7"]. If nothing is selected the result is [].
     */
    private void getSegmentId(ArrayList<SegmentObj> arry) { selectedSegmentArray.clear(); int count=arry.size(); segmentId = "["; boolean isSelect=false;
        for (int i=0;i<count;i++){ SegmentObj obj=arry.get(i);
            if (isSelect) { isSelect=false; if (obj.isSelect()) { segmentId += ","; }else { isSelect=true; } }
            if (obj.isSelect()){ selectedSegmentArray.add(obj); isSelect=true; segmentId=segmentId+"\""+obj.getSegment_id()+"\""; } }
        // The menu title becomes the multi-choice label for two or more selections, the segment
        // name for one, and the default label for none. closeDropDownMenu then applies it.
        segmentId += "]"; if (selectedSegmentArray.size()>1){ FilterUrl.instance().position = 1;  FilterUrl.instance().positionTitle = "多个条件";
        } else if (selectedSegmentArray.size()==1){ FilterUrl.instance().position = 1; FilterUrl.instance().positionTitle = selectedSegmentArray.get(0).getSegment_name(); }else{  FilterUrl.instance().position = 1; FilterUrl.instance().positionTitle = "筛选"; } closeDropDownMenu();
    }

    /**
     * Uses the same comma logic as getSegmentId, applied to city ids and menu position 0.
     */
    private void getCityId(ArrayList<CityObj> arry) { selectedCityArray.clear();  int cityCount=arry.size(); cityId = "["; boolean isSelect=false;
        for (int i=0;i<cityCount;i++){ CityObj cityObj=arry.get(i);
            if (isSelect) { isSelect=false; if (cityObj.isSelect()) { cityId += ","; }else { isSelect=true; } }
            if (cityObj.isSelect()){ selectedCityArray.add(cityObj); isSelect=true; cityId=cityId+"\""+cityObj.getCity_id()+"\""; } }
        cityId += "]";  if (selectedCityArray.size()>1){  FilterUrl.instance().position = 0; FilterUrl.instance().positionTitle = "多个条件";
        } else if (selectedCityArray.size()==1){ FilterUrl.instance().position = 0; FilterUrl.instance().positionTitle = selectedCityArray.get(0).getCity_name(); }else{  FilterUrl.instance().position = 0; FilterUrl.instance().positionTitle = "城市";} closeDropDownMenu();
    }

    /**
     * Reads the position and title last written to the FilterUrl singleton. If the filtered title
     * is empty, the default label for that position is used instead.
     */
    public void closeDropDownMenu() { if (dropDownMenu!=null){ positionTitle= FilterUrl.instance().positionTitle; if (ProjectUtil.Filter(positionTitle).equals("")){
                switch (FilterUrl.instance().position) { case 0: positionTitle = "城市"; break; case 1: positionTitle = "筛选";break; default:break;} }
            dropDownMenu.setPositionIndicatorText(FilterUrl.instance().position, positionTitle); dropDownMenu.close();  } }

    /**
     * The field is cleared and refilled rather than replaced, which keeps it the same object the
     * adapter was created with.
     */
    private void setAdapter(ArrayList<ServiceStoreListObj> arry) {  if (array==null){  array=new ArrayList<>();}else{  array.clear();}  array.addAll(arry);
        if (array.size()==0){ emptyView.setVisibility(View.VISIBLE);}else { emptyView.setVisibility(View.GONE);}
        if (adapter==null) { adapter = new ServiceStoreListAdapter(this,array); listView.setAdapter(adapter); }else{  adapter.notifyDataSetChanged();  }
    }


    /**
     * Returning early once the activity is destroyed keeps the callback from touching views that
     * are gone.
     */
    @Override public void CallBackApiAnyObj(boolean isSuccessed, String messageResult, Object anyObj, String type) { if (isDestroyed()){return;}
        // The refresh indicator is ended on both success and failure.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (isSuccessed) {
            switch(type) {
                // This local array shadows the field of the same name; setAdapter copies it into
                // the field.
                case "getStoreListByProvider":ArrayList<ServiceStoreListObj> array=(ArrayList<ServiceStoreListObj>)anyObj;
                    setAdapter(array); setCityArray(new ArrayList<CityObj>());  setSegmentArray(new ArrayList<SegmentObj>()); initFilterDropDownView();
                    break; default:break; }
        } else { remindMessage(messageResult); }
    }

    /**
     * Fills cityArray only while it is empty, so a later call cannot overwrite a list that
     * onActivityResult has already filled. The first call also creates the list that case 4 of
     * onActivityResult clears.
     */
    private void setCityArray(List<CityObj> array) {if (cityArray ==null){ cityArray =new ArrayList<>();}else{ if (cityArray.size()>0){ return; }else{  cityArray.clear();} } cityArray.addAll(array); }

    /**
     * Follows the same keep-once-filled rule for segments as setCityArray.
     */
    private void setSegmentArray(List<SegmentObj> array) {if (segmentArray==null){ segmentArray =new ArrayList<>();}else{ if (segmentArray.size()>0){ return; }else{  segmentArray.clear();} } segmentArray.addAll(array); }

    /**
     * A single-button dialog whose OK button dismisses it.
     */
    private void remindMessage(String messageResult) {  final  RemindDialag dialag=new RemindDialag(ServiceStoreListActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {  @Override public void onClick(View v) { dialag.Dismiss();} });
    }

    /**
     * The city list received here is only written to the log.
     */
    @Override public void setCity(ArrayList<StoreCityObj> array) { Log.v("ARRY",array.toString()); }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data);  if (resultCode==RESULT_OK){
        switch (requestCode){
            case 1: refreshView.autoRefresh();  break;
            // The picked cities arrive as the serializable extra "cityArry". They replace
            // cityArray's contents, and then cityId is rebuilt and the stores are reloaded. This
            // needs cityArray to exist already, which it does after a successful load.
            case 4: ArrayList<CityObj> array= (ArrayList<CityObj>) data.getSerializableExtra("cityArry");   cityArray.clear(); cityArray.addAll(array); getCityId(cityArray);  getStoreListByProvider();    break;
            default:break;  }   }
        if (resultCode== RESULT_CANCELED){
            // A cancelled city pick only restores the menu title and closes the menu.
            switch (requestCode){ case 4:closeDropDownMenu(); break; default: break; }  } }

    /**
     * Unbinding clears the bound views, and the receiver registered in setBroadcast is released
     * here.
     */
    @Override protected void onDestroy() {  super.onDestroy();   if (knife!=null){  knife.unbind();} if (Receiver!=null){  unregisterReceiver(Receiver);} }

    /**
     * finish() follows super so that the exit animation from JumpAnimation runs as the activity
     * closes.
     */
    @Override public void onBackPressed() {  super.onBackPressed();  finish();  JumpAnimation.DynamicBack(ServiceStoreListActivity.this); }
}
