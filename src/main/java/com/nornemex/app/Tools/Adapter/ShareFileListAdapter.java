/*
 * Drives a multi-select list of shared files and folders. Each row shows an icon chosen by
 * extension or folder state, the name, the date, a size for files, an access tag and a select
 * frame. Selection lives in two maps keyed by list position: isCheckMap holds the on/off state and
 * isCheckNum holds the selected entries. A tap toggles both maps, shows or hides the send bar
 * ll_sendFile, posts a what 2 message to the supplied Handler and redraws the list.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.DatabaseItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareFileListAdapter extends BaseAdapter {

	private LayoutInflater layoutInFlater;
	/**
	 * Holds the holder of the most recently bound row. getView overwrites it on every call, and
	 * the click listener reads the check view id from it.
	 */
	private DatabaseItemEntity databaseItemEntity;
	private ArrayList<FolderAndFileObj> data;
	private Context context;
	private LinearLayout ll_sendFile;
	private Handler handler;
	/**
	 * Maps selected positions to their entries. It is sent whole with each click, and its size
	 * decides when the send bar hides.
	 */
	private Map<Integer,FolderAndFileObj> isCheckNum = new HashMap<Integer,FolderAndFileObj>(); 
	// 用来存放多选数据项的集合
	private Map<Integer,Boolean> isCheckMap; 
    /**
     * Reflects only the last tap: true after a select, false after a deselect.
     */
    private boolean isClick = false; // 用来判断是否有item选中
    /**
     * Gates showing the bar on select. It turns false when a deselect leaves other items selected,
     * while the bar stays visible, and turns true again once the selection empties.
     */
    private boolean isVisible = true;

	public ShareFileListAdapter(Context context,ArrayList<FolderAndFileObj> listFile,
			LinearLayout ll_sendFile, Handler handler) {
		this.context = context;
		this.ll_sendFile = ll_sendFile;
		this.handler = handler;
		this.data = listFile;
		
		layoutInFlater = LayoutInflater.from(context);
		
		init();
	}

	/**
	 * 初始化数据集合,假设初始情况下，所有的checkbox都未被选中
	 */
	private void init()
	{     
			// Seeds false for each current index, so a list of 4 gets keys 0 to 3. An empty list
			// leaves the map empty, and getView reseeds it later.
			isCheckMap = new HashMap<Integer, Boolean>();
			for(int i=0; i<data.size(); i++) {
			    isCheckMap.put(i, false);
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

	// 用来返回position
	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			databaseItemEntity = new DatabaseItemEntity();			
			// Inflates through the Activity's inflater, so the context must be an Activity or this
			// cast throws ClassCastException.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.database_item, null);

			/* 初始化Item中各控件 */
			databaseItemEntity.setIvId_imageView((ImageView) convertView
					.findViewById(R.id.ivId_imageView));
			databaseItemEntity.setIv_tag((ImageView)convertView.findViewById
					(R.id.img_tag));
			databaseItemEntity.setIv_selectTag((ImageView) convertView.findViewById
					(R.id.iv_selectTag));
			databaseItemEntity.setTvId_fileName((TextView) convertView
					.findViewById(R.id.tvId_fileName));
			databaseItemEntity.setTvId_Date((TextView) convertView
					.findViewById(R.id.tvId_Date));
			databaseItemEntity.setTvId_fileSize((TextView) convertView
					.findViewById(R.id.tvId_fileSize));
			databaseItemEntity.setCheck((FrameLayout)convertView.findViewById
					(R.id.fl_select));
			databaseItemEntity.setLine(convertView.findViewById
					(R.id.v_line));
			
			convertView.setTag(databaseItemEntity);
		} else {
			databaseItemEntity = (DatabaseItemEntity) convertView.getTag();
		}

		// Reseeds only while the map is empty. Every shown position therefore needs an entry,
		// because get(position) is unboxed below and an absent key throws NullPointerException.
		if(isCheckMap.size() == 0) {
			init();
		}
		
		FolderAndFileObj fileObj = data.get(position);
		
		// Both tags are set to this position just before the checks below, so their
		// equals(position) tests always hold. The outcome then rests on isProtect, isPublic and
		// the selection map.
		databaseItemEntity.getIv_tag().setTag(position);
		databaseItemEntity.getCheck().setTag(position);
		/* 给各控件设置值 */
		if (fileObj.type.equals("File")) {
			/* 根据文件后缀名设置图标 */
			String type = fileObj.file.extension;
			// Matching is exact and case-sensitive, so .jpg gets the JPEG icon but .JPG gets the
			// unknown-file icon. A null extension throws NullPointerException.
			switch (type) {
			case ".xls":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.xls);
				break;
			case ".txt":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.txt_file);
				break;
			case ".doc":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.doc);
				break;
			case ".docx":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.doc);
				break;
			case ".rtf":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.rtf);
				break;
			case ".zip":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.zip_file);
				break;
			case ".pdf":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.pdf);
				break;
			case ".jpg":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.jpg_file);
				break;
			case ".jpeg":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.jpg_file);
				break;
			case ".png":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.png);
				break;
			case ".mp3":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.mp3);
				break;
			case ".mp4":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.mp4);
				break;
			case ".mov":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.mov);
				break;
			case ".mkv":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.video);
				break;
			case ".flv":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.video);
				break;
			case ".ts":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.video);
				break;
			case ".rmvb":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.video);
				break;
			case ".3gp":
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.video);
				break;
			default:
				databaseItemEntity.getIvId_imageView().setImageResource(
						R.drawable.unknow_file);
				break;			
			}

			databaseItemEntity.getTvId_fileSize().setVisibility(View.VISIBLE);
			databaseItemEntity.getTvId_fileName().setText
					(fileObj.file.file_name);
			databaseItemEntity.getTvId_Date().setText
					(data.get(position).file.timestamp);
			// file_size must be a decimal string, or Long.parseLong throws NumberFormatException.
			databaseItemEntity.getTvId_fileSize().setText
					(LibraryController.bytes2kb(Long.parseLong
							(fileObj.file.file_size)));
		} else if (fileObj.type.equals("Folder")) {
			// Non-empty folders get the filled icon and others the empty one, and the size text is
			// hidden. An entry of any other type keeps the reused row's icon and texts.
			databaseItemEntity.getIvId_imageView().setImageResource(
					fileObj.hasSubordinate ? R.drawable.entity_folder : R.drawable.empty_folder);
			databaseItemEntity.getTvId_fileSize().setVisibility(View.GONE);
			databaseItemEntity.getTvId_fileName().setText(fileObj.folder.folder_name);
			databaseItemEntity.getTvId_Date().setText(fileObj.folder.timestamp);
		}
		// 设置标签
		if (data.get(position).isProtect
				  && databaseItemEntity.getIv_tag().getTag() != null
				  && databaseItemEntity.getIv_tag().getTag().equals(position)) {
			// An entry that is both protected and public shows the protect tag.
			databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
            databaseItemEntity.getIv_tag().
            setImageResource(R.drawable.ou_tag);			
		} else if (data.get(position).isPublic
				  && databaseItemEntity.getIv_tag().getTag() != null 
    			  && databaseItemEntity.getIv_tag().getTag().equals(position)) {
    		databaseItemEntity.getIv_tag().setVisibility(View.VISIBLE);
		    databaseItemEntity.getIv_tag().
		    setImageResource(R.drawable.all_tag);
	    } else {
		    databaseItemEntity.getIv_tag().setVisibility(View.GONE);	
	    }
		    	  
		// 根据isCheckMap是否包含该项来设置图片
		if (isCheckMap.size() !=0
		    && isCheckMap.get(position) 
		    && databaseItemEntity.getCheck().getTag() != null
		    && databaseItemEntity.getCheck().getTag().equals(position)) {
			// A position marked true shows the selected image, and every other position shows the
			// unselected one.
			databaseItemEntity.getIv_selectTag().setImageResource
			(R.drawable.selected);
		} else if (databaseItemEntity.getCheck().getTag() != null
			       && databaseItemEntity.getCheck().getTag().equals(position)) {
			databaseItemEntity.getIv_selectTag().setImageResource
			(R.drawable.unslected);
		}
		//为整体添加事件并传入位置坐标
		databaseItemEntity.getCheck().setOnClickListener(
				new selectClickListener(position));

		return convertView;
	}

	private class selectClickListener implements View.OnClickListener {
		private int position;

		public selectClickListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			// Rows share one layout, so the last bound holder's check id matches every row's
			// frame.
			if (vid == databaseItemEntity.getCheck().getId()) {
				if (!isCheckMap.get(position)) {  // 判断Map中保存的值
					isCheckMap.put(position, true);  // 将相应位置的值换为true
					isCheckNum.put(position, data.get(position));
					if(isVisible) {
					     ll_sendFile.setVisibility(View.VISIBLE);
				    }
					isClick = true;	
				} else if (isCheckMap.get(position)) {
					isCheckMap.put(position, false);
					isCheckNum.remove(position);
					// With 2 selected, removing one keeps the bar and sets isVisible false.
					// Removing the last one hides the bar.
					if(isCheckNum.size()==0) {
						ll_sendFile.setVisibility(View.GONE);
						isVisible =true;
					} else {
						isVisible = false;
					}
					isClick = false;				
				}
				Bundle bundle = new Bundle();
				bundle.putBoolean("isClick", isClick);
				// The casts require the map and entries to be Serializable, or they throw
				// ClassCastException.
				bundle.putSerializable("map", (Serializable) isCheckNum);
				bundle.putSerializable("item", (Serializable)data.get(position));
				Message msg = new Message();
				msg.setData(bundle);
				msg.what = 2;
				handler.sendMessage(msg);
				
		        notifyDataSetChanged();				
			}
		}
	}

}
