/*
 * Shows library_file uploads in a ListView: a type icon, name, bytes sent, total size, a round
 * progress bar and a start/pause button. Progress for each row is read from SharedPreferences
 * keyed by the file id, under "currentUpLoad" and "allData". The isChecked map records whether
 * each row counts as running, and it is seeded from UploadService.tasks when a row view is first
 * created. The button starts or pauses an upload through DatabaseSyncBusiness.UpLoadfilesApi and
 * then refreshes the list. updateProgress lets an upload callback patch only the visible row for
 * one file without rebinding.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.UploadTask;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.UpOrDownEntity;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.View.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UpLoadListAdapter extends BaseAdapter {
	/**
	 * Static, so every instance shares the context given to the most recently constructed adapter.
	 */
	public static Context context;
	private ListView mListView;
	private ArrayList<library_file> data;
	private LayoutInflater layoutInFlater;
	/**
	 * Maps a row position to whether its upload counts as running. init sets every position to
	 * false. Keys are positions, not file ids, so the flags stay with positions if data is
	 * reordered.
	 */
	private Map<Integer, Boolean> isChecked;
	/**
	 * Holds the holder of the most recently bound row. The click listener compares against its
	 * button id, which works because every row inflates the same ids.
	 */
	private UpOrDownEntity upOrDownEntity;
	private int progress = 0;
	public UpLoadListAdapter(Context context, ListView mListView, ArrayList<library_file> data) {
		UpLoadListAdapter.context = context;
		this.mListView = mListView;
		this.data = data;
		this.layoutInFlater = LayoutInflater.from(context);
		init();
	}

	private void init() {
		isChecked = new HashMap<Integer, Boolean>();
		for (int i = 0; i < data.size(); i++) {
			isChecked.put(i, false);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only newly inflated views consult UploadService.tasks; recycled views keep whatever
		// isChecked already holds.
		if (convertView == null) {
			upOrDownEntity = new UpOrDownEntity();
			convertView = layoutInFlater.inflate(R.layout.up_or_down_item, null);
			upOrDownEntity.setImage_view((ImageView) convertView.findViewById(R.id.ivId_imageView));
			upOrDownEntity.setFileName((TextView) convertView.findViewById(R.id.tvId_fileName));
			upOrDownEntity.setDynamic_size((TextView) convertView.findViewById(R.id.tvId_dynamic_size));
			upOrDownEntity.setFileSize((TextView) convertView.findViewById(R.id.tvId_fileSize));
			upOrDownEntity.setProgressbar((RoundProgressBar) convertView.findViewById(R.id.progressbar_id));
			upOrDownEntity.setUp_down((ImageView) convertView.findViewById(R.id.iv_up_down));
			if(UploadService.tasks.get(data.get(position).file_id)==null){
				upOrDownEntity.getUp_down().setImageResource(R.drawable.downloadbtn);
				isChecked.put(position, false);
			}else {
				upOrDownEntity.getUp_down().setImageResource(R.drawable.stopbtn);
				isChecked.put(position,true);
			}
		} else {
			upOrDownEntity = (UpOrDownEntity) convertView.getTag();
		}
			// Both stored values are parsed as longs below. For example, currentUpLoad "512000"
			// with allData "1024000" gives progress 512000*100/1024000 = 50.
			SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context,data.get(position).file_id,data.get(position).file_id);
			String currentData = sharedPreferences.getString("currentUpLoad", "");
			String allData = sharedPreferences.getString("allData","");
			String type = data.get(position).extension;
			// Matching is exact and case-sensitive, including the dot, so ".PDF" gets the
			// unknown-file icon.
			switch (type) {
				case ".pdf":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.pdf);
					break;
				case ".png":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.png);
					break;
				case ".jpg":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.jpg_file);
					break;
				case ".jpeg":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.jpg_file);
					break;
				case ".doc":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.doc);
					break;
				case ".docx":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.doc);
					break;
				case ".mp3":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.mp3);
					break;
				case ".mp4":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.mp4);
					break;
				case ".mov":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.mov);
					break;
				case ".mkv":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.video);
					break;
				case ".flv":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.video);
					break;
				case ".ts":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.video);
					break;
				case ".rmvb":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.video);
					break;
				case ".3gp":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.video);
					break;
				case ".rtf":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.rtf);
					break;
				case ".txt":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.txt_file);
					break;
				case ".zip":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.zip_file);
					break;
				case ".xls":
					upOrDownEntity.getImage_view().setImageResource(R.drawable.xls);
					break;
				default:
					upOrDownEntity.getImage_view().setImageResource(R.drawable.unknow_file);
					break;
			}
			upOrDownEntity.getFileName().setText(data.get(position).file_name);
			upOrDownEntity.getFileSize().setText(LibraryController.bytes2kb(Long.parseLong(allData)));
			upOrDownEntity.getDynamic_size().setText(LibraryController.bytes2kb(Long.parseLong(currentData)));
			// Multiplying before dividing keeps integer precision. allData must be non-zero.
			upOrDownEntity.getProgressbar().setProgress((int) (Long.parseLong(currentData)*100/Long.parseLong(allData)));
			// A new listener per bind carries this row's position. The holder is stored as the
			// button's tag so onClick can reach this row's views.
			upOrDownEntity.getUp_down().setOnClickListener(new upOrDownClick(position));
			upOrDownEntity.getUp_down().setTag(upOrDownEntity);
			convertView.setTag(upOrDownEntity);
		// isChecked decides the final icon: stop while running, upload otherwise. This replaces
		// the download icon set when the view was created.
		if (isChecked.get(position)) { // 选中
			upOrDownEntity.getUp_down().setImageResource(R.drawable.stopbtn);
			} else {
				upOrDownEntity.getUp_down().setImageResource(R.drawable.uploadbtn);
			}
		return convertView;
	}

	/**
	 * 文件上传回调函数
	 * @param id 现在的文件id
	 * @param mProgress 现在的上传进度
	 * @param finished 已上传的文件大小
	 */
	public void updateProgress(String id,int mProgress,String finished) {
		// Only visible positions are scanned. The adapter position becomes a child index by
		// subtracting the first visible position: first visible 4 and a match at 6 give
		// getChildAt(2). Rows that are off screen are not touched here.
		if(mListView!=null){
			int satrt = mListView.getFirstVisiblePosition();
			int count = mListView.getLastVisiblePosition();
			for(int i = satrt ; i<=count;i++){
				library_file fileObj = (library_file) mListView.getItemAtPosition(i);
				if(id.equals(fileObj.file_id)){
					View view = mListView.getChildAt(i-satrt);
					UpOrDownEntity holder = (UpOrDownEntity) view.getTag();
					// finished may be null, and then only the progress bar moves.
					if(finished!=null){
						holder.getDynamic_size().setText(LibraryController.bytes2kb(Long.parseLong(finished)));
					}
					holder.getProgressbar().setProgress(mProgress);
					// At 100 the button stops taking clicks, but only until the row is rebound,
					// because setOnClickListener makes a view clickable again.
					if(mProgress==100){
						holder.getUp_down().setClickable(false);
					}
				}

			}


		}

	}

	/**
	 * Click handler for one row's start/pause button, bound to the position it was created with.
	 */
	class upOrDownClick implements View.OnClickListener {


		private int position;

		public upOrDownClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			// 上传/下载按钮
			if (vid == upOrDownEntity.getUp_down().getId()) {
				 // The tag set in getView gives the holder of the row that was actually tapped,
				 // not of the last bound row.
				 final library_file fileObj = data.get(position);
				UpOrDownEntity holder = (UpOrDownEntity) v.getTag();

				// Not running: mark as running, show the stop icon, and start only if
				// UploadService has no task for this file id, so an existing task is not started
				// twice.
				if (!isChecked.get(position)) {
					isChecked.put(position, true);
					holder.getUp_down().setImageResource(R.drawable.stopbtn);


					Map<String, UploadTask> uploadTask = UploadService.tasks;
					UploadTask task = uploadTask.get(fileObj.file_id);
					if(task==null){
						new DatabaseSyncBusiness(context).UpLoadfilesApi(fileObj,"START");
					}
				} else  if (isChecked.get(position)) {
					isChecked.put(position, false);
					holder.getUp_down().setImageResource(R.drawable.uploadbtn);
					// Pausing also clears this row's bar to 0 before the list is refreshed.
					new DatabaseSyncBusiness(context).UpLoadfilesApi(fileObj,"PAUSE");
					holder.getProgressbar().setProgress(0);
				}
			// Rebinds the visible rows so their icons and progress match isChecked and the stored
			// values.
			notifyDataSetChanged();
			}
		}
	}


}
