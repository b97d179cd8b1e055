/*
 * Shows FolderAndFileObj entries as department rows with the ou name and modified date, using the
 * department item layout. The holder is built once per inflated row and recovered from the tag on
 * reuse. The image view is held but left as the layout defines it.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ShareDepartmentAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInFlater;
	private ArrayList<FolderAndFileObj> data;

	public ShareDepartmentAdapter(Context context, ArrayList<FolderAndFileObj> departmentArry) {
		this.context = context;
		this.data = departmentArry;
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
		Component component;
		// The cast in the else branch relies on every recycled row having been inflated here with
		// a Component tag.
		if (convertView == null) {
			component = new Component();
			convertView = layoutInFlater.inflate(R.layout.share_department_item, null);

			component.image_view = (ImageView) convertView.findViewById(R.id.img_department);
			component.department_name = (TextView) convertView.findViewById(R.id.tv_department_name);
			component.time = (TextView) convertView.findViewById(R.id.tv_time);

			convertView.setTag(component);
		} else {

			component = (Component) convertView.getTag();
		}

		
		FolderAndFileObj obj = data.get(position);
		// Both texts are rewritten on every bind, so a reused row never keeps the prior
		// department's name or date.
		component.department_name.setText(obj.ou.ou_name);
		component.time.setText(obj.ou.modified_date);

		return convertView;
	}

	public class Component {

		public ImageView image_view; // 部门图片
		public TextView department_name; // 部门名称
		public TextView time; // 时间
	}
}
