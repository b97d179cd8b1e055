/*
 * Lists clerks with optional checkboxes, letter section headers, names and avatars, and supports
 * filtering by last name. isSelected holds one checked flag per row position, filled by initData
 * from whether the row's clerk user_id matches a user in headList. getView reads it for each
 * checkbox, and publishResults rebuilds it whenever a filter swaps in new rows. Headers appear on
 * the first row whose letter matches the row's own, and never for rows whose letter is "@".
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.GetUserInfoManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.interfaces.StoreClerkFilterListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StoreClerkAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	private ArrayList<CustomPeopleObj> data;
	/**
	 * When true, newly inflated rows make their checkbox visible; otherwise its visibility is left
	 * as the layout defines it.
	 */
	private boolean isShow;
	/**
	 * Row position to checked flag; getView unboxes the value, so every position in data needs an
	 * entry, which initData provides.
	 */
	private HashMap<Integer, Boolean> isSelected;
	private Handler handler;
	/**
	 * Users already chosen; rows whose clerk user_id matches one of them start checked.
	 */
	private ArrayList<CustomPeopleObj> headList;
	private GetUserInfoManager userInfo;
	private MyFilter filter;

    private StoreClerkFilterListener listener = null;

	public StoreClerkAdapter(Context context, ArrayList<CustomPeopleObj> d,
			boolean isShow, ArrayList<CustomPeopleObj> headList, Handler handler) {
		this.mContext = context;
		this.data = d;
		this.isShow = isShow;
		this.headList = headList;
		this.handler = handler;
		userInfo = new GetUserInfoManager();
		isSelected = new HashMap<>();
		// 初始化数据
		initData();
	}

	/**
	 * Example: if headList holds a user with user_id "7" and row 2's clerk has user_id "7", entry
	 * 2 becomes true and all other rows false. A null clerk user_id, or a null or empty headList,
	 * leaves the row false. Only positions 0 to data.size()-1 are written, so higher keys from an
	 * earlier list stay unless the map is cleared first, as publishResults does.
	 */
	public void initData() {
		for (int i = 0; i < data.size(); i++) {
			boolean isHave = false;
			if (headList != null && headList.size() > 0) {
				for (CustomPeopleObj Obj : headList) {
					if (data.get(i).getStoreClerkObj().getClerkObj().user_id != null
							&& data.get(i).getStoreClerkObj().getClerkObj().user_id
									.equals(Obj.getUser().user_id)) {
						getIsSelected().put(i, true);
						isHave = true;
						break;
					}
				}
			}
			if (!isHave) {
				getIsSelected().put(i, false);
			}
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_store_clerk, null);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check);
			viewHolder.image_view = (RoundImageView) convertView
					.findViewById(R.id.image_view);
			viewHolder.tvName = (TextView) convertView
					.findViewById(R.id.tv_clerkName);
			viewHolder.tv_clerkType = (TextView) convertView
					.findViewById(R.id.tv_clerkType);
			// Checkbox visibility is set only at inflation; isShow is fixed at construction, so
			// recycled rows already carry the right state.
			if (isShow) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tvName.setTag(position);

		final CustomPeopleObj obj = data.get(position);
		// Name and avatar are reset first and only filled in when the person has a non-empty last
		// name, so a recycled row does not keep the previous clerk's name and picture.
		viewHolder.tvName.setText("");
		viewHolder.image_view.setImageResource(R.drawable.chat_header_image);
		if (obj.getPeople() != null) {

			if (obj.getPeople().last_name != null
					&& !obj.getPeople().last_name.equals("")&&viewHolder.tvName.getTag().equals(position)) {
				viewHolder.tvName.setText(ProjectUtil.Filter(obj.getPeople().last_name)
                        + ProjectUtil.Filter(obj.getPeople().first_name));
				// The avatar is looked up by the person's reference_id and row position; a null
				// bitmap falls back to the default header image.
				HeadIconManager headIconManager = new HeadIconManager();
				final Bitmap bitmap1 = headIconManager
						.getHeadIcon(mContext, "ClerkAddressBookActivity",
								obj.getPeople().reference_id, position);
				if (bitmap1 != null) {
					viewHolder.image_view.setImageBitmap(bitmap1);
				} else {
					viewHolder.image_view
							.setImageResource(R.drawable.chat_header_image);
				}
			}
		}
        // Clerk type is set outside the name check, so it shows even for rows without a last name.
        viewHolder.tv_clerkType
                .setText(obj.getStoreClerkObj().getClerkObj().clerk_type);

		viewHolder.checkBox.setChecked(getIsSelected().get(position));

		// The header shows only when this row is the first index returned by
		// getFirstLetterPosition for its own letter.
		if (position == getFirstLetterPosition(position)
				&& !obj.getStoreClerkObj().getLetter().equals("@")) {
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
			viewHolder.tvTitle.setText(obj.getStoreClerkObj().getLetter()
					.toUpperCase());
		} else {
			viewHolder.tvTitle.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Converts the uppercased first char of this row's letter with ChineseToEnglish.getCnAscii,
	 * then returns the first row whose letter's raw first char equals that value, or -1 when none
	 * does; -1 never equals a valid position, so no header is drawn then.
	 */
	private int getFirstLetterPosition(int position) {
		String letter = data.get(position).getStoreClerkObj().getLetter();
		int cnAscii = ChineseToEnglish.getCnAscii(letter.toUpperCase().charAt(0));
		int size = data.size();
		for (int i = 0; i < size; i++) {
			if (cnAscii == (int) data.get(i).getStoreClerkObj().getLetter()
					.charAt(0)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Compares first chars exactly, without case folding: "B" against rows lettered "a" and "b"
	 * returns -1. The argument must be non-empty, or charAt(0) throws.
	 */
	public int getFirstLetterPosition(String letter) {
		int size = data.size();
		for (int i = 0; i < size; i++) {
			if (letter.charAt(0) == data.get(i).getStoreClerkObj().getLetter()
					.charAt(0)) {
				return i;
			}
		}
		return -1;
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	@Override
	public Filter getFilter() {
		// The filter is created once and keeps the data list held at that moment as its source for
		// every later filtering.
		if (filter == null) {
			filter = new MyFilter(data);
		}
		return filter;
	}

	class MyFilter extends Filter {
		private List<CustomPeopleObj> original = new ArrayList<CustomPeopleObj>();// 保存原始数据的

		public MyFilter(List<CustomPeopleObj> list) {
			original = list;
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			// An empty or null constraint restores the full source list.
			if (TextUtils.isEmpty(constraint)) {
				results.values = original;
				results.count = original.size();
			} else {
				List<CustomPeopleObj> mList = new ArrayList<CustomPeopleObj>();
				for (CustomPeopleObj s : original) {

					// Matches on last name only, trimmed and lower-cased on both sides: the
					// constraint " Li " keeps the last name "Lin". Rows with no person or a null
					// last name are dropped.
					if (s.getPeople() != null && s.getPeople().last_name != null
							&& s.getPeople().last_name.trim().toLowerCase()
							.contains(constraint.toString().trim().toLowerCase())) {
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
			// The data field is replaced by the result, so getCount and getView show the filtered
			// rows. The isSelected map is rebuilt from headList so each clerk keeps its checked state.
			data = (ArrayList<CustomPeopleObj>) results.values;
			getIsSelected().clear();
			initData();
            if (listener != null) {
                 listener.getFilterData(data);
            }
			notifyDataSetChanged();
		}

	}

	public class ViewHolder {
		TextView tvTitle;
		TextView tvName;
		public CheckBox checkBox;
		public RoundImageView image_view;
		public TextView tv_clerkType;
	}

}
