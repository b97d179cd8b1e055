/*
 * Shows library files grouped under database types in an expandable list, each row with a download
 * toggle and a progress ring. The constructor builds isCheck, a per-group, per-child map recording
 * whether each file's download is running. A row click flips that flag, starts or pauses the
 * download through DatabaseSyncBusiness and redraws the list, and getChildView reads the flag to
 * pick the button icon. Saved progress is read from a per-file SharedPreferences store when a row
 * is bound. Live progress arrives later through updateProgress, which posts a message to the
 * Handler created during child binding.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.DataBaseTypeObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.DownloadService;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundProgressBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableDownListAdapter extends BaseExpandableListAdapter {

	/**
	 * Child files keyed by group index. init and getGroupView read it with indexes 0 to size-1, so
	 * the keys must run from 0 with no gaps. Group titles come from groupTitle, so the two must
	 * line up by index.
	 */
	private Map<Integer, List<library_file>> data;
	private List<DataBaseTypeObj> groupTitle = null;
	private Context context;
	/**
	 * True means the file's download counts as running and the row shows the stop icon; false
	 * shows the download icon.
	 */
	private Map<Integer, Map<Integer, Boolean>> isCheck;
	/**
	 * Reassigned on every child bind, so it holds the Handler built for the most recently bound
	 * row; it stays null until the first child view is drawn.
	 */
	private Handler handler;
	/**
	 * Holder of the last child row inflated or recycled. The click listener compares the clicked
	 * view's id with its fl_download, and that id is the same for every row because every row
	 * inflates the same layout.
	 */
	private Component component;
	private ExpandableListView expandList;
	/**
	 * Click handler for one row's download button. It keeps the row's own group and child
	 * positions because the adapter's shared fields move on as other rows bind.
	 */
	class upOrDownClick implements View.OnClickListener {
		private int pos;
		private int groupPosition;

		public upOrDownClick(int groupPosition, int position) {
			pos = position;
			this.groupPosition = groupPosition;
		}

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			if (vid == component.fl_download.getId()) {
				// The flag is read before it is flipped: false sends "START" and stores true, and
				// true sends "PAUSE" and stores false.
				library_file fileObj = data.get(groupPosition).get(pos);
				// 开始下载
				if (isCheck.get(groupPosition).get(pos) == false) {
					isCheck.get(groupPosition).put(pos, true);
					new DatabaseSyncBusiness(context).DownloadfilesApi(fileObj,"START",null);
					// 暂停下载
				} else if (isCheck.get(groupPosition).get(pos) == true) {
					isCheck.get(groupPosition).put(pos, false);
					new DatabaseSyncBusiness(context).DownloadfilesApi(fileObj,"PAUSE",null);
				}
				// Redraws the rows so getChildView swaps the icon to match the flipped flag.
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * childMap must already hold every group's list, because init sizes isCheck from it straight
	 * away.
	 */
	public ExpandableDownListAdapter(Context context,
									 ExpandableListView list, List<DataBaseTypeObj> groupTitle,
									 Map<Integer, List<library_file>> childMap) {
		this.context = context;
		this.groupTitle = groupTitle;
		this.data = childMap;
		this.expandList = list;
		init();
	}

	/**
	 * Starts every known child as not running; for example, two groups with 3 and 0 files give the
	 * maps {0, 1, 2 → false} and {}. getChildView later overwrites each entry from
	 * DownloadService.tasks when a row is first inflated.
	 */
	private void init() {
		isCheck = new HashMap<Integer, Map<Integer, Boolean>>();
		for (int i = 0; i < data.size(); i++) {
			List<library_file> libraryFiles = data.get(i);
			Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
			int count = libraryFiles.size();
			for (int j = 0; j < count; j++) {
				map.put(j, false);// 默认都是false
			}
			isCheck.put(i, map);
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Views are looked up once per inflated row, and recycled rows reuse them through the tag.
		if (convertView == null) {
			component = new Component();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.up_or_down_item, null);
			component.Image_view = (ImageView) convertView
					.findViewById(R.id.ivId_imageView);
			component.FileName = (TextView) convertView
					.findViewById(R.id.tvId_fileName);
			component.Dynamic_size = (TextView) convertView
					.findViewById(R.id.tvId_dynamic_size);
			component.FileSize = (TextView) convertView
					.findViewById(R.id.tvId_fileSize);
			component.fl_download = (FrameLayout) convertView
					.findViewById(R.id.fl_download);
			component.Progressbar = (RoundProgressBar) convertView
					.findViewById(R.id.progressbar_id);
			component.Up_down = (ImageView) convertView
					.findViewById(R.id.iv_up_down);

			// The initial toggle is set only when the row is first inflated.
			// A file with an entry in DownloadService.tasks counts as running, and the toggle is
			// synced to that.
			if (DownloadService.tasks.get(data.get(groupPosition).get(childPosition).file_id) == null) {
                component.Up_down.setImageResource(R.drawable.downloadbtn);
				isCheck.get(groupPosition).put(childPosition, false);
            }else{
				component.Up_down.setImageResource(R.drawable.stopbtn);
				isCheck.get(groupPosition).put(childPosition, true);
			}

			convertView.setTag(component);
		} else {
			component = (Component) convertView.getTag();
		}
		// Everything below runs for both new and recycled rows, so each bind resets the icon,
		// listener, texts and progress for the file now shown.
		String type = data.get(groupPosition).get(childPosition).extension;
		// 1. 判断类型
		new ProjectUtil().dataBaseIcon(type, component.Image_view);
		component.fl_download.setTag(childPosition);
		// A fresh listener on each bind ties a recycled button to the row it now shows.
		component.fl_download
				.setOnClickListener(new upOrDownClick(groupPosition,
						childPosition));
		if (isCheck.get(groupPosition).get(childPosition) == true) {
			component.Up_down.setImageResource(R.drawable.stopbtn);
		} else {
			component.Up_down.setImageResource(R.drawable.downloadbtn);
		}

		// A file with no stored progress shows its own size and nothing done; allData of 0 makes
		// the division below throw.
		SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context, data.get(groupPosition).get(childPosition).file_id, data.get(groupPosition).get(childPosition).file_id);
		// The progress store is opened with file_id for both arguments. When nothing has been
		// saved yet, the total falls back to the file's size string and the progress to "0"; both
		// strings must parse as a long.
		String allData = sharedPreferences.getString("allData",data.get(groupPosition).get(childPosition).file_size); //获取所有数据量 length
		String currentData = sharedPreferences.getString("currentData","0");  //获取指定key对应的value

		component.FileName.setText(data.get(groupPosition).get(childPosition).file_name);
		component.FileSize.setText(LibraryController.bytes2kb(Long.parseLong(allData)));
		component.Dynamic_size.setText(LibraryController.bytes2kb(Long.parseLong(currentData)));
		// Gives a truncated integer percentage; for example, 512 of 2048 bytes gives 51200 / 2048
		// = 25.
		component.Progressbar.setProgress((int)(Long.parseLong(currentData)*100 / Long.parseLong(allData)));

		// The no-argument Handler binds to the calling thread's Looper, which is the UI thread for
		// getView, so messages from updateProgress are handled there and may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					String id = msg.getData().getString("id");
					int mProgress = msg.getData().getInt("mProgress");
					// Only a message whose id matches this row's file_id updates the text and
					// ring; any other message is ignored.
					if (id.equals(data.get(groupPosition).get(childPosition).file_id)) {

						String finished = msg.getData().getString("finished");
						boolean finish = msg.getData().getBoolean("finish");

						component.Dynamic_size.setText(LibraryController.bytes2kb(Long.parseLong(finished)));
						component.Progressbar.setProgress(mProgress);
						// A finished download makes the up/down image non-clickable.
						if (finish == true) {
							component.Up_down.setClickable(false);
						}
					}
				}
			}
		};
		convertView.setTag(component);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return data.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupTitle.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupTitle.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupHolder groupHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.download_group_item, null);
			groupHolder = new GroupHolder();
			groupHolder.groupText = (TextView) convertView
					.findViewById(R.id.tv_group_text);
			groupHolder.isExpanded = (TextView) convertView
					.findViewById(R.id.tv_isExpanded);
			groupHolder.rl_groups = (RelativeLayout) convertView
					.findViewById(R.id.rl_groups);
			// On the first group inflation every group is expanded, and the local isExpanded is
			// forced to true so this first draw shows the collapse label.
			for (int i = 0; i < data.size(); i++) {
				expandList.expandGroup(i);
			}
			isExpanded = true;
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupHolder) convertView.getTag();
		}
		// A group with no files hides its header content.
		if(data.get(groupPosition).size() == 0){
			groupHolder.rl_groups.setVisibility(View.GONE);
		}else{
			groupHolder.rl_groups.setVisibility(View.VISIBLE);
		}
		// The label names the action available: the collapse text while the group is open, the
		// expand text while it is closed.
		if (isExpanded) {
			groupHolder.isExpanded.setText("收起");
		} else {
			groupHolder.isExpanded.setText("展开");
		}
		// 绑定数据到GroupView的控件中...
		groupHolder.groupText.setText(groupTitle.get(groupPosition).libraryObj.library_name);

		return convertView;
	}

	/**
	 * Ids are positions, so they stay stable only while the group and child lists keep their
	 * order.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Can be called from any thread. It packs the values under the keys handleMessage reads, sets
	 * what = 1, and queues the message on the handler. Before any child row has been bound the
	 * handler is null and the update is dropped.
	 */
	public void updateProgress(String id, int mProgress, String finished,
			boolean isTrue) {
		if (handler != null) {
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			bundle.putBoolean("finish", isTrue);
			bundle.putInt("mProgress", mProgress);
			bundle.putString("finished", finished);
			Message msg = new Message();
			msg.setData(bundle);
			msg.what = 1;
			handler.sendMessage(msg);
		}
	}

	private class Component {
		private ImageView Image_view;
		private TextView FileName;
		private TextView Dynamic_size;
		private TextView FileSize;
		public FrameLayout fl_download;
		private RoundProgressBar Progressbar;
		private ImageView Up_down;
	}

	private class GroupHolder {
		TextView groupText;
		TextView isExpanded;
		RelativeLayout rl_groups;
	}
}
