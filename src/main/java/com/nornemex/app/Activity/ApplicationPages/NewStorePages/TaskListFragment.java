/*
 * Lists the tasks of one store, read from the fragment arguments, grouped by status. At most three
 * tasks of each status are shown, and the third row of a status links to that status's full list.
 * A pull or the initial autoRefresh calls getTaskList, which requests tasks by the store's setup
 * id. The handler routes the reply to callBackApi, then analyticalData, which fills the list
 * through setAdapter and updates the footer. setAdapter also keeps the full per-status lists in
 * fields so a click on a "more" row can pass the complete list to MoreTaskListActivity. The root
 * view is cached and reused across onCreateView calls.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TaskListSortAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.StoreTaskListSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class TaskListFragment extends Fragment {


	/**
	 * The store passed to getInstance, kept in the arguments so it survives recreation.
	 */
	private NewStoreMainObj storeObj;

	/**
	 * Cached root view, inflated once and detached from its old parent on later onCreateView
	 * calls.
	 */
	private View v;

	private ListView taskList;

	private PullToRefreshLayout PullRefresh;

	private List<TaskListObj> dataArry;

	private TaskListSortAdapter adapter;

	private View footerView;

	/**
	 * Full per-status lists, rebuilt by every setAdapter call. A click on a "more" row sends the
	 * matching one as the "arry" extra.
	 */
	private ArrayList<TaskListObj> awaitList, wipList, doneList, canceledList;

	/**
	 * Stores Obj under the key "NewStoreMainObj", which onCreate reads back into storeObj.
	 */
	public static TaskListFragment getInstance(NewStoreMainObj Obj) {
		TaskListFragment fragment = new TaskListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("NewStoreMainObj", Obj);
		fragment.setArguments(bundle);
		return fragment;
	}



	

	public static void setStoreObj(NewStoreMainObj obj) {
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			storeObj = (NewStoreMainObj) getArguments().getSerializable("NewStoreMainObj");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The first call inflates, wires and calls initData, which starts the first refresh. Later
		// calls only detach the cached view so it can be attached again.
		if (v == null) {
			v = inflater.inflate(R.layout.fragment_task_list, null);
			setView(v);
			setListener();
			initData();
		} else if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}

		return v;
	}

	// 设置view
	private void setView(View v) {
		PullRefresh = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
		PullRefresh.setOnPullListener(new MyPullListener());
		taskList = (ListView) PullRefresh.getPullableView();
		footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_private_private_item,null);
	}

	// 设置Listener
	private void setListener() {

		taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions equal to dataArry.size() are the footer row, since dataArry holds
				// exactly the shown task rows.
				if(position != dataArry.size()){
					TaskListObj taskObj = (TaskListObj) parent.getItemAtPosition(position);

					// A "more" row opens the full list for its status with request code 1. Any
					// other row opens EditTaskActivity with request code 2. For a CLOSED store
					// that call passes status CLOSED and isShow false.
					if(taskObj.getMore()){
						Intent intent = new Intent(getActivity(), MoreTaskListActivity.class);
						intent.putExtra("NewStoreMainObj", storeObj);
						intent.putExtra("TaskListObj", taskObj);

						switch (taskObj.getStatus()) {
							case "WIP":
								intent.putExtra("arry", wipList);
								break;
							case "AWAIT":
								intent.putExtra("arry", awaitList);
								break;
							case "DONE":
								intent.putExtra("arry", doneList);
								break;
							case "CANCELED":
								intent.putExtra("arry", canceledList);
								break;
						}
						startActivityForResult(intent, 1);
					}else {
						Intent intent = new Intent(getActivity(), EditTaskActivity.class);
						intent.putExtra("TaskListObj", taskObj);
						if(storeObj.getStatus().equals("CLOSED")){
							intent.putExtra("status", "CLOSED");
							intent.putExtra("isShow", false);
						}else {
							intent.putExtra("isShow", true);
						}
						intent.putExtra("isEdit", true);
						startActivityForResult(intent, 2);
					}

				}
			}
		});
	}

	// 初始化数据
	private void initData() {

		PullRefresh.autoRefresh();
	}

	// get Task list by store
	private void getTaskList() {
		// The network type is compared to the string "null", which stands for no connection. That
		// case shows a toast and stops the refresh indicator, since no callback will come.
		if(!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
			NewStoreBusiness business = new NewStoreBusiness(getActivity());
			business.getTaskListBySetup(storeObj.getSetup_id(), handler);
		}else {
			Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
			PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
		}

	}

	// 把数据添加到表格
	private void setAdapter(List<TaskListObj> listArry) {
		if(getActivity() != null){
			if (dataArry == null) {
				dataArry = new ArrayList<TaskListObj>();
			} else {
				dataArry.clear();
			}
			List<TaskListObj> arryList = new ArrayList<TaskListObj>();
			// New list instances replace the previous ones rather than clearing them, so the lists
			// are rebuilt in full on each call.
			awaitList = new ArrayList<TaskListObj>();
			wipList = new ArrayList<TaskListObj>();
			doneList = new ArrayList<TaskListObj>();
			canceledList = new ArrayList<TaskListObj>();
			if (listArry != null && listArry.size() > 0) {

				// only the first three tasks of each status are shown; the third links to the full list
				for (TaskListObj obj : listArry) {

					switch (obj.getStatus()) {
						case "AWAIT":
							obj.setTaskType("1");
							// Size 2 before adding means this is the third task of the status, the
							// one that becomes the "more" row.
							if(awaitList.size() == 2){
								obj.setMore(true);
								obj.setMoreText("查看更多的尚未开始任务");
							}
							awaitList.add(obj);

							// The check runs after add, so sizes 1 to 3 are shown and the fourth
							// task onward is only in the full list.
							if(awaitList.size() <= 3){
								arryList.add(obj);
							}

							break;
						case "WIP":
							obj.setTaskType("2");
							if(wipList.size() == 2){
								obj.setMore(true);
								obj.setMoreText("查看更多的进行中任务");
							}
							wipList.add(obj);

							if(wipList.size() <= 3){
								arryList.add(obj);
							}
							break;
						case "DONE":
							obj.setTaskType("3");
							if(doneList.size() == 2){
								obj.setMoreText("查看更多的已完成任务");
								obj.setMore(true);
							}
							doneList.add(obj);

							if(doneList.size() <= 3){
								arryList.add(obj);
							}
							break;
						case "CANCELED":
							obj.setTaskType("4");
							if(canceledList.size() == 2){
								obj.setMore(true);
								obj.setMoreText("查看更多的已取消任务");
							}
							canceledList.add(obj);

							if(canceledList.size() <= 3){
								arryList.add(obj);
							}
							break;
						default:
							obj.setTaskType("1");
							arryList.add(obj);
							break;
					}

				}

				// Rows are collected in server order, grouped by status only through the caps, so
				// StoreTaskListSort decides the final display order.
				Collections.sort(arryList,new StoreTaskListSort());

			}

				dataArry.addAll(arryList);
				adapter = new TaskListSortAdapter(getActivity(), dataArry);
				taskList.setAdapter(adapter);
		}
		
	}

    @SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		// Replies arriving after the activity is gone or destroyed are ignored. Only what == 1 is
		// forwarded, with the bundle keys result, resultStr, messageStr and api_type.
		public void handleMessage(Message msg) {
            Activity activity = getActivity();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
			switch (msg.what) {
			case 1:
				Bundle getStr = msg.getData();
				callBackApi(getStr.getBoolean("result"),
						getStr.getString("resultStr"),
						getStr.getString("messageStr"),
						getStr.getString("api_type"));
				break;

			}
		};
	};

	// 网络请求回调
	public void callBackApi(boolean result, String resultStr,
			String messageResult, String type) {

		// Only getTaskListBySetup replies are processed, but refreshFinish runs after every
		// callback so the indicator always stops.
		switch (type) {
		case "getTaskListBySetup":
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

	// 解析网络请求回调数据
	private void analyticalData(String result){
		try {
			// The list is set before "private" and "hide" are read, so a reply missing those keys
			// still updates the rows and only the footer step is skipped by the catch.
			JSONObject object = new JSONObject(result);
			List<TaskListObj> listArry = JSON.parseArray(object.getString("task"), TaskListObj.class);
			setAdapter(listArry);

			int privateNum = object.getInt("private");
			String hideStr = object.getString("hide");
			addListViewFooterView(hideStr, privateNum);
		} catch (Exception e) {
		}
	}

	/**
	 * The footer shows only when hide is "F" and privateNum is nonzero. It is removed first so
	 * repeated refreshes never add it twice.
	 */
	private void addListViewFooterView(String hideStr, int privateNum){
		if(hideStr != null && hideStr.equals("F") && privateNum != 0){
			if(taskList.getFooterViewsCount()>0){
				taskList.removeFooterView(footerView);
			}
			taskList.addFooterView(footerView);
			TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
			tv_private.setText("以及"+ String.valueOf(privateNum) +"个私有任务");
		}else {
			if(taskList.getFooterViewsCount()>0){
				taskList.removeFooterView(footerView);
			}
		}
	}



	// 默认的提示信息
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

	@SuppressLint("NewApi")
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from EditTaskActivity (request 2) reloads the list. Returns from the
        // "more" screen (request 1) do not.
        if (resultCode == Activity.RESULT_OK
                && requestCode == 2) {
            PullRefresh.autoRefresh();
        }
    }


	/**
	 * Only pull-to-refresh triggers a request. Load-more is a no-op.
	 */
	public class MyPullListener implements PullToRefreshLayout.OnPullListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			getTaskList();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
