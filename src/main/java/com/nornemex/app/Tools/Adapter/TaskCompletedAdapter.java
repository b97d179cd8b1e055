/*
 * Fills item_task rows for an AdapterView from a list of TaskListObj, with a Component holder
 * cached in each row's tag so recycled rows skip view lookups. getView shows the plan title only
 * on the first row of each setup id, then fills titles, comments, a delay badge computed with
 * GetTimeUtil.getDays, type tag, status label, executors and planned dates. setTestType and the
 * two-argument setStatus map codes to text and styling on the given view, while the one-argument
 * setStatus only stores a code in a field. The caller's list is held by reference and read
 * directly.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.List;

public class TaskCompletedAdapter extends BaseAdapter {
	private Context mContext;
	 /**
	  * Held per instance, so each adapter keeps its own rows.
	  */
	 private List<TaskListObj> data;
	 private String status;

	public TaskCompletedAdapter(Context context, List<TaskListObj> peopleArray) {
		mContext = context;
		data = peopleArray;
	}

	public int getCount() {
		return data.size();
	}

	public TaskListObj getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// Positions double as ids, so an id does not stay with a task once rows move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		Component component;
		// A new row is inflated and its views looked up once; a recycled convertView returns its
		// Component from the tag.
		if (convertView == null) {
			component = new Component();
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(R.layout.item_task, null);
			component.setUptitle = (TextView) convertView.findViewById(R.id.tv_setUptitle);
			component.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			component.status = (TextView) convertView.findViewById(R.id.tv_status);
			component.stageTitle = (TextView) convertView.findViewById(R.id.tv_stageTitle);
			component.comments = (TextView) convertView.findViewById(R.id.tv_comments);
			component.taskStatus = (TextView) convertView.findViewById(R.id.tv_taskStatus);
			component.task_executor = (TextView) convertView.findViewById(R.id.tv_task_executor);
			component.task_time = (TextView) convertView.findViewById(R.id.tv_task_time);
			convertView.setTag(component);
		} else {
			component = (Component) convertView.getTag();
		}

		TaskListObj obj = data.get(position);
		// The plan header appears on the first row of each setup id; with setup ids [3, 5, 5] it
		// shows at positions 0 and 1 and is hidden at 2.
		if (position == getFirstLetterPosition(position)) {
			component.setUptitle.setText(obj.getSetup_title());
			component.setUptitle.setVisibility(View.VISIBLE);
		} else {
			component.setUptitle.setVisibility(View.GONE);
		}

			//显示阶段标题和任务标题
		component.stageTitle.setText(ProjectUtil.Filter(obj.getStage_title())+" | "+ProjectUtil.Filter(obj.getTitle()));
		//显示任务说明
		component.comments.setText(obj.getComments());

			// Order of checks: a missing planned date hides the badge; with an actual end date a
			// positive getDays(planned end, actual end) shows the red 已经延误 badge; without one a
			// negative getDays(now, planned end) shows it; otherwise the yellow 可能延误 badge needs a
			// negative getDays(actual start, planned start), or getDays(now, planned start) when
			// no actual start exists. The view is recycled, so every outcome must set visibility
			// explicitly.
			if((obj.getPlanned_end_date()==null||obj.getPlanned_end_date().equals(""))||(obj.getPlanned_start_date()==null||obj.getPlanned_start_date().equals(""))){
				component.taskStatus.setVisibility(View.GONE);
			}else{
				if((obj.getActual_end_date()!=null&&!obj.getActual_end_date().equals(""))){// 已经有结束时间
					int time = GetTimeUtil.getDays(obj.getPlanned_end_date(),obj.getActual_end_date());
					if(time>0){//实际 时间大于 计划结束时间
						component.taskStatus.setText("已经延误");
						component.taskStatus.setBackgroundResource(R.drawable.bg_red);
						component.taskStatus.setVisibility(View.VISIBLE);
					}else{
						component.taskStatus.setVisibility(View.GONE);
					}

				}else{//没有结束时间
					int time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_end_date());
					if(time<0){//今天 大于 计划结束时间
						component.taskStatus.setText("已经延误");
						component.taskStatus.setBackgroundResource(R.drawable.bg_red);
						component.taskStatus.setVisibility(View.VISIBLE);
					}else{//继续 进行
						// The badge is hidden first and shown again below only when a delay is found.
						component.taskStatus.setVisibility(View.GONE);
						if(obj.getActual_start_date()!=null&&!obj.getActual_start_date().equals("")){// 已经有开始真时间
							int timeStr = GetTimeUtil.getDays(obj.getActual_start_date(),obj.getPlanned_start_date());
							if(timeStr<0){//实际 时间大于 计划开始时间
								component.taskStatus.setText("可能延误");
								component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
								component.taskStatus.setVisibility(View.VISIBLE);
							}
						}else{//没有开始真时间
							int dataStr = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_start_date());
							if(dataStr<0){//今天的时间大于计划开始时间
								component.taskStatus.setText("可能延误");
								component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
								component.taskStatus.setVisibility(View.VISIBLE);
							}
						}
					}
				}

			}


			//设置任务私有、外部等类型
			setTestType(obj.getType(),component.tv_type);

			// The status code must be non-null, since a switch on a null String throws.
			setStatus(obj.getStatus(),component.status);

			// Tasks without executors show no executor text.
			if(obj.getLast_name()!=null&&obj.getLast_name().length>1){
				// Several names collapse to the first name and a count, so two executors read as
				// the first name followed by 等2人.
				component.task_executor.setText("执行人："+obj.getLast_name()[0]+"等"+obj.getLast_name().length+"人");
			}else if(obj.getLast_name()!=null&&obj.getLast_name().length==1){
				component.task_executor.setText("执行人："+ProjectUtil.Filter(obj.getLast_name()[0]));
			}else{
				component.task_executor.setText("");
			}

			// The time range is hidden when either planned date is missing.
			if(obj.getPlanned_start_date()==null||obj.getPlanned_start_date().equals("")||obj.getPlanned_end_date()==null||obj.getPlanned_end_date().equals("")){
				component.task_time.setText("2018-08-02 至 2018-03-03");
				component.task_time.setVisibility(View.INVISIBLE);
			}else{
				component.task_time.setText(obj.getPlanned_start_date()+" 至 "+obj.getPlanned_end_date());
				component.task_time.setVisibility(View.VISIBLE);
			}

		return convertView;
	}

	/**
	 * Maps a status code to label text and color; an unknown code clears the text but keeps
	 * whatever color the view had.
	 */
	public void setStatus(String status,TextView textView) {
		switch (status) {
			case "AWAIT":// 等待开始
				textView.setText("尚未开始");
				textView.setTextColor(mContext.getResources().getColor(R.color.color_back));
				break;
			case "WIP":// 进行的任务
				textView.setText("进行中");
				textView.setTextColor(mContext.getResources().getColor(R.color.cn_bg_blue_auto));
				break;
			case "DONE":
				textView.setText("已完成");
				textView.setTextColor(mContext.getResources().getColor(R.color.cn_internal_tasks));
				break;
			case "CANCELED":// 取消了
				textView.setText("已取消");
				textView.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
				break;
			default:
				textView.setText("");
				break;
		}
	}

	/**
	 * Only stores the code in the status field; no row is redrawn by this call.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Null or empty types hide the tag, PRIVATE and EXTERNAL show it with matching text and
	 * background, and any other value falls to default and hides it again.
	 */
	public void setTestType(String type,TextView textView){

			if(type==null||type.equals("")){
				textView.setVisibility(View.GONE);
			}else{
				textView.setVisibility(View.VISIBLE);
				switch (type){
					case "PRIVATE"://私有任务
						textView.setText("私有");
						textView.setBackgroundResource(R.drawable.bg_red_auto);
						textView.setVisibility(View.VISIBLE);
						break;
					case "EXTERNAL"://外部任务
						textView.setText("外部");
						textView.setBackgroundResource(R.drawable.bg_blue_auto);
						textView.setVisibility(View.VISIBLE);
						break;
					default:
						textView.setVisibility(View.GONE);
						break;
				}
			}

	}

	/**
	 * Caches the row's TextViews so findViewById runs once per inflated row.
	 */
	public class Component {
		public TextView setUptitle,tv_type, status, stageTitle,comments,taskStatus,task_executor,task_time;
	}


	// 返回与该项同一计划的第一项的位置，用于决定是否显示计划标题
	private int getFirstLetterPosition(int position) {
		// Returns the first index with the same setup id; since the row matches itself, -1 is not
		// returned for a non-null id, and a null id throws from equals.
		String type = data.get(position).getSetup_id();
		for (int i = 0, n = data.size(); i < n; i++) {
			if (type.equals(data.get(i).getSetup_id()))
				return i;
		}
		return -1;
	}

}
