/*
 * Lists new-store projects in the CLOSED state with pull-to-refresh and opens
 * ProjetInfoMainActivity for a tapped row. A refresh calls NewStoreBusiness.getSetUpList with this
 * fragment's Handler, which receives the outcome as message 1 carrying a Bundle and passes it to
 * callBackApi; a successful "getSetupList" answer is copied into storeArry, the list read by
 * NewStoreMainAdapter. The root view is inflated once and reused when the view is recreated, so
 * only the first onCreateView starts a load. searchData filters the loaded rows through the
 * adapter's filter, and a RESULT_OK return from the detail page reloads the list.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.NewStoreMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;
import java.util.List;

public class ClosedFragment extends Fragment {
    private PullToRefreshLayout PullRefresh;
    private View view;
    private ListView listView;
    private View emptyView;
    private NewStoreMainAdapter storeManagerAdapter;
    private ArrayList<NewStoreMainObj> storeArry;
    /**
     * Acts only while the host activity exists and is not destroyed, so a late answer after the
     * page closes is ignored. The Bundle keys are result, resultStr (the list as a Serializable),
     * messageStr and api_type; the pull is finished after callBackApi in either case.
     */
    Handler handler = new Handler() {// 创建增加接口回调处理
        @Override
        public void handleMessage(Message msg) {
            if (ClosedFragment.this.getActivity() != null && !ClosedFragment.this.getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), (List<NewStoreMainObj>) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The first call inflates, wires and starts the load; later calls reuse the view as it is.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_not_open, container, false);
            setView();
            setListener();
            PullRefresh.autoRefresh();
        }
        // A reused view may still sit in the previous container, and the framework cannot add a
        // view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void getNewStoreList() {
        // When offline, a toast is shown and the pull is ended so the indicator stops.
        if (NetWork.isNetworkAvailable(getActivity())) {
            NewStoreBusiness business = new NewStoreBusiness(getActivity());
            // "CLOSED" selects the project state listed here; the answer comes back through
            // handler.
            business.getSetUpList("CLOSED", handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    public void callBackApi(boolean result, List<NewStoreMainObj> arry,
                            String messageResult, String type) {
        // Only the "getSetupList" type is handled; other types are ignored.
        switch (type) {
            case "getSetupList":
                if (result) {
                    initAdapter(arry);
                } else {
                    remindMessage(messageResult);
                }
                break;
        }
    }

    public void searchData(String str) {

        // Before the first load there is no adapter, so a search is dropped.
        if (storeManagerAdapter != null) {
            storeManagerAdapter.getFilter().filter(str);
        }
    }

    //设置适配器
    private void initAdapter(List<NewStoreMainObj> arry) {
        // The list is refilled in place, because the adapter keeps a reference to it.
        if (storeArry == null) {
            storeArry = new ArrayList<>();
        } else {
            storeArry.clear();
        }
        storeArry.addAll(arry);
        // emptyView is shown only when the result has no rows.
        if (storeArry.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (storeManagerAdapter != null) {
            storeManagerAdapter.notifyDataSetChanged();
        } else {
            storeManagerAdapter = new NewStoreMainAdapter(getActivity(), storeArry);
            listView.setAdapter(storeManagerAdapter);
        }
    }

    private void remindMessage(String messageResult) {
        if (this.getActivity() != null) {
            final RemindDialag dialag = new RemindDialag(this.getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    private void setView() {
        emptyView = view.findViewById(R.id.emptyView);
        PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        listView = ((ListView) PullRefresh.getPullableView());
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read through the AdapterView from the adapter, not from
                // storeArry by index.
                NewStoreMainObj obj = (NewStoreMainObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), ProjetInfoMainActivity.class);
                intent.putExtra("NewStoreMainObj", obj);
                // Started from the fragment with code 1, so the result comes back to this
                // fragment's onActivityResult.
                startActivityForResult(intent, 1);
            }
        });

    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction();
        }
    };

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The detail page returned RESULT_OK, so the list is reloaded.
                    PullRefresh.autoRefresh();
                    break;
            }
        }

    }

    //下拉刷新解析
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Every pull, including the one started in onCreateView, fetches the CLOSED list
            // again.
            getNewStoreList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
