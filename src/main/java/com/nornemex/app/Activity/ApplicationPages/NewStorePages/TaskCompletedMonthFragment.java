/*
 * Shows the signed-in user's tasks with status "DONE" in a pull-to-refresh list. A pull, or the
 * automatic refresh on first creation, calls getTaskList, which asks NewStoreBusiness for the list
 * and hands it the handler. The handler passes each reply to callBackApi. callBackApi parses the
 * JSON, pushes the four status counts to NewStoreTaskFragment, updates the private-task footer and
 * refills the adapter. Every callback finishes the refresh indicator. The inflated view is cached
 * in a field and reused, and setView must run before setListener and initData because both use the
 * widgets it looks up.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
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
import com.nornemex.app.Tools.Adapter.TaskCompletedAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskCompletedMonthFragment extends Fragment {
	private PullToRefreshLayout PullRefresh;
	private ListView onGoingList;
	private List<TaskListObj> arry;
	private TaskCompletedAdapter adapter;

	private View emptyView, view, footerView;

	private String keyStr = "";

    /**
     * Messages that arrive after the activity is gone or destroyed are dropped, so no UI is
     * touched then. Only what == 1 is handled, unpacking the bundle keys result, resultStr,
     * messageStr and api_type.
     */
    public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"),
                                getStr.getString("resultStr"),
                                getStr.getString("messageStr"),
                                getStr.getString("api_type"));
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
		// Only the first call builds and wires the view. autoRefresh then triggers onRefresh,
		// which starts the first request.
		if (view == null) {
			view = inflater
					.inflate(R.layout.fragment_completed_task, container, false);
			setView();
			setListener();
			initData();
			PullRefresh.autoRefresh();
		}
		// A View can have only one parent, so the cached view is detached from its old container
		// before it is returned for a new one.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}


	private void initData() {

		setAdapter(new ArrayList<TaskListObj>());

	}

	/**
	 * The same arry instance is cleared and refilled, so an adapter built once keeps seeing
	 * current data and only needs notifyDataSetChanged. An empty result shows emptyView instead of
	 * rows.
	 */
	private void setAdapter(List<TaskListObj> dataArry) {
		if (getActivity() != null) {
			if (arry == null) {
				arry = new ArrayList<TaskListObj>();
			} else {
				arry.clear();
			}
			arry.addAll(dataArry);
			if (arry.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
			}else {
				emptyView.setVisibility(View.GONE);
			}
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					} else {
						adapter = new TaskCompletedAdapter(getActivity(), arry);
						onGoingList.setAdapter(adapter);
					}
				}
			});

		}
	}

	// network transaction
	private void getTaskList() {
		// With no network the request is skipped, a toast shows and the pull indicator is
		// finished here.
		if(NetWork.isNetworkAvailable(getActivity())){
			NewStoreBusiness business = new NewStoreBusiness(getActivity());
			business.getSetUpTaskList("DONE", handler);
		}else {
			Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
			PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

	}

	private void setView() {
		emptyView = view.findViewById(R.id.emptyView);
		PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		PullRefresh.setOnPullListener(new MyPullListener());
		onGoingList = (ListView) PullRefresh.getPullableView();
		// Inflated once and kept, so addListViewFooterView can add or remove this same instance on
		// every refresh.
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_private_private_item,null);
	}

	private void setListener() {

		onGoingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With the footer added it sits right after the last task. For example, with 3
				// tasks, positions 0–2 are tasks and position 3 is the footer, which is ignored
				// here.
				if(position != arry.size()){
					TaskListObj obj = (TaskListObj) parent
							.getItemAtPosition(position);
					Intent intent = new Intent(getActivity(), EditTaskActivity.class);
					intent.putExtra("TaskListObj", obj);
					intent.putExtra("isShow", false);
					intent.putExtra("isEdit", true);
					// Request code 1 is the one onActivityResult answers with a refresh.
					startActivityForResult(intent, 1);
				}

			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void callBackApi(boolean result, String resultStr,
			String messageResult, String type) {

		// Only getSetUpTaskList replies are acted on. refreshFinish still runs for any type, so
		// the indicator always stops.
		switch (type) {
		case "getSetUpTaskList":
			if (result) {
				analyticalData(resultStr);
			} else {
				remindMessage(messageResult);
			}
			break;
		default:
			break;
		}
		PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
	}
	// analytical data
	private void analyticalData(String result){
		try {
			// Expected shape: "num" holds four counts in the order wip, await, done, canceled.
			// "private" is an int, "hide" a string, and "task" an array of tasks. If any step
			// throws, the steps after it are skipped and the list keeps its old rows.
			JSONObject object = new JSONObject(result);
			JSONArray array = object.getJSONArray("num");
			TaskListCountObj countObj = new TaskListCountObj();
			countObj.setWipCount(array.getString(0));
			countObj.setAwaitCount(array.getString(1));
			countObj.setDoneCount(array.getString(2));
			countObj.setCanceledCount(array.getString(3));
			NewStoreTaskFragment.setListCount(countObj);
			int privateNum = object.getInt("private");
			String hideStr = object.getString("hide");
			addListViewFooterView(hideStr, privateNum);

			List<TaskListObj> listArry = JSON.parseArray(object.getString("task"), TaskListObj.class);
			setAdapter(listArry);
		} catch (Exception e) {
		}
	}

	/**
	 * The footer shows only when hide is "F" and privateNum is nonzero. For example, hide "F" with
	 * private 2 shows a footer with the count 2. Removing before adding keeps repeated refreshes
	 * from stacking the same footer twice.
	 */
	private void addListViewFooterView(String hideStr, int privateNum){
		if(hideStr != null && hideStr.equals("F") && privateNum != 0){
			if(onGoingList.getFooterViewsCount()>0){
				onGoingList.removeFooterView(footerView);
			}
			onGoingList.addFooterView(footerView);
			TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
			tv_private.setText("以及"+ String.valueOf(privateNum) +"个私有任务");
		}else {
			if(onGoingList.getFooterViewsCount()>0){
				onGoingList.removeFooterView(footerView);
			}
		}
	}

	public class MyPullListener implements PullToRefreshLayout.OnPullListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			getTaskList();
		}

		/**
		 * Load-more does nothing, so the list is only ever refreshed in full.
		 */
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		}
	}

	// 提示信息
	private void remindMessage(String str) {
		if (getActivity() != null) {
			final RemindDialag dialag = new RemindDialag(getActivity(),
					R.style.loading_dialog, "提示", str, false, true, null, "确定");

			dialag.Ok().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					dialag.Dismiss();

				}
			});
		}
	}

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK for request code 1, the task-edit screen, triggers a reload.
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			case 1: // item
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

}
