/*
 * Lets the user pick a gender for the clerk passed in as the "GenderObj" extra. It builds a
 * two-row list (male "M", then female "F"), each row carrying the clerk's name, and shows it
 * through ChooseGenderAdapter. Tapping a row records a single choice in the adapter's static
 * isSelected map. Confirming returns the chosen rows as "isSelected" with RESULT_OK.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GenderObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChooseGenderAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectGenderActivity extends MainBaseActivity {
	private RelativeLayout rl_return;
	private TextView tv_title;
	private Button btn_determine;
	private ChooseGenderAdapter adapter;
	private GenderObj genderObj;
	private ArrayList<GenderObj> array;
	private PullToRefreshLayout PullRefresh;
	private ListView projectList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_gender);
		JumpAnimation.Dynamic(this);
		setView();
		setListener();
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		genderObj = (GenderObj) getIntent().getSerializableExtra("GenderObj");
		if (genderObj != null) {
			// The title shows the clerk's name when the extra is present.
			tv_title.setText(genderObj.getClerk_name());
		}
		initData();
	}

	private void initData() {
		// Rows are added as M then F, so positions 0 and 1 line up with the isSelected keys that
		// the confirm button reads.
		array = new ArrayList<>();
		GenderObj mObj = new GenderObj();
		mObj.setClerk_name(genderObj.getClerk_name());
		mObj.setGender("M");
		mObj.setGender_name("男");
		GenderObj fObj = new GenderObj();
		fObj.setClerk_name(genderObj.getClerk_name());
		fObj.setGender("F");
		fObj.setGender_name("女");
		array.add(mObj);
		array.add(fObj);
		setAdapter();
	}

	private void setAdapter() {
		adapter = new ChooseGenderAdapter(this, R.layout.item_select, array,genderObj);
		projectList.setAdapter(adapter);
	}

	/**
	 * 查找控件
	 */
	private void setView() {
		rl_return = (RelativeLayout) findViewById(R.id.rl_return);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_determine = (Button) findViewById(R.id.btn_determine);
		PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		projectList = (ListView) PullRefresh.getPullableView();
	}

	/**
	 * 添加监听
	 */
	private void setListener() {
		// 条目点击监听
		projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The shared map is cleared and re-initialised before the tap is stored, so only
				// the tapped position is recorded. Its value is the checkbox state after toggling,
				// so tapping an already checked row records false.
				ChooseGenderAdapter.getIsSelected().clear();
				ChooseGenderAdapter.initData();
				ChooseGenderAdapter.Component holder = (ChooseGenderAdapter.Component) view.getTag();
				holder.check.toggle();
				ChooseGenderAdapter.getIsSelected().put(position, holder.check.isChecked());
				adapter.notifyDataSetChanged();
			}
		});

		rl_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				JumpAnimation.DynamicBack(SelectGenderActivity.this);
			}
		});
		btn_determine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<Integer, Boolean> isSelected = ChooseGenderAdapter.getIsSelected();
				ArrayList<GenderObj> selectArray = new ArrayList<>();
				// Keys 0 to size-1 are read as indexes into array, so the selection comes back in
				// list order.
				for (int i = 0; i < isSelected.size(); i++) {
					if (isSelected.get(i)) {
						selectArray.add(array.get(i));
					}
				}
				Intent intent = new Intent();
				intent.putExtra("isSelected",selectArray);
				setResult(RESULT_OK,intent);
				// The result is already set, so the overridden back handler only closes the screen
				// with the back animation.
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
		JumpAnimation.DynamicBack(SelectGenderActivity.this);
	}
}
