/*
 * Shows the check-ins of one store as a paged list of 20 rows per page, with pull-up load-more and
 * a tap that opens SignInActivity for the chosen check-in. The caller passes the store through
 * setInstance before the view is created. onCreateView then binds the views and reads the store
 * id, the user id and the fixed type "SERVICE". Results come back through CallBackApiAnyObj.
 * offset and refreshType decide whether initAdapter replaces the list or appends to it, and which
 * refresh indicator is stopped.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreLocationObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceSignInAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SignListFragment extends Fragment implements  CallBackApiAnyObjDelegate {


    private View view; @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView; @BindView(R.id.emptyView)
    View emptyView; private Unbinder butterKnife; private ListView chickin_listView; private ServiceSignInAdapter adapter;
    /**
     * offset is the zero-based page index. refreshType is "up" for a reload of the first page and
     * "down" for load-more.
     */
    private int offset=0; private String refreshType="up"; private ArrayList<CheckinListObj> listArray;
     private String userId=""; private String storeId=""; private String type=""; private ServiceStoreListObj storeObj;

    /**
     * Must be called before onCreateView, because initData reads storeObj only once.
     */
    public void setInstance(ServiceStoreListObj schedule) { storeObj=schedule; }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) { intent.getAction(); }
    };

    @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);  }

    /**
     * The inflated view is cached, so binding, listeners and receiver registration run only on the
     * first call. Later calls return the same view.
     */
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) { if (view == null) {  view =inflater.inflate(R.layout.activity_sign_in_list, container, false);  butterKnife = ButterKnife.bind(this, view);    setView();  setListener();  initData();  setReceiver();} return view; }

    private void initData() { if (storeObj!=null){  storeId=storeObj.getStore_id();} userId= CodeManager.userOBJ(getActivity()).user_id;  type="SERVICE"; }

    private void setReceiver() {  IntentFilter filter=new IntentFilter();  getActivity().registerReceiver(Receiver,filter); }

    private void setView() {  chickin_listView= (ListView) refreshView.getPullableView(); }

    /**
     * Resets to the first page with refreshType "up", so the callback ends the pull-down indicator
     * and initAdapter replaces the list instead of appending.
     */
    public void silentRefresh() {  offset=0;  refreshType="up";  getCheckinList(offset); }

    /**
     * Load-more moves to the next page only when isLoad says a full page came back. Otherwise the
     * load-more indicator is ended at once.
     */
    private void setListener() { refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {@Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) { refreshView.refreshFinish(PullToRefreshLayout.SUCCEED); } @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) { refreshType="down"; if (isLoad()){ offset++;  getCheckinList(offset); }else { refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED); } } });

        chickin_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckinListObj checkinObj= (CheckinListObj) parent.getItemAtPosition(position);
                // Rows whose filtered check-in id is empty do nothing on tap.
                if (!ProjectUtil.Filter(checkinObj.getCheckin_id()).equals("")){
                    CheckinObj obj=new CheckinObj();
                    obj.setCheckin_id(checkinObj.getCheckin_id());
                    obj.setCreated_by(checkinObj.getCreated_by());
                    StoreLocationObj storeObj=new StoreLocationObj(); storeObj.setLocation_id(checkinObj.getLocation_id());
                    // SignInActivity receives a CheckinObj with only the id and creator set, and a
                    // StoreLocationObj with only the location id set.
                    Intent intent = new Intent(getActivity(), SignInActivity.class); intent.putExtra("StoreLocationObj",storeObj);  intent.putExtra("CheckinObj",obj);  startActivityForResult(intent,1); }
            } });
    }

    /**
     * Assumes more pages exist when the list holds at least (offset+1)*20 rows, and a connection
     * is present. Example: offset 0 with 20 rows gives true, offset 0 with 15 rows gives false,
     * and offset 1 with 35 rows gives false.
     */
    private boolean isLoad() { boolean is=false; if (listArray!=null&&listArray.size()>=(offset+1)*20){  if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){ is=true; }else{  Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show(); } } return is; }

    private void getCheckinList(int offset) { if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){  Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show(); } }


 @Override    public void onResume() { super.onResume(); }

    /**
     * The getActivity() check skips all work once the fragment is detached. Page 0 replaces the
     * list and later pages are appended.
     */
    private void initAdapter(List<CheckinListObj> arry) {  if (getActivity()!=null){   if(listArray==null){ listArray =new ArrayList<>();} if (offset==0){ listArray.clear();}  listArray.addAll(arry);
            if (listArray.size()==0){ emptyView.setVisibility(View.VISIBLE);}else { emptyView.setVisibility(View.GONE);}
            if (adapter!=null){  adapter.notifyDataSetChanged(); } else{ adapter=new ServiceSignInAdapter(getActivity(), listArray);  chickin_listView.setAdapter(adapter); }
           // Pull-up stays enabled only while the last page was full, using the same test as
           // load-more.
           if (isLoad()){  refreshView.setPullUpEnable(true);  }else{ refreshView.setPullUpEnable(false); } }
    }

    private void remindMessage(String messageResult) {if (getActivity()!=null){Toast.makeText(getActivity(),messageResult,Toast.LENGTH_SHORT).show(); }}

    /**
     * Both views and refreshType are checked for null, so a late callback after the views are gone
     * does nothing.
     */
    @Override public void CallBackApiAnyObj(boolean isSuccessed, String messageResult, Object anyObj, String type) { if (refreshType!=null&&refreshView!=null){
            // Stops the indicator that matches the request kind.
            if (refreshType.equals("up")) { refreshView.refreshFinish(PullToRefreshLayout.SUCCEED); }else { refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED); }
            if (isSuccessed) { switch (type) {
                    case "getCheckInList":List<CheckinListObj> array=(List<CheckinListObj>) anyObj; initAdapter(array);  break;
                    default:break;}
            } else { remindMessage(messageResult); }} }


    /**
     * The receiver is unregistered through the activity it was registered on in setReceiver.
     */
    @Override public void onDestroy() { super.onDestroy();
        if (butterKnife!=null){ butterKnife.unbind(); }  if (Receiver!=null){ getActivity().unregisterReceiver(Receiver); } }
}
