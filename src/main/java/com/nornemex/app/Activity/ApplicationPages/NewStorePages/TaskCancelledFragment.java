/*
 * Lists the store setup tasks with status CANCELED in a pull-to-refresh list. The root view is
 * inflated once and reused, the list starts with an empty adapter, and an automatic refresh calls
 * NewStoreBusiness.getSetUpTaskList. The reply comes back through the handler; analyticalData
 * reads the JSON, passes the four status counts to NewStoreTaskFragment, updates the private-task
 * footer and replaces the rows. Tapping a task opens EditTaskActivity, and an OK result for
 * request 1 refreshes again.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.app.Activity;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListCountObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskCancelledAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCancelledFragment extends Fragment {
    private View view;
    private ListView cancellList;
    /**
     * Backing list shared with the adapter; setAdapter changes it in place so notifyDataSetChanged
     * shows the new rows.
     */
    private List<TaskListObj> arry;
    private TaskCancelledAdapter adapter;
    private View footerView;
    private View emptyView;
    private PullToRefreshLayout PullRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and loaded only the first time; later calls reuse it.
        if(view==null){
            view = inflater.inflate(R.layout.fragment_cancelled_task, container, false);
            setView();
            setListener();
            initData();
            // Runs after initData so the list already has an adapter when the first reply arrives.
            PullRefresh.autoRefresh();
        }
        // A cached view may still be attached to an earlier container, and Android throws when a
        // view with a parent is added again.
        ViewGroup vg = (ViewGroup) view.getParent();
        if (vg != null) {
            vg.removeView(view);
        }
        return view;
    }

    private String keyStr="";
    private void initData() {
        setAdapter(new ArrayList<TaskListObj>());
    }

    /**
     * Does nothing while detached. An empty list shows emptyView; the adapter is created once and
     * only notified on later calls.
     */
    private void setAdapter(List<TaskListObj> dataArry){
        if(getActivity()!=null){
            if(arry==null){
                arry=new ArrayList<TaskListObj>();
            }else{
                arry.clear();
            }
            arry.addAll(dataArry);
            if(arry.size()==0){
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new TaskCancelledAdapter(getActivity(), arry);
                        cancellList.setAdapter(adapter);
                    }
                }
            });

        }
    }
    private void getTaskList() {
        if(NetWork.isNetworkAvailable(getActivity())){
            NewStoreBusiness business=new NewStoreBusiness(getActivity());
            // Asks only for tasks with status "CANCELED".
            business.getSetUpTaskList("CANCELED",handler);
        }else{
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }
    private void setView() {
        emptyView = view.findViewById(R.id.emptyView);
        PullRefresh = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        cancellList=(ListView)PullRefresh.getPullableView();
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_private_private_item, null);
    }
    private void setListener() {
        cancellList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // There is no header, so with n tasks the footer sits at position n; for example,
                // with 5 tasks, positions 0 to 4 open a task and position 5 does nothing.
                if(position!=arry.size()){
                    TaskListObj obj=(TaskListObj)parent.getItemAtPosition(position);
                    Intent intent=new Intent(getActivity(),EditTaskActivity.class);
                    intent.putExtra("TaskListObj",obj);
                    intent.putExtra("isShow",true);
                    intent.putExtra("isEdit",true);
                    startActivityForResult(intent,1);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    public void callBackApi(boolean result, String resultStr, String messageResult, String type) {
        switch (type) {
            case "getSetUpTaskList":
                if (result) {
                    analyticalData(resultStr);
                } else {
                    remindMessage(messageResult);
                }
                break;

        }
        // Runs after the dispatch, so the refresh ends on both success and failure.
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
    /**
     * Expects a "num" array of at least four counts in the order wip, await, done, canceled, an
     * int "private", a string "hide" and a "task" array parsed by fastjson. Any exception ends the
     * parse, and the list keeps its previous rows.
     */
    private void analyticalData(String resultStr) {
        try{
            JSONObject object=new JSONObject(resultStr);
            JSONArray array= object.getJSONArray("num");
            TaskListCountObj countObj=new TaskListCountObj();
            countObj.setWipCount(array.getString(0));
            countObj.setAwaitCount(array.getString(1));
            countObj.setDoneCount(array.getString(2));
            countObj.setCanceledCount(array.getString(3));
            // The counts are handed to NewStoreTaskFragment through a static method rather than
            // through an instance.
            NewStoreTaskFragment.setListCount(countObj);
            int privateNum=object.getInt("private");
            String hideStr=object.getString("hide");
            addListViewFooterView(hideStr,privateNum);
            List<TaskListObj>listArry= JSON.parseArray(object.getString("task"),TaskListObj.class);
            setAdapter(listArry);
        }catch (Exception e){
        }
    }
    /**
     * Same rule as the stage list: the footer appears only for hide "F" with a non-zero private
     * count, and it is removed first so it is not attached twice.
     */
    private void addListViewFooterView(String hideStr, int privateNum) {
        if(hideStr!=null && hideStr.equals("F") && privateNum!=0){
            if (cancellList.getFooterViewsCount() > 0) {
                cancellList.removeFooterView(footerView);
            }
            cancellList.addFooterView(footerView);
                TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
                tv_private.setText("以及" + String.valueOf(privateNum) + "个私有任务");
        }else {
            if (cancellList.getFooterViewsCount() > 0) {
                cancellList.removeFooterView(footerView);
            }
        }
    }

    private void remindMessage(String messageResult) {
        if(getActivity()!=null){
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            (dialag.Ok()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }
    /**
     * Drops replies once the activity is gone or destroyed; message 1 carries result, resultStr as
     * a JSON string, messageStr and api_type.
     */
    public Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), getStr.getString("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                }
            }
        }

    };
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity=getActivity();
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 1, the EditTaskActivity launch, triggers a reload.
            switch (requestCode) {
                case 1:
                    PullRefresh.autoRefresh();
                    break;
            }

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
    /**
     * A pull-down refresh reloads the cancelled tasks; load-more does nothing.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            getTaskList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }
}
