/*
 * Shows the personnel list for one store setup, with pull-to-refresh, and opens a detail screen
 * for a tapped person. onCreateView builds the view once and calls autoRefresh. That reaches
 * MyPullListener.onRefresh, then getProjectPeople, which asks NewStoreBusiness to post its result
 * to handler. Message what 1 is unpacked into callBackApi, which fills the list through
 * setAdapter. The store comes from the static storeObj, so getInstance or setStoreObj must run
 * before the first refresh. A broadcast can enable or disable the add button, and a RESULT_OK from
 * the detail screen triggers a reload.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPersonnelObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ManagerProjectProjectAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProjectPersonnelFragment extends Fragment {

    private View v;
    private Button addClerk;
    /**
     * Static, so every instance shares it: each getInstance or setStoreObj call replaces it for
     * all fragments, and getProjectPeople and the item click read whatever was stored last.
     */
    private static NewStoreMainObj storeObj;
    private ListView clerkList;
    private List<ProjectPersonnelObj> personnelArry;
    private ManagerProjectProjectAdapter adapter;
    private PullToRefreshLayout PullRefresh;
    private RelativeLayout rl_addClerk;
    /**
     * Listens on the host activity for the two actions registered in setReceiver; an ISSHOWEDIT
     * intent must carry a non-null "status" extra, because setAddClerkButon calls equals on it.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION.REFRESH_CLERKINFO":
                    break;
                case "ACTION.ISSHOWEDIT":
                    String statusStr = intent.getStringExtra("status");
                    setAddClerkButon(statusStr);
                    break;
            }
        }
    };
    /**
     * Runs on the thread that built the fragment; messages that arrive after the activity is gone
     * or destroyed are dropped so late network replies never touch views, and the Bundle keys here
     * must match those the business layer puts in.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                }
            }
        }
    };

    /**
     * The NewStoreMainObj goes into the shared static field, not the fragment's arguments.
     */
    public static ProjectPersonnelFragment getInstance(NewStoreMainObj Obj) {
        ProjectPersonnelFragment sf = new ProjectPersonnelFragment();
        storeObj = Obj;
        return sf;
    }

    public static void setStoreObj(NewStoreMainObj Obj) { storeObj = Obj; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and set up only once; if the fragment's view is rebuilt, the cached
        // view is returned and the receiver registration and auto refresh are not repeated.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_personnel_list, null);
            setView(v);
            setListener();
            initData();
            setReceiver();
        }
        return v;
    }

    /**
     * Registered on the activity, not the fragment, and undone in onDestroy.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH_CLERKINFO");
        intentFilter.addAction("ACTION.ISSHOWEDIT");
        getActivity().registerReceiver(Receiver, intentFilter);

    }

    private void setView(View view) {
        addClerk = (Button) view.findViewById(R.id.btn_addClerk);
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        clerkList = (ListView) PullRefresh.getPullableView();
        rl_addClerk = (RelativeLayout) view.findViewById(R.id.rl_addClerk);
        CurrentUser meObj = CodeManager.userOBJ(getActivity());
        if (!GlobalObj.isowner && !meObj.reference_obj.equals("CLERK")) {
        }
    }

    /**
     * "INACTIVE" greys out and disables the button; any other status enables it with the active
     * background.
     */
    private void setAddClerkButon(String statusStr) {
        if (statusStr.equals("INACTIVE") && addClerk != null) {
            addClerk.setBackgroundResource(R.drawable.btn_false_code_bg);
            addClerk.setEnabled(false);
            addClerk.invalidate();
        } else {
            addClerk.setBackgroundResource(R.drawable.btn_true_code_bg);
            addClerk.setEnabled(true);
            addClerk.invalidate();
        }
    }

    private void setListener() {
        addClerk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Request code 1 here is the one onActivityResult checks to decide whether to reload the
        // list.
        clerkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                ProjectPersonnelObj obj = (ProjectPersonnelObj) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ProjectPersonnelInfoActivity.class);
                intent.putExtra("ProjectPersonnelObj", obj);
                intent.putExtra("storeObj", storeObj);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void initData() {
        // Shows the refresh header and fires MyPullListener.onRefresh, which performs the first
        // load.
        PullRefresh.autoRefresh();
    }

    /**
     * NetworkTypeUtils reports no connection as the text "null"; in that case a toast is shown and
     * the refresh is closed, so the spinner does not hang.
     */
    private void getProjectPeople() {
        String netType = NetworkTypeUtils.getCurrentNetType(getActivity());
        if(!netType.equals("null")) {
            NewStoreBusiness newStoreBusiness = new NewStoreBusiness(getActivity());
            newStoreBusiness.getProjectPeople(storeObj.getSetup_id(), handler);
        }else{
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * The same list instance is reused (cleared, then refilled), so the adapter built on the first
     * call keeps pointing at current data and only needs notifyDataSetChanged.
     */
    private void setAdapter(List<ProjectPersonnelObj> arry) {
        if(personnelArry == null) {
            personnelArry = new ArrayList<>();
        } else {
            personnelArry.clear();
        }
        personnelArry.addAll(arry);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ManagerProjectProjectAdapter(getActivity(),personnelArry);
            clerkList.setAdapter(adapter);
        }
    }

    @SuppressWarnings("unchecked")
    public void callBackApi(boolean result, Serializable resultStr, String messageResult, String type) {
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                case "getProjectPeople":
                    List<ProjectPersonnelObj> arry = (List<ProjectPersonnelObj>) resultStr;
                    setAdapter(arry);
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person screen that returns RESULT_OK makes the list reload.
        if (resultCode == getActivity().RESULT_OK && requestCode == 1) {
            PullRefresh.autoRefresh();
        }
    }

    /**
     * Skipped when the fragment is no longer attached, since the dialog needs an activity context.
     */
    private void remindMessage(String messageResult) {
        if(getActivity() != null) {
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            getActivity().unregisterReceiver(Receiver);
        }
    }

    /**
     * Only pull-down does anything; pull-up load-more is a no-op because the whole list comes back
     * in one call.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getProjectPeople();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }
}
