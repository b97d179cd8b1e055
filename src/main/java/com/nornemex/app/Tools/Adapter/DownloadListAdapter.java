/*
 * Lists downloadable library files, each row with a type icon, name, downloaded and total size, a
 * round progress bar and a start/pause button. On each redraw, sizes and progress are read from
 * per-file SharedPreferences holding byte counts, and the isCheck map says which positions are
 * downloading. Tapping a row's button flips that flag, asks DatabaseSyncBusiness to start or pause
 * the file, and redraws the list. updateProgress patches the visible row for a file id in place
 * without a full redraw.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RoundProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadListAdapter extends BaseAdapter {

	/**
	 * Maps a list position to its downloading flag. True shows the stop icon and makes the next
	 * tap pause. Keyed by position, not file id.
	 */
	private Map<Integer, Boolean> isCheck;
	private LayoutInflater layoutInFlater; 
	private ArrayList<library_file> data;
	private DownloadListAdapter downloadListAdapter;
	/**
	 * Holds the row most recently built by getView. The click listener reads its fl_download id,
	 * which is the same for every row because all rows inflate one layout.
	 */
	private Component component;
	private String type;
	public static Context context;
	private int progress = 0;
	private ListView mListView;


	public DownloadListAdapter(Context context, DownloadListAdapter downloadListAdapter, ListView mListView, ArrayList<library_file> data, String type) {
		super();
		this.context=context;
		this.mListView=mListView;
		this.downloadListAdapter=downloadListAdapter;
		this.data = data;
		
		layoutInFlater = LayoutInflater.from(context);
		this.type=type;
		init();
	}


    /**
     * Starts every position as not downloading, sized from data once at construction.
     */
    private void init() {
		isCheck = new HashMap<Integer, Boolean>();
		for (int i = 0; i < data.size(); i++) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
        String res="";
		if (convertView == null) {
			component = new Component();
			convertView = layoutInFlater.inflate(R.layout.up_or_down_item, null);
			component.Image_view = (ImageView) convertView.findViewById(R.id.ivId_imageView);
			component.FileName = (TextView) convertView.findViewById(R.id.tvId_fileName);
			component.Dynamic_size = (TextView) convertView.findViewById(R.id.tvId_dynamic_size);
			component.FileSize = (TextView) convertView.findViewById(R.id.tvId_fileSize);
			component.fl_download=(FrameLayout)convertView.findViewById(R.id.fl_download);
			component.Progressbar = (RoundProgressBar) convertView.findViewById(R.id.progressbar_id);
			component.Up_down = (ImageView) convertView.findViewById(R.id.iv_up_down);
		} else {
			component = (Component) convertView.getTag();
		}
			// file type icon by extension
			res = data.get(position).extension;
			// Matches the extension exactly, leading dot and case included, so ".PDF" or "pdf"
			// falls to the unknown-file icon; .jpg and .jpeg share one icon.
			switch (res) {
				case ".pdf":
					component.Image_view.setImageResource(R.drawable.pdf);
					break;
				case ".png":
					component.Image_view.setImageResource(R.drawable.png);
					break;
				case ".jpg":
					component.Image_view.setImageResource(R.drawable.jpg_file);
					break;
				case ".jpeg":
					component.Image_view.setImageResource(R.drawable.jpg_file);
					break;
				case ".doc":
					component.Image_view.setImageResource(R.drawable.doc);
					break;
				case ".mp3":
					component.Image_view.setImageResource(R.drawable.mp3);
					break;
				case ".rtf":
					component.Image_view.setImageResource(R.drawable.rtf);
					break;
				case ".xls":
					component.Image_view.setImageResource(R.drawable.xls);
					break;
				default:
					component.Image_view.setImageResource(R.drawable.unknow_file);
					break;
			}

		// A new listener is set on every bind, so a recycled row's button acts on the position it
		// now shows.
		component.fl_download.setTag(position);
		component.fl_download.setOnClickListener(new upOrDownClick(position));
		if(isCheck.get(position)){
			component.Up_down.setImageResource(R.drawable.stopbtn);
		}else{
			component.Up_down.setImageResource(R.drawable.downloadbtn);
		}
		// These per-file preferences, keyed by file_id, hold "allData" (total bytes) and
		// "currentData" (downloaded bytes) as strings.
		SharedPreferences sp= LibraryController.getSharedPreferences(context,data.get(position).file_id,data.get(position).file_id);
		String allData= sp.getString("allData", "");
		String currentData= sp.getString("currentData", "");
		
			component.FileName.setText(data.get(position).file_name);
			component.FileSize.setText(LibraryController.bytes2kb(Long.parseLong(allData)));
			component.Dynamic_size.setText(LibraryController.bytes2kb(Long.parseLong(currentData)));
			// The percentage uses integer arithmetic on bytes: 512 downloaded of 2048 gives
			// 512*100/2048 = 25.
			component.Progressbar.setProgress((int) (Long.parseLong(currentData)*100/Long.parseLong(allData)));
		// The holder is stored on every bind, so getTag finds it both when the view is recycled
		// and in updateProgress.
		convertView.setTag(component);
		return convertView;
	}



	/** 进度条更新方法*/
	public int updateProgress(String id, int mProgress, String finished) {
		// Walks only the rows on screen and finds the one whose file_id equals id. It writes the
		// downloaded size (when finished is non-null) and the progress straight into that row's
		// views. At 100 it clears the flag, so the next redraw shows the download icon, and
		// returns the row's index among the visible children. Without a ListView, or with no such
		// row at 100, it returns -1.
		if (mListView!=null) {
			/*得到ListView中的可视的item的第一位置*/
			int satrt = mListView.getFirstVisiblePosition();
			/*得到ListView中的可视的item的最后一个位置*/
			int count = mListView.getLastVisiblePosition();
			/*根据出入的参数刷新ListView中显示的条目*/
			for(int i=satrt;i<=count;i++){
				library_file fileObj = (library_file)mListView.getItemAtPosition(i);
				if(id.equals(fileObj.file_id)){
					// Child views are indexed from the first visible row, so position 12 with
					// first visible position 10 is child 2.
					View view = mListView.getChildAt(i-satrt);
					Component component = (Component)view.getTag();
					if(finished!=null) {
						component.Dynamic_size.setText(LibraryController.bytes2kb(Long.parseLong(finished)));
					}
					component.Progressbar.setProgress(mProgress);
					if(mProgress == 100){
						isCheck.put(i, false);
						return i-satrt;
					}
				}
			}
		}
		return -1;
	}

	class upOrDownClick implements View.OnClickListener{
	    public upOrDownClick(int position){
			this.pos=position;
		}
		private int pos;
		// toggles between starting and pausing the download
		@Override
		public void onClick(View v) {
			int vid= v.getId();
			if(vid==component.fl_download.getId()){
				library_file fileObj=data.get(pos);
				// If not downloading, the flag is set and START is requested; if downloading, the
				// flag is cleared and PAUSE is requested.
				if(!isCheck.get(pos)){
					isCheck.put(pos, true);
					DatabaseSyncBusiness mDatabaseSyncBusiness=new DatabaseSyncBusiness(context);
					mDatabaseSyncBusiness.DownloadfilesApi(fileObj,"START",null);
				}else if(isCheck.get(pos)){
					isCheck.put(pos, false);
					DatabaseSyncBusiness mDatabaseSyncBusiness=new DatabaseSyncBusiness(context);
					mDatabaseSyncBusiness.DownloadfilesApi(fileObj,"PAUSE",null);
				}
				// The redraw makes getView swap the button between the stop and download icons
				// according to the new flag.
				notifyDataSetChanged();
			}
		}
		
	}
	private class Component {
		private ImageView Image_view;
		private TextView FileName;
		private TextView Dynamic_size;
		private TextView FileSize;
		private ImageView Up_down;
		private RoundProgressBar Progressbar;
		public FrameLayout fl_download;
	}
}
