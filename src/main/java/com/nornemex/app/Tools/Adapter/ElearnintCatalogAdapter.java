/*
 * Lists the files of an e-learning course with a two-digit index, the file name and, for .mp4 and
 * .mov files, a download button over a round progress bar. Progress and completion are read from a
 * per-file SharedPreferences obtained through LibraryController; the value "100" under the file id
 * marks a finished file, whose button then plays instead of downloading. isCheck records per
 * position whether a download is running: getView resynchronizes it from DownloadService.tasks,
 * clicks toggle it while starting or pausing through DatabaseSyncBusiness, and updateProgress
 * pushes progress into visible rows. Clicking a finished file sends message what=2 with the file
 * to the handler.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.DownloadService;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ElearnintCatalogAdapter extends BaseAdapter {

	private ArrayList<ElearningObj> data;
	private Context context;
	private ListView mListView;
	private LayoutInflater layoutInFlater;
	/**
	 * Position-to-downloading map; init gives every current index false, and later reads unbox it,
	 * so each position needs an entry.
	 */
	private Map<Integer, Boolean> isCheck;
	private Handler handler;
	/**
	 * Single holder reassigned by getView and updateProgress and read by judgeState and downClick,
	 * so it points at whichever row was bound or updated last.
	 */
	private Component component;
	public ElearnintCatalogAdapter(Context context,ListView mListView, ArrayList<ElearningObj> companyArray, Handler handler) {
		this.context = context;
		this.mListView = mListView;
		this.handler = handler;
		data = companyArray;
		layoutInFlater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		isCheck = new HashMap<Integer, Boolean>();
		for(int i=0;i<data.size();i++){
			isCheck.put(i, false);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			component = new Component();
			convertView = layoutInFlater.inflate(R.layout.e_catalog_item, null);
			component.num = (TextView) convertView.findViewById(R.id.tv_num);
			component.name = (TextView) convertView.findViewById(R.id.tv_name);
			component.down_img = (ImageView) convertView.findViewById(R.id.img_download);
			component.Progressbar = (RoundProgressBar) convertView.findViewById(R.id.progressbar_id);
			component.down = (FrameLayout) convertView.findViewById(R.id.fl_download);
			convertView.setTag(component);
		}else{
			component = (Component) convertView.getTag();
		}

		ElearningObj obj = data.get(position);

		component.down.setTag(position);
		// A fresh listener per bind captures this position, so a recycled frame always acts on the
		// row it currently shows.
		component.down.setOnClickListener(new downClick(position));

		// The file id is passed as both arguments, so each file gets its own preferences store,
		// holding allData, currentData and the completion flag under the file id.
		SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context, data.get(position).file.file_id, data.get(position).file.file_id);

		String allData = sharedPreferences.getString("allData", "");
		String currentData = sharedPreferences.getString("currentData", "");

		// Both values must be numeric strings and allData must not be zero; a row that still has
		// the default "" shows 0. Example: 2500 of 10000 gives 25.
		int progress = 0;
		if(!allData.isEmpty() && !currentData.isEmpty()){
			progress = (int)(Long.parseLong(currentData) * 100 / Long.parseLong(allData));
		}
		component.Progressbar.setProgress(progress);
		// Zero-padded one-based index: position 0 shows "01", position 11 shows "12", and position
		// 99 onward shows three digits.
		component.num.setText(String.format("%02d", position + 1));
		component.name.setText(obj.file.file_name);

		// Extensions are compared exactly and case-sensitively, so only ".mp4" and ".mov" get the
		// download button.
		if(data.get(position).file.extension.equals(".mp4") || data.get(position).file.extension.equals(".mov")){
			component.down.setVisibility(View.VISIBLE);
			if(sharedPreferences.getString(data.get(position).file.file_id, "").equals("100")){
				component.down_img.setImageResource(R.drawable.elearning_play);
				component.Progressbar.setVisibility(View.INVISIBLE);
			}else{
				// A task registered in DownloadService for this file id means a download is
				// active, so the row shows pause and isCheck is set true; this re-derives isCheck
				// from the service on every bind.
				if(DownloadService.tasks.get(data.get(position).file.file_id) == null){
					component.down_img.setImageResource(R.drawable.elearning_dowload);
					isCheck.put(position, false);
				}else{
					component.down_img.setImageResource(R.drawable.elearning_pause);
					isCheck.put(position, true);
				}
			}

		}else{
			component.down.setVisibility(View.GONE);
		}

		// judgeState reapplies the icon from the isCheck value just set above, through the holder
		// field that now holds this row.
		if(obj.file.extension.equals(".mp4") || obj.file.extension.equals(".mov")){
			judgeState(position);
		}
		return convertView;
	}

	/**
	 * Sets the icon on the shared holder field. This is only correct while that field holds this
	 * position's row.
	 */
	private void judgeState(int position){
		SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context, data.get(position).file.file_id, data.get(position).file.file_id);

		if(sharedPreferences.getString(data.get(position).file.file_id, "").equals("100")){
			component.down_img.setImageResource(R.drawable.elearning_play);
			component.Progressbar.setVisibility(View.INVISIBLE);
		}else{
			if(isCheck.get(position)){
				component.down_img.setImageResource(R.drawable.elearning_pause);
			}else{
				component.down_img.setImageResource(R.drawable.elearning_dowload);
			}
		}
	}

	public class Component {
		public TextView num;
		public TextView name;
		private ImageView down_img;
		private RoundProgressBar Progressbar;
		private FrameLayout down;
	}

	/**
	 * Scans only the visible range, matches the file id, and sets progress on the child at offset
	 * i minus first visible; e.g. first visible 3 and a match at 5 updates child 2. Returns that
	 * child offset only when progress reaches 100, and -1 otherwise, including for a match below
	 * 100.
	 */
	public int updateProgress(String id, int mProgress, String finished) {
		if(mListView != null){
			int satrt = mListView.getFirstVisiblePosition();
			int count = mListView.getLastVisiblePosition();
			for (int i = satrt, j = count; i <= j; i++) {
				// The cast assumes every visible item is an ElearningObj supplied by this adapter.
				ElearningObj Obj = (ElearningObj) mListView
						.getItemAtPosition(i);
				if (id.equals(Obj.file.file_id)) {
					View view = mListView.getChildAt(i -
							satrt);
					Component component = (Component) view.getTag();
					component.Progressbar.setProgress(mProgress);
					if(mProgress == 100){
						isCheck.put(i - satrt, false);
						// The holder field is pointed at the matched row so judgeState swaps that
						// row's icon to play.
						this.component = component;
						judgeState(i - satrt);
						return i - satrt;
					}
				}
			}
		}

		return -1;
	}
	class downClick implements android.view.View.OnClickListener {
		private int pos;

		public downClick(int position) {
			pos = position;
		}


		public void onClick(View v) {

			// Every row inflates the same layout, so the download frame's id is the same in all
			// rows and this test passes for any row's frame.
			int vid = v.getId();
			// 下载
			if (vid == component.down.getId()) {
				SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context, data.get(pos).file.file_id, data.get(pos).file.file_id);

				// A finished file is handed to the handler as message 2 carrying the file; with no
				// handler the click does nothing.
				if(sharedPreferences.getString(data.get(pos).file.file_id, "").equals("100")){
					if(handler != null){
						Bundle bundle = new Bundle();
						bundle.putSerializable("fileObj", data.get(pos).file);
						Message message = new Message();
						message.setData(bundle);
						message.what = 2;
						handler.sendMessage(message);
					}
				}else{
					library_file fileObj = data.get(pos).file;

					// Not running: mark it running, ask the server API to START, and save a
					// file_sync row of type "downLoad" for the current user and tenant with the
					// current time. Running: mark it stopped and send PAUSE.
					if (!isCheck.get(pos)) {
						isCheck.put(pos, true);
						DatabaseSyncBusiness databaseSyncBusiness = new DatabaseSyncBusiness(context);
						databaseSyncBusiness.DownloadfilesApi(fileObj, "START", null);
						file_sync fl = new file_sync();
						CurrentUser cu = CodeManager.userOBJ(context);
						file_syncManager fs =  new file_syncManager();
						fl.file_id = fileObj.file_id;
						fl.tenant_id = cu.tenant_id;
						fl.user_id = cu.user_id;
						fl.sync_type = "downLoad";
						fl.timestamp = GetTimeUtil.getSystemTime();
						fs.saveEntity(context, fl);
					} else {
						if (isCheck.get(pos)) {
							isCheck.put(pos, false);
							DatabaseSyncBusiness databaseSyncBusiness = new DatabaseSyncBusiness(context);
							databaseSyncBusiness.DownloadfilesApi(fileObj, "PAUSE", null);
						}

					}

					// The redraw runs getView again, which resets isCheck from
					// DownloadService.tasks, so the icon shown follows the service's task list
					// rather than the value set by this click alone.
					notifyDataSetChanged();
				}
			}
		}
	}
}
