/*
 * Lists stores with name, address and clerk count under letter section headers, and filters them
 * by store name. getView draws each row from data and shows a header on the first row whose letter
 * matches the row's own, except for the letter "@". getFilter builds one filter over the list held
 * at that moment; its publishResults then replaces data with the matching rows and redraws. Every
 * text value passes through ProjectUtil.Filter before display.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.FilterStoreListListener;

import java.util.ArrayList;
import java.util.List;

public class StoreClerkListAdapter extends BaseAdapter implements Filterable {

	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Rows currently shown; replaced by each filter result, while the filter keeps the list it was
	 * created with.
	 */
	private ArrayList<AddressStoreListObj> data;
	private MyFilter filter;

    private FilterStoreListListener listener = null;

	public StoreClerkListAdapter(Context context,
			ArrayList<AddressStoreListObj> array) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(this.context);
		this.data = array;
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
		if (convertView == null) {
			component = new Component();
			convertView = layoutInflater.inflate(R.layout.store_clerk_list_item,
					null);
			component.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			component.storeName = (TextView) convertView
					.findViewById(R.id.tv_storeName);
			component.storeAdress = (TextView) convertView
					.findViewById(R.id.tv_storeAdress);
			component.clerkNum = (TextView) convertView
					.findViewById(R.id.tv_clerkNum);

			convertView.setTag(component);
		} else {
			component = (Component) convertView.getTag();
		}
		AddressStoreListObj obj = data.get(position);
        component.storeName.setText(ProjectUtil.Filter(obj.getStore_name()));
        component.clerkNum.setText(ProjectUtil.Filter(obj.getCount()));
        component.storeAdress.setText(ProjectUtil.Filter(obj.getAddress()));
		// A header shows only when this row is the first index returned for its own letter; rows
		// lettered "@" never get one.
		if (position == getFirstLetterPosition(position)
				&& !data.get(position).getLetter().equals("@")) {
			component.tvTitle.setVisibility(View.VISIBLE);
			component.tvTitle.setText(data.get(position).getLetter()
					.toUpperCase());
		} else {
			component.tvTitle.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Maps the uppercased first char of this row's letter through ChineseToEnglish.getCnAscii and
	 * returns the first row whose raw first char equals it, or -1, in which case no header is
	 * drawn.
	 */
	private int getFirstLetterPosition(int position) {
		String letter = data.get(position).getLetter();
		int cnAscii = ChineseToEnglish.getCnAscii(letter.toUpperCase().charAt(0));
		int size = data.size();
		for (int i = 0; i < size; i++) {
			if (cnAscii == (int) data.get(i).getLetter().charAt(0)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Exact char match with no case folding, returning the first matching row or -1: "S" against
	 * rows lettered "s" returns -1. The argument must be non-empty.
	 */
	public int getFirstLetterPosition(String letter) {
		int size = data.size();
		for (int i = 0; i < size; i++) {
			if (letter.charAt(0) == data.get(i).getLetter().charAt(0)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			// Built once, so every later constraint is applied to the list held when getFilter was
			// first called, not to the last filtered result.
			filter = new MyFilter(data);
		}
		return filter;
	}

	class MyFilter extends Filter {
		private List<AddressStoreListObj> original = new ArrayList<>();// 保存原始数据的

		public MyFilter(List<AddressStoreListObj> list) {
			original = list;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// An empty or null constraint returns the full source list.
			if (TextUtils.isEmpty(constraint)) {
				results.values = original;
				results.count = original.size();
			} else {
				List<AddressStoreListObj> mList = new ArrayList<AddressStoreListObj>();
				for (AddressStoreListObj s : original) {

					// Case-insensitive substring match on the trimmed store name: "shop" matches "
					// Main Shop". getStore_name must not return null here.
					if (s.getStore_name().trim()
							.toLowerCase()
							.contains(
									constraint.toString().trim().toLowerCase())) {
						mList.add(s);
					}
				}
				results.values = mList;
				results.count = mList.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// getCount and getView read data, so swapping it and then calling notifyDataSetChanged
			// shows only the matching stores.
			data = (ArrayList<AddressStoreListObj>) results.values;
            if (listener != null) {
                 listener.getFilterData(data);
            }
			notifyDataSetChanged();
		}

	}

	public class Component {
		public TextView clerkNum;
		public TextView storeAdress;
		public TextView storeName;
		public TextView tvTitle;
	}

}
