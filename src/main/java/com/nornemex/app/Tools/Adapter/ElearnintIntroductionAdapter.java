/*
 * Shows the entries of a course, binding each CourseObj's name, number and subtitle to three text
 * views in a reused row whose holder is kept in the view tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CourseObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ElearnintIntroductionAdapter extends BaseAdapter {
	private ArrayList<CourseObj> data;
	private Context context;
	private ListView mListView;
	private LayoutInflater layoutInFlater;
	/**
	 * Holder overwritten on every getView call, so it is only meaningful for the row being bound
	 * at that moment.
	 */
	private Component component;

	public ElearnintIntroductionAdapter(Context context, ListView mListView,ArrayList<CourseObj> companyArray) {
		this.context = context;
		this.mListView = mListView;
		data = companyArray;
		layoutInFlater = LayoutInflater.from(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated and its three views looked up once; recycled rows skip the lookups
		// by reading the holder back from the tag.
		if (convertView == null) {
			component = new Component();
			convertView = layoutInFlater.inflate(R.layout.e_introduction_item, null);
			component.name = (TextView) convertView.findViewById(R.id.tv_name);
			component.num = (TextView) convertView.findViewById(R.id.tv_num);
			component.tv_title_sub = (TextView) convertView.findViewById(R.id.tv_title_sub);
			convertView.setTag(component);
		}else {
			component = (Component) convertView.getTag();
		}

		// Fields are written on every bind, so a recycled row never keeps the text of the course
		// it showed before.
		CourseObj obj = data.get(position);
		component.name.setText(obj.courseName);
		component.num.setText(obj.courseNum);
		component.tv_title_sub.setText(obj.courseSub);
		return convertView;
	}

	public class Component {
		public TextView name;
		public TextView num;
		public TextView tv_title_sub;
	}

}
