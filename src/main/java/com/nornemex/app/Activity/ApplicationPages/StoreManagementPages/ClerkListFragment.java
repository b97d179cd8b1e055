/*
 * Shows the clerks of one store in a pull-to-refresh list and, for users allowed to add clerks, an
 * add-clerk button. The store is held in a static field set by getInstance or setStoreObj, so
 * every instance reads the last store set. onCreateView builds the view once and decides from
 * local user, store-clerk and org-unit records whether the add row shows, then starts a refresh.
 * getClerkList asks ManageStoreBusiness for the clerks, and the handler sorts the reply on a
 * worker thread before setAdapter moves back to the UI thread to fill the list or show the empty
 * state. Two broadcasts either reload the list or restyle the add button.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ManagerStoreClerkAdapter;
import com.nornemex.app.Tools.ListOrderingRulesUtils.ClerkListSort;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.NoScrollListview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class ClerkListFragment extends Fragment {
    /**
     * Root view kept across onCreateView calls, so the layout, listeners, first load and receiver
     * are set up only the first time.
     */
    private View v;
    /**
     * Static, so it is shared by every instance; it has to be set before the view is created,
     * because setView, the listeners and the loader all read it.
     */
    private static ManageStoreObj storeObj;
    /**
     * Backing list handed to the adapter; it is refilled in place, so the adapter keeps pointing
     * at the same list.
     */
    private ArrayList<ManageStoreClerkObj> dataArry;

    private Button addClerk;
    private PullRefreshLayout PullRefresh;
    private NoScrollListview clerkList;
    private ManagerStoreClerkAdapter adapter;
    private LinearLayout ll_list;
    private View empty;
    private TextView tv_empty;
    private CurrentUser meObj;
    private TextView reminder;
    private RelativeLayout rl_addClerk;

    /**
     * Creates a fragment with no arguments bundle; the store goes into the static field instead.
     */
    public static ClerkListFragment getInstance(ManageStoreObj Obj) {
        ClerkListFragment sf = new ClerkListFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and wires the view; later calls reuse the cached root.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_clerk_list, null);
            setView(v);
            setListener();
            initData();
            setReceiver();
        }
        // A View can have only one parent, so the cached root is detached from the container it
        // was last added to before it is returned; adding it again while it still had a parent
        // would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    // Reloads the clerk list or updates the add button when the store status changes
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION.REFRESH_CLERKINFO":
                    getClerkList();
                    break;
                case "ACTION.ISSHOWEDIT":
                    String statusStr = intent.getStringExtra("status");
                    setAddClerkButon(statusStr);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Registered on the activity and undone in onDestroy; the two action names here must match the
     * cases in Receiver.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH_CLERKINFO");
        intentFilter.addAction("ACTION.ISSHOWEDIT");
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    private void setView(View view) {
        addClerk = (Button) view.findViewById(R.id.btn_addClerk);
        PullRefresh = (PullRefreshLayout) view.findViewById(R.id.refresh_view);
        clerkList = (NoScrollListview) view.findViewById(R.id.lv_clerk);
        ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
        empty = view.findViewById(R.id.empty);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        reminder = (TextView) view.findViewById(R.id.tv_reminder);
        rl_addClerk = (RelativeLayout) view.findViewById(R.id.rl_addClerk);

        // A user counts as a clerk when reference_obj is CLERK, unless the ACTIVE store-clerk
        // record for this tenant, user and store has manager set to T.
        meObj = CodeManager.userOBJ(getActivity());
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj.store_id = storeObj.getStore_id();
            clerkObj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
            if (clerkObj.manager.equals("T")) {
                isClerk = false;
            }
        }
        // The org-unit role MANAGER makes the user a manager for this screen, except when
        // GlobalObj.isSalesDirector is set.
        etms_user_ou ouObj = new etms_user_ou();
        ouObj.tenant_id = meObj.tenant_id;
        ouObj.user_id = meObj.user_id;
        ouObj = new etms_user_ouManager().getEntityByParameter(getActivity(), ouObj);
        boolean isManager = false;
        if (ProjectUtil.Filter(ouObj.role).equals("MANAGER") && !GlobalObj.isSalesDirector) {
            isManager = true;
        }
        // The add row shows for owners or non-clerks who are not managers. For example, a clerk
        // whose store record has manager T and whose role is not MANAGER ends with isClerk false
        // and isManager false, so the row appears, enabled or not according to the store status.
        if (GlobalObj.isowner || !isClerk) {
            if (!isManager) {
                rl_addClerk.setVisibility(View.VISIBLE);
                setAddClerkButon(storeObj.getStatus());
            }
        }
    }

    /**
     * A status of INACTIVE disables the add button and gives it the disabled background; any other
     * status enables it. Called at setup and from the ISSHOWEDIT broadcast.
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
                // Opens the editor for a new clerk (isEdit false); both launches use request code
                // 1.
                Intent intent = new Intent(getActivity(), EditClerkInfoActivity.class);
                intent.putExtra("storeObj", storeObj);
                intent.putExtra("isEdit", false);
                startActivityForResult(intent, 1);
            }
        });

        clerkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the detail page for the tapped clerk, together with the current store.
                ManageStoreClerkObj obj = (ManageStoreClerkObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(getActivity(), ManagerClerkInfoActivity.class);
                intent.putExtra("ManageStoreClerkObj", obj);
                intent.putExtra("storeObj", storeObj);
                startActivityForResult(intent, 1);
            }
        });
        PullRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getClerkList();
            }
        });
    }

    private void initData() {
        // Called after setListener, so the refresh listener is already attached when the first
        // refresh starts.
        PullRefresh.autoRefresh();
    }

    private void getClerkList() {
        // NetworkTypeUtils reports no connection as the string "null". In that case a short toast
        // is shown and the refresh indicator is closed so it does not keep spinning.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            ManageStoreBusiness business = new ManageStoreBusiness(getActivity());
            // The clerk list comes back later through handler, not as a return value.
            business.getStoreClerk(storeObj.getStore_id(), handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            // Replies that arrive after the activity is gone or destroyed are dropped, because the
            // code below relies on getActivity().
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    // Message code 1 carries the clerk list in msg.obj; any other code is ignored.
                    case 1:
                        final List<ManageStoreClerkObj> arry = (List<ManageStoreClerkObj>) msg.obj;
                        // Sorting with ClerkListSort runs off the main thread, and a null list
                        // leaves the screen unchanged. The refresh indicator is closed right away,
                        // without waiting for the sort to finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                if (arry != null) {
                                    Collections.sort(arry, new ClerkListSort());
                                    setAdapter(arry);
                                }
                            }
                        }).start();
                        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        break;

                    default:
                        break;
                }
            }
        }
    };

    private void setAdapter(final List<ManageStoreClerkObj> arry) {
        // Views may only be changed on the UI thread, so this work is posted from the sorting
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For an empty result the list is hidden and the empty view shown. The reminder
                // appears only for owners or non-clerks, using the same clerk check as setView but
                // without the role test.
                if (arry.size() == 0) {
                    ll_list.setVisibility(View.GONE);
                    empty.setVisibility(View.VISIBLE);
                    boolean isClerk = meObj.reference_obj.equals("CLERK");
                    if (isClerk) {
                        rms_store_clerk clerkObj = new rms_store_clerk();
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = meObj.tenant_id;
                        clerkObj.user_id = meObj.user_id;
                        clerkObj.store_id = storeObj.getStore_id();
                        clerkObj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
                        if (clerkObj.manager.equals("T")) {
                            isClerk = false;
                        }
                    }
                    if (GlobalObj.isowner || !isClerk) {
                        reminder.setVisibility(View.VISIBLE);
                    } else {
                        reminder.setVisibility(View.GONE);
                    }
                } else {
                    ll_list.setVisibility(View.VISIBLE);
                    empty.setVisibility(View.GONE);
                    setAdapterList(arry);
                }
            }
        });
    }

    private void setAdapterList(List<ManageStoreClerkObj> arry) {
        // Cleared and refilled rather than replaced, so the adapter, built once over dataArry,
        // shows the new rows after notifyDataSetChanged.
        if (dataArry == null) {
            dataArry = new ArrayList<>();
        } else {
            dataArry.clear();
        }

        dataArry.addAll(arry);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ManagerStoreClerkAdapter(getActivity(), dataArry);
            clerkList.setAdapter(adapter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            // Undoes the registration made in setReceiver.
            getActivity().unregisterReceiver(Receiver);
        }
    }

}
