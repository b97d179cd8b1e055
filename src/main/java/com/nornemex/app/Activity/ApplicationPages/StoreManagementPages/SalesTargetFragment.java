/*
 * Shows one store's monthly sales targets for a year as a list whose header holds the year, a
 * summed amount, a line chart and a progress chart. A pull refresh calls getSalesTargetList, which
 * asks ManageStoreBusiness for the year's data; the year arrows and first view creation start the
 * layout's auto refresh, and an "action.RefreshSalesTarget" broadcast calls the request directly.
 * The answer comes back through handler as message 1, and callBackApi passes a successful list to
 * setSalesTargetList, which fills thirteen rows for the adapter and the per-month chart values, or
 * shows a dialog on failure. Chart taps go through SelectReportAction, which a one-second timer
 * throttles.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreManagerSalesObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_location;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SalesTargetAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.Tools.ReportTools.ProgressListView;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ValidFragment")
public class SalesTargetFragment extends Fragment{

	/**
	 * Rows shown by the adapter; static, so all instances share it, and setSalesTargetList clears
	 * and refills this same list that the adapter holds.
	 */
	public static List<SalesTargetObj> arryList;

	private View view;

	private PullToRefreshLayout PullRefresh;

	private ListView targetList;

	private ChartLineView chartLineView;

	private ProgressListView progressListView;

	private TextView tv_year,tv_sum;

	private ImageView iv_left,iv_right;

	private SalesTargetAdapter adapter;

	private boolean isFirstIn = true;

	/**
	 * Store of the most recent getInstance call, shared by all instances; setData reads the
	 * arguments instead.
	 */
	private static ManageStoreObj storeObj;

	private etms_location locationObj;

	/**
	 * Year being shown; static and shared, changed by the arrow clicks and read by each request
	 * and by the popup labels.
	 */
	private static int currentYear;

	private String refreshType = "up";

	public static SalesTargetFragment getInstance(ManageStoreObj obj){
		SalesTargetFragment sf = new SalesTargetFragment();
		// Each instance keeps its own store in its arguments, which survive recreation; the static
		// field holds the store of the last getInstance call for getStoreInfoObj.
		Bundle args = new Bundle();
		args.putSerializable("storeObj", obj);
		sf.setArguments(args);
		storeObj = obj;
		return sf;
	}

	public static ManageStoreObj getStoreInfoObj(){
		return storeObj;
	}

	public static int currentYear(){
		return currentYear;
	}

	private StoreManagerSalesObj salesObj;

	/**
	 * Set from the start of a pull refresh until the handler receives the reply; while set, the
	 * year arrows do nothing.
	 */
	private boolean isRefresh = false;

	/**
	 * Top of the chart scale, recomputed on each reply.
	 */
	private double max = 0;

	/**
	 * Chart and entry of the popup now shown; -1 for both means none is open.
	 */
	private int pageCount = -1,selectCount = -1;

	/**
	 * Per-month chart values: amounts for the line chart and s_amounts for the progress list.
	 */
	private ArrayList arrayList1 = new ArrayList(),arrayList2 = new ArrayList();

	Timer timer;

	/**
	 * Cleared when a popup opens and set again by the timer a second later, so taps in between are
	 * ignored.
	 */
	private boolean canDidBool = true;

	/**
	 * 接口回调处理
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Replies may arrive after the screen is gone; without this check the callback and the
			// refresh layout would run against a dead activity.
			if (getActivity() != null && !getActivity().isDestroyed()) {
				switch (msg.what) {
					case 1:
						Bundle getStr = msg.getData();
						// The reply carries its success flag, data list, error text and which call
						// it answers; the spinner is finished and isRefresh cleared only after it
						// is handled.
						callBackApi(getStr.getBoolean("result"), (List) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
						PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
						isRefresh = false;
						break;
					default:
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused when the fragment's view is recreated, so setup,
		// the first request and receiver registration run once per instance. Order matters:
		// setView finds the views later steps use, and setData builds salesObj before initData
		// starts a request.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_sales_target, null);
			setView();
			setListener();
			setData();
			initData();
			setReceiver();
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		// A reused view may still be attached to its previous container, and a view with a parent
		// cannot be added to another, so it is removed first.
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	/**
	 * 赋值
	 */
	private void setData() {
		salesObj = new StoreManagerSalesObj();
		// The store comes from this instance's own arguments, not from the shared static field.
		salesObj.setStoreObj((ManageStoreObj) getArguments().getSerializable("storeObj"));
		currentYear = GetTimeUtil.getCurrentYear();
		tv_year.setText(String.valueOf(currentYear)+"年");
		tv_sum.setText("0元");
	}

	/**
	 * 设置广播
	 */
	private void setReceiver(){

		IntentFilter intentFilter = new IntentFilter();

		intentFilter.addAction("action.RefreshSalesTarget");

		// Registered once per instance and unregistered in onDestroy.
		getActivity().registerReceiver(Receiver, intentFilter);

	}

	/**
	 * 网络请求数据
	 */
	private void initData(){
		PullRefresh.autoRefresh();
	}

	/**
	 * 设置适配器
	 */
	private void setAdapter(List<SalesTargetObj> arry) {
		arryList = arry;
		// The adapter is created on first data and afterwards only notified, since it keeps a
		// reference to the same list that setSalesTargetList refills.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				} else {
					adapter = new SalesTargetAdapter(getActivity(), arryList);
					targetList.setAdapter(adapter);
				}
			}
		});
	}

	/**
	 * 设置布局
	 */
	private void setView() {

		PullRefresh = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
		// 设置下拉刷新监听器
		PullRefresh.setOnPullListener(new MyPullListener());
		// 获取可刷新的ListView
		targetList = (ListView) PullRefresh.getPullableView();

		View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sales_target, null);

		tv_year = (TextView) convertView.findViewById(R.id.tv_year);
		tv_sum = (TextView) convertView.findViewById(R.id.tv_sum);
		iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
		iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

		// Year, sum, arrows and both charts live in a header inflated separately and added to the
		// list, so they scroll with the rows.
		targetList.addHeaderView(convertView);

		chartLineView = (ChartLineView) convertView.findViewById(R.id.chartLineView);

		chartLineView.setColor(R.color.relportBlue);

		chartLineView.setBackColor(R.color.relportBlueBack);

		// Page numbers 0 and 1 identify the two charts; SelectReportAction receives them back as
		// pageCount.
		chartLineView.setPageCount(0);

		progressListView = (ProgressListView) convertView.findViewById(R.id.progressListView);

		progressListView.setColor(R.color.btn_true_bgcolor);

		progressListView.setPageCount(1);

		// Thirteen placeholder rows for months 1 to 13 until the first reply replaces them.
		arryList = new ArrayList<>();
		for (int i = 0; i < 13; i++) {
			SalesTargetObj obj = new SalesTargetObj();
			obj.setMonth(String.valueOf(i + 1));
			arryList.add(obj);
		}

	}

	/**
	 * 设置监听
	 */
	private void setListener() {

		targetList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});

		iv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while a request is running, so the year cannot move again before the
				// data for the previous move arrives; the right arrow follows the same rule.
				if (!isRefresh) {
					currentYear--;
					initData();
				}
			}
		});

		iv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isRefresh) {
					currentYear++;
					initData();
				}
			}
		});
	}

	/**
	 * 获取销售目标列表
	 */
	private void getSalesTargetList(){
		// A network type of "null" means no connection; the request is skipped and the spinner
		// stopped so it does not keep spinning.
		if(!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
			ManageStoreBusiness sisb = new ManageStoreBusiness(getActivity());
			sisb.getSalesTarget(salesObj,currentYear,handler);
		}else {
			Toast.makeText(getActivity() , "请检查网络后重试" , Toast.LENGTH_SHORT).show();
			PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 回调Api操作
	 */
	public void callBackApi(boolean result,List<SalesTargetObj> arry,String messageResult,String type){
		if (getActivity() == null || getActivity().isDestroyed()) {
			return;
		}
		// Only "getSalesTarget" replies are handled; any other type is ignored.
		switch (type){
			case "getSalesTarget" :
				if(result){
					setSalesTargetList(arry);
				}else{
					remindMessage(messageResult);
				}
				break;
		}
	}

	/**
	 * 设置销售指标
	 */
	private void setSalesTargetList(List<SalesTargetObj> arry){

		arryList.clear();

		// Starting the scale at 10 keeps it above zero when every value is 0, e.g. all zeros give
		// 10 × 1.2 = 12.
		max = 10;

		arrayList1 = new ArrayList();
		arrayList2 = new ArrayList();

		// With more than two entries, each slot 1 to 13 gets its matching entry or an empty
		// placeholder via getTargetObj, and every entry's values feed the charts in response
		// order.
		if(arry != null && arry.size() > 2) {
			for (int i = 1; i <= 13; i++) {
				SalesTargetObj targetObj = getTargetObj(i, arry);
				arryList.add(targetObj);
			}

			for (int i = 0; i < arry.size(); i++) {
				SalesTargetObj obj = arry.get(i);
				arrayList1.add(obj.getAmount());
				arrayList2.add(obj.getS_amount());
				if(obj.getAmount() > max){
					max = obj.getAmount();
				}
				if(obj.getS_amount() > max){
					max = obj.getS_amount();
				}
			}

			// Twenty percent headroom above the largest value, e.g. a peak of 5000 gives a scale
			// of 6000.
			if(max > 0){
				max = max * 1.2;
			}

			tv_year.setText(String.valueOf(currentYear) + "年");
			SalesTargetObj obj;
			// The summed amount is taken from the thirteenth entry when there are exactly
			// thirteen, otherwise from the last entry.
			if(arry.size() == 13){
				obj = arry.get(12);
			}else{
				obj = arry.get(arry.size()-1);
			}
			NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
			// Rounded up to one decimal away from zero, e.g. 1234.56 becomes 1234.6 and shows
			// "1,234.6"; a zero sum shows "0" instead of "0.0".
			double dayAmount = new BigDecimal(obj.getSum()).setScale(1,BigDecimal.ROUND_UP).doubleValue();
			String dayAmountStr;
			if(String.valueOf(dayAmount).equals("0.0")){
				dayAmountStr = "0";
			}else{
				dayAmountStr = nf.format(dayAmount);
			}
			tv_sum.setText(dayAmountStr + "元");
		}else{
			// With no list or two entries or fewer, every row and chart value is zero, and the sum
			// still comes from the last entry when one exists.
			for (int i = 0; i < 13; i++) {
				SalesTargetObj obj = new SalesTargetObj();
				obj.setMonth(String.valueOf(i + 1));
				arrayList1.add(0.0);
				arrayList2.add(0.0);
				arryList.add(obj);
			}
			tv_year.setText(String.valueOf(currentYear) + "年");
			if(arry != null && arry.size() > 0){
				NumberFormat nf = java.text.NumberFormat.getInstance(Locale.US);
				double dayAmount = new BigDecimal(arry.get(arry.size()-1).getSum()).setScale(1,BigDecimal.ROUND_UP).doubleValue();
				String dayAmountStr;
				if(String.valueOf(dayAmount).equals("0.0")){
					dayAmountStr = "0";
				}else{
					dayAmountStr = nf.format(dayAmount);
				}
				tv_sum.setText(dayAmountStr + "元");
			}else{
				tv_sum.setText("0元");
			}

		}
		if(getActivity() != null){
			setAdapter(arryList);
			// Thirteen values lose the last one and fewer are padded with zeros, so a reply of up
			// to thirteen entries gives each chart twelve values, e.g. 5 entries plus 7 zeros.
			if(arrayList1.size() == 13){
				arrayList1.remove(arrayList1.size()-1);
				arrayList2.remove(arrayList2.size()-1);
			}else{
				int count = arrayList1.size();
				for(int i = 0 ; i < 12-count ; i++){
					arrayList1.add(0.0);
					arrayList2.add(0.0);
				}
			}
			chartLineView.upData(arrayList1,max);
			progressListView.upData(arrayList2,max);
		}

	}

	/**
	 * 获取目标对象
	 */
	private SalesTargetObj getTargetObj(int i,List<SalesTargetObj> arry){
		// Returns the match from isHas, or a new placeholder carrying only month i.
		SalesTargetObj obj = new SalesTargetObj();
		SalesTargetObj targeObj = isHas(i,arry);
		if(targeObj == null){
			obj.setMonth(String.valueOf(i));
			targeObj = obj;
		}
		return targeObj;
	}

	/**
	 * 判断是否有指定月份的数据
	 */
	private SalesTargetObj isHas(int i,List<SalesTargetObj> arry){
		// One copy is refilled from each entry in turn, so what is returned holds the fields of
		// the matching entry, never the response's own object.
		SalesTargetObj targetObj = new SalesTargetObj();
		for(int j = 0 ; j < arry.size() ; j++){
			SalesTargetObj obj = arry.get(j);
			targetObj.setAmount(obj.getAmount());
			targetObj.setMonth(obj.getMonth());
			targetObj.setQuantity(obj.getQuantity());
			targetObj.setS_amount(obj.getS_amount());
			targetObj.setS_quantity(obj.getS_quantity());
			targetObj.setSum(obj.getSum());
			String monthStr = obj.getMonth();
			if(!ProjectUtil.Filter(monthStr).equals("")){
				// The month is read from the last two characters of the entry's month text, e.g.
				// text ending in "07" gives 7, and the copy's month is rewritten to that number.
				int monthInt = Integer.parseInt(monthStr.substring(monthStr.length()-2,monthStr.length()));
				targetObj.setMonth(String.valueOf(monthInt));
				if(i == monthInt){
					return targetObj;
				}
			}
			// Slot 13 takes the first entry whose month text ProjectUtil.Filter turns empty; null
			// is returned when nothing fits, e.g. month 4 with no entry for month 4.
			if(i == 13 && ProjectUtil.Filter(monthStr).equals("")){
				return targetObj;
			}
		}
		return null;
	}

	/**
	 * 提示框
	 */
	private void remindMessage(String messageResult){
		if(getActivity() != null){
			// The dialog's OK button only dismisses it.
			RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
			dialag.Ok().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialag.Dismiss();
				}
			});
		}
	}

	/*************************************一些周期*****************************************/

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in setReceiver.
		if (Receiver != null) {
			getActivity().unregisterReceiver(Receiver);
		}
	}

	/*************************************一些监听*****************************************/

	/**监听下拉与上拉
	 *
	 */
	public class MyPullListener implements PullToRefreshLayout.OnPullListener {
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Set before the request so the year arrows stay locked until the handler clears it.
			isRefresh = true;
			getSalesTargetList();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		}

	}

	/**
	 * 刷新广播接收器
	 */
	private BroadcastReceiver Receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "action.RefreshSalesTarget":
					getSalesTargetList();
					break;
			}
		}
	};

	/*************************************点击图表之后的操作*****************************************/

	public void SelectReportAction(int selectCount,int pageCount){
		// Tapping the point whose popup is already showing clears both popups and resets the
		// selection, toggling it off.
		if(selectCount == this.selectCount && this.pageCount == pageCount){
			chartLineView.clearContentView();
			progressListView.clearContentView();
			this.selectCount = -1;
			this.pageCount = -1;
		}else {
			// Other taps are taken only while canDidBool is set; both popups are cleared first so
			// only one shows at a time.
			if(canDidBool){
				canDidBool = false;
				progressListView.clearContentView();
				chartLineView.clearContentView();
				// Page 0 is the line chart showing arrayList1; the value is cut to whole units,
				// e.g. 1234.9 gives "1234" before NumberBusiness.AddDouhao, and selectCount 0 is
				// labelled month 1.
				if(pageCount == 0) {
					this.pageCount = pageCount;
					this.selectCount = selectCount;
					String timeStr = String.valueOf(currentYear) + "年" + String.valueOf(selectCount + 1) + "月";
					String count = String.valueOf((int)((double)arrayList1.get(selectCount)));
					String countStr = NumberBusiness.AddDouhao(count)+"元";
					chartLineView.setContentViewByTag(selectCount, "指标金额", countStr, timeStr);
				}
				if(pageCount == 1) {
					this.pageCount = pageCount;
					this.selectCount = selectCount;
					// For the progress list the popup is still drawn by chartLineView, at the x
					// and y that progressListView works out for the selected bar after getXY.
					progressListView.setSelectCount(selectCount);
					progressListView.getXY();
					String timeStr = String.valueOf(currentYear) + "年" + String.valueOf(selectCount + 1) + "月";
					String count = String.valueOf((int)((double)arrayList2.get(selectCount)));
					String countStr = NumberBusiness.AddDouhao(count)+"元";
					chartLineView.setContentViewByTag(selectCount, "销售金额", countStr, timeStr,progressListView.getX(), progressListView.getY());
				}
				// Starts the one-second lockout.
				setTimer();
			}
		}
	}

	public void setTimer() {
		timer = new Timer();
		// The first run comes after 1000 ms; it sets canDidBool and cancels the timer, so it runs
		// only once.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				canDidBool = true;
				timer.cancel();
			}
		}, 1000, 1000);
	}

}
