/*
 * Shows the attendance shifts of one store in a pull-to-refresh list and opens the add/edit shift
 * screen. On first view creation it binds the views and decides whether the add bar is shown. That
 * decision uses the user's clerk record, organization role and global owner flag. It then triggers
 * an automatic refresh. Each refresh calls SettingSyncBusiness.getSettingShiftList with this
 * fragment as delegate, and CallBackApiAnyObj ends the refresh and passes "getShiftList" results
 * to setAdapter. The store comes from the static storeObj, so getInstance or setStoreObj must run
 * before onCreateView.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.AttendanceShift.AddAttendanceShiftActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AttendanceShiftAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class AttendanceShiftFragment extends Fragment implements CallBackApiAnyObjDelegate {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.rl_addShift)
    RelativeLayout rl_addShift;
    @BindView(R.id.addShift)
    Button addShift;
    @BindView(R.id.emptyView)
    View emptyView;
    private View v;
    /**
     * Static, so every instance shares the store last passed to getInstance or setStoreObj;
     * creating a fragment for another store changes it for all of them.
     */
    private static ManageStoreObj storeObj;
    private ListView listView;
    private Unbinder butterKnife;
    private AttendanceShiftAdapter adapter;
    private ArrayList<AttendanceShiftObj> dataArray;
    private CurrentUser meObj;
    /**
     * Set to true only by setView when the add bar is shown; item clicks pass it to the edit
     * screen.
     */
    private boolean isManager = false;

    /**
     * The store is kept only in the static field, not in fragment arguments, so it must be set
     * before the view is created.
     */
    public static AttendanceShiftFragment getInstance(ManageStoreObj Obj) {
        AttendanceShiftFragment sf = new AttendanceShiftFragment();
        storeObj = Obj;
        return sf;
    }

    public static void setStoreObj(ManageStoreObj Obj) {
        storeObj = Obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so binding, listeners and the first auto refresh run once
        // per instance even when the view is requested again.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_attendance_shift, null);
            butterKnife = ButterKnife.bind(this, v);
            setView();
            setListener();
            refreshView.autoRefresh();
        }
        // A cached view may still be attached to its previous container; detaching it avoids the
        // IllegalStateException Android throws when a view that has a parent is added again.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void setView() {
        listView = ((ListView) refreshView.getPullableView());
        meObj = CodeManager.userOBJ(getActivity());
        // A clerk is checked again against the ACTIVE clerk record for this store; a manager value
        // of "T" there makes the user count as not a clerk.
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = storeObj.getStore_id();
            rms_store_clerk clerkInfoObj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
            if (clerkInfoObj.manager.equals("T")) {
                isClerk = false;
            }
        }
        etms_user_ou ouObj = new etms_user_ou();
        ouObj.tenant_id = meObj.tenant_id;
        ouObj.user_id = meObj.user_id;
        ouObj = new etms_user_ouManager().getEntityByParameter(getActivity(), ouObj);
        boolean manager = false;
        // An organization role of MANAGER counts only when the user is not flagged as sales
        // director.
        if (ProjectUtil.Filter(ouObj.role).equals("MANAGER") && !GlobalObj.isSalesDirector) {
            manager = true;
        }
        // The add bar is shown only when the user is the owner or not a plain clerk, and the role
        // check above left manager false. For example, an owner whose role is MANAGER (not sales
        // director) gets nothing, while an owner with any other role gets the bar.
        if (!(GlobalObj.isowner || !isClerk) || manager) {
        } else {
            isManager = true;
            rl_addShift.setVisibility(View.VISIBLE);
            setAddClerkButon(storeObj.getStatus());
        }
    }

    /**
     * Greys out and disables the add button for an INACTIVE store; any other status enables it.
     */
    private void setAddClerkButon(String statusStr) {
        if (statusStr.equals("INACTIVE") && addShift!=null) {
            addShift.setBackgroundResource(R.drawable.btn_false_code_bg);
            addShift.setEnabled(false);
            addShift.invalidate();
        } else {
            addShift.setBackgroundResource(R.drawable.btn_true_code_bg);
            addShift.setEnabled(true);
            addShift.invalidate();
        }
    }

    private void setListener() {
        // The add button always sends isManager true, while item clicks send the computed
        // isManager with the tapped shift; both use request code 1, which onActivityResult checks.
        addShift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddAttendanceShiftActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("isManager",true);
                intent.putExtra("store_id",storeObj.getStore_id());
                startActivityForResult(intent,1);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AttendanceShiftObj obj = (AttendanceShiftObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(getActivity(), AddAttendanceShiftActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("isManager",isManager);
                intent.putExtra("store_id",storeObj.getStore_id());
                intent.putExtra("AttendanceShiftObj",obj);
                startActivityForResult(intent,1);
            }
        });
        // Only pull-down reloads the list; load-more has no effect.
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getAttendanceShift();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
    }

    private void getAttendanceShift() {
        // getCurrentNetType reports the string "null" when there is no connection; in that case no
        // request is sent and a toast asks the user to check the network.
        if(!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
            SettingSyncBusiness settingSyncBusiness=new SettingSyncBusiness(getActivity());
            settingSyncBusiness.getSettingShiftList(this,storeObj.getStore_id());
        }else {
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
            // SUCCEED is passed to refreshFinish on both this early return and the callback path.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Clears and refills dataArray in place and only notifies an existing adapter, which was built
     * with this same list object, so the field must not be replaced by a new list. An empty result
     * shows emptyView.
     */
    private void setAdapter(List<AttendanceShiftObj> arry) {
        if(dataArray ==null){
            dataArray =new ArrayList<>();
        }else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        if(dataArray.size()==0){
            emptyView.setVisibility(View.VISIBLE);
        }else {
            emptyView.setVisibility(View.GONE);
        }
        if(adapter==null){
            adapter=new AttendanceShiftAdapter(getActivity(),dataArray);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean isSuccess, String messageResult, Object obj, String type) {
        // The reply can arrive after the activity is gone, and then the view updates and toasts
        // are skipped.
        if (getActivity()==null || getActivity().isDestroyed()){
            return;
        }
        // The refresh is ended before success is checked, so the spinner also stops on failure.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if(isSuccess){
            switch (type){
                // Only getShiftList results are handled; other types are ignored.
                case "getShiftList":
                    setAdapter((List<AttendanceShiftObj>)obj);
                    break;
            }
        }else {
            remind(messageResult);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==Activity.RESULT_OK && requestCode==1){
            refreshView.autoRefresh();
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(getActivity(),messageResult,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // butterKnife is still null if onCreateView never ran.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

}
