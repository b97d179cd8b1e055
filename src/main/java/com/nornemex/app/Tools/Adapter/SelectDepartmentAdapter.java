/*
 * Shows organisation departments as rows with a check box and a button that opens the next level
 * of the tree. Check states live in the static map SelectArrayBean.isSelected, keyed by row
 * position and shared with anything else that calls getIsSelected; the constructor resets every
 * position of its list to false through initData. The row for the unit whose id equals ouID shows
 * only its name. Tapping the next-level button on any other row starts
 * OrganizationDepartTreeActivity for a result, passing the clicked unit, ouID, ActivityName and
 * the list of chosen departments.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages.OrganizationDepartTreeActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.SelectArrayBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectDepartmentAdapter extends BaseAdapter {
	private ArrayList<DepartNameObj> data;
	// 用于调用下一个 Activity。
	private final String ActivityName;
	// 可或取 layout 布局
	private LayoutInflater layoutInflater;
	private Context context;
	private String multiple = "F";// 是否多选默认为否。
	// 保存选中的部门的集合。
	private final ArrayList<DepartNameObj> departNameArry;
	private String ouName;
	private String ouID;

	/**
	 * departNameArry is kept by reference and is handed as is to each next-level screen.
	 */
	public SelectDepartmentAdapter(Context context, String ActivityName, String ouID, String ouName, ArrayList<DepartNameObj> array, ArrayList<DepartNameObj> departNameArry) {
		super();
		this.context = context;
		this.ActivityName = ActivityName;
		this.data = array;
		this.ouID = ouID;
		this.ouName = ouName;
		this.departNameArry = departNameArry;
		initData();
	}

	/**
	 * 该方法是将 isSelected 里面的值全部初始化为 False,
	 * 初始化 CheckBox 的选中状态按钮。
	 */
	public void initData() {
		// Writes false for positions 0 to size-1 of the current list; because the map is static, a
		// new adapter clears earlier choices at those positions for every reader.
		for (int i = 0; i < data.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Component component;
		if (view == null) {
			component = new Component();
			// from is a static method, so calling it through the field does not throw even while
			// the field is still null; the annotation above silences the warning for this call.
			layoutInflater = layoutInflater.from(context);
			view = layoutInflater.inflate(R.layout.department_item, null);
			component.lineView = view.findViewById(R.id.lineView);
			// 部门名称。
			component.departmentName = (TextView) view.findViewById(R.id.tv_departmentName);
			// 下一级布局的事件响应。
			component.ll_next = (LinearLayout) view.findViewById(R.id.ll_next);
			// CHECK BOX。
			component.check = (CheckBox) view.findViewById(R.id.check);
			view.setTag(component);
		} else {
			component = (Component) view.getTag();
		}
		// A row whose unit id equals ouID is the unit the list was opened for, so it gets no check
		// box, divider or next-level button and cannot be chosen. Other rows unbox their map
		// entry, so their position must have been written by initData.
		DepartNameObj departNameObj = data.get(position);
		// 选中自己的时候，阻止选中自己。
		if(!departNameObj.getOuObj().ou_id.equals(ouID)) {
			// 获取和 checkbox 关联的 list 里面的值(false 或 true)，
			// 设置 checkbox 的状态，就不会选择的时候闪动.
			component.check.setChecked(getIsSelected().get(position));
			component.check.setVisibility(View.VISIBLE);
			component.lineView.setVisibility(View.VISIBLE);
			component.ll_next.setVisibility(View.VISIBLE);
			// A new listener is bound on each draw, so a recycled row always opens the unit at its
			// current position.
			component.ll_next.setOnClickListener(new NextOnClickListener(data, position));
		}else {
			//取消显示 CHECK BOX，分割线和下一级按钮。
			component.check.setVisibility(View.INVISIBLE);
			component.lineView.setVisibility( View.INVISIBLE);
			component.ll_next.setVisibility(View.INVISIBLE);
		}
		component.departmentName.setText(departNameObj.getOuObj().ou_name);
		return view;
	}

	//获取 CheckBox 的选择状态。
	public static HashMap<Integer, Boolean> getIsSelected() {
		// Returns the static map itself rather than a copy, so writes made through it are seen by
		// every adapter and screen that uses SelectArrayBean.
		return SelectArrayBean.isSelected;
	}
	// 内部类中间变量。
	public class Component {// struct 中间变量。
		/**
		 * Views are looked up once per inflated row and stored as the row's tag, so recycled rows
		 * skip findViewById.
		 */
		public TextView departmentName;
		public CheckBox check;
		public LinearLayout ll_next;
		public View lineView;
	}
	// 内部类，供下级按钮调用。
	private class NextOnClickListener implements View.OnClickListener{

		private final int position;
		private final ArrayList<DepartNameObj> data;

		public NextOnClickListener(ArrayList<DepartNameObj> data, int position) {
			super();
			this.position = position;
			this.data = data;
		}

		@Override
		public void onClick(View v){
			// The list and position are captured at bind time; request code 1 lets the calling
			// activity tell this result apart.
			DepartNameObj ouObj = data.get(position);
			Intent intent = new Intent(context, OrganizationDepartTreeActivity.class);
			intent.putExtra("ou_id", ouObj.getOuObj().ou_id);
			intent.putExtra("ou_name", ouObj.getOuObj().ou_name);
			intent.putExtra("clickOU", ouID);
			intent.putExtra("OrganizationSelectDepartType",ActivityName);
			intent.putExtra("departNameArry", departNameArry);
			((Activity) context).startActivityForResult(intent, 1);
		}

	}
}
