/*
 * Shows a list of dictionary entries, one per row, displaying each entry's value2. Rows reuse
 * recycled views, finding their child views once through a holder stored in the view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;

public class AddProjectAdapter extends BaseAdapter{

	private ArrayList<dictionary> list;
	private Context context;
	
	public AddProjectAdapter(Context context, ArrayList<dictionary> list)
	{
		this.list = list;
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TaskDictionaryItem dti = null;
		// A new row is inflated and its views found only when the list has no recycled view to
		// give; a recycled view brings back its holder from the tag.
		if (convertView == null) {
			dti = new TaskDictionaryItem();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.task_dictionary_item, null);
			dti.value = (TextView) convertView.findViewById(R.id.value);
			dti.to_go = (ImageView) convertView
					.findViewById(R.id.to_go);
			convertView.setTag(dti);

		} else {
			dti = (TaskDictionaryItem) convertView.getTag();
		}
		// Only the text is set for each row; the to_go icon keeps whatever state its layout or
		// earlier use gave it.
		dti.value.setText(list.get(position).value2);
		return convertView;
	}

	class TaskDictionaryItem {
		public TextView value;
		public ImageView to_go;
	}


}
