/*
 * Feeds a GridView with menus entries, one cell per entry in data_list. Each cell is inflated from
 * application_gridview_item only when no recycled view is given. The label is set to the menu
 * name, and the icon is reset to default_icon before a new ImgLoaderManager is handed the view,
 * the menu id and the icon URL. The count always mirrors the current size of the public data_list
 * field.
 */
package com.nornemex.app.Tools.Adapter.Application;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.ApplicationGridViewHolder;

import java.util.ArrayList;

public class ApplicationGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference and public, so callers can replace or edit the list; call
	 * notifyDataSetChanged afterwards so the grid re-reads the count.
	 */
	public ArrayList<menus> data_list;
	private GridView gview;

	public ApplicationGridViewAdapter(Context mContext,ArrayList<menus> data_list,GridView gview) {
		super();
		this.mContext = mContext;
		this.data_list=data_list;
		this.gview=gview;
	}

	/**
	 * Leaves data_list null, so it must be assigned through the public field before the grid calls
	 * getCount.
	 */
	public ApplicationGridViewAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return data_list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the menus entry; read data_list directly
		// to get the item itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			// Passing parent with false takes layout params from the grid without attaching the
			// view, since the adapter returns it instead.
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.application_gridview_item,
					parent, false);
		}

		TextView mTextView = (TextView) ApplicationGridViewHolder.get(convertView, R.id.tv_item);
		ImageView mImageView = (ImageView) ApplicationGridViewHolder.get(convertView, R.id.iv_item);

		menus menu = data_list.get(position);
		// 先显示默认图片，再加载菜单图标
		mImageView.setImageResource(R.drawable.default_icon);
        // The tag is set before showImages runs, so a recycled view always carries the URL of the
        // row it currently shows.
        mImageView.setTag(menu.icon_url);

        ImgLoaderManager manager = new ImgLoaderManager();
        manager.showImages(mContext, mImageView, menu.menu_id, menu.icon_url);

				mTextView.setText(menu.menu_name);
		return convertView;
	}
}
