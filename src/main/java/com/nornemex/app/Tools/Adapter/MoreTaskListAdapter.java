/*
 * Binds a list of task records to rows of the item_task layout, caching each row's TextViews in a
 * Component holder stored as the view's tag so recycled rows skip the lookups. getView fills one
 * row at a time: it joins the stage title and task title, derives a delay badge from the planned
 * and actual dates, and fills the executor and planned-date lines. It hands the type badge to
 * setTestType and the status label to setStatus. Every badge branch sets visibility explicitly
 * because a recycled row would otherwise keep the previous task's badge.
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

public class MoreTaskListAdapter extends BaseAdapter {

	/**
	 * The constructor keeps this list by reference; getCount and getItem read it directly, so a
	 * position past its size throws.
	 */
	private List<TaskListObj> data;
	private Context				mContext;
	private String status;

	public MoreTaskListAdapter(Context context, List<TaskListObj> dataArry) {
		this.mContext = context;
		this.data = dataArry;
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public TaskListObj getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TaskListObj obj = getItem(position);
		Component comp;
		if (convertView == null) {
			comp = new Component();
			// The row is inflated with a null parent, so it is not attached here; the ListView
			// attaches it after getView returns.
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_task, null);
			comp.setUptitle= (TextView) convertView.findViewById(R.id.tv_setUptitle);
			comp.status = (TextView) convertView.findViewById(R.id.tv_status);
			comp.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			comp.stageTitle = (TextView) convertView.findViewById(R.id.tv_stageTitle);
			comp.comments = (TextView) convertView.findViewById(R.id.tv_comments);
			comp.taskStatus = (TextView) convertView.findViewById(R.id.tv_taskStatus);
			comp.task_executor = (TextView) convertView.findViewById(R.id.tv_task_executor);
			comp.task_time = (TextView) convertView.findViewById(R.id.tv_task_time);
			convertView.setTag(comp);
		} else {
			comp = (Component) convertView.getTag();
		}

		// This title line is hidden for every row this adapter binds.
		comp.setUptitle.setVisibility(View.GONE);
		comp.stageTitle.setText(ProjectUtil.Filter(obj.getStage_title())+" | "+ProjectUtil.Filter(obj.getTitle()));
		comp.comments.setText(obj.getComments());
		// Both planned dates are needed before any delay can be judged; if either is null or empty
		// the badge is hidden.
		if(obj.getPlanned_end_date()==null || obj.getPlanned_end_date().equals("") || obj.getPlanned_start_date()==null || obj.getPlanned_start_date().equals(""))
		{
			comp.taskStatus.setVisibility(View.GONE);
		}
		else
		{
			// No actual end date means the task is unfinished, so the badge is judged against the
			// current time.
			if(obj.getActual_end_date()==null || obj.getActual_end_date().equals("")){

				int time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_end_date());
				// A negative day count from now to the planned end shows the red "already delayed"
				// badge.
				if(time<0)
				{
					comp.taskStatus.setText("已经延误");
					comp.taskStatus.setBackgroundResource(R.drawable.bg_red);
					comp.taskStatus.setVisibility(View.VISIBLE);
				}
				else
				{
					//不等于null
					if(obj.getActual_start_date()!=null && !obj.getActual_start_date().equals(""))
					{
						// For a started task, the actual start is compared with the planned start;
						// a negative result shows the yellow "possibly delayed" badge, otherwise
						// the badge is hidden.
						int timeStr = GetTimeUtil.getDays(obj.getActual_start_date(),obj.getPlanned_start_date());
						if(timeStr<0)
						{
							comp.taskStatus.setText("可能延误");
							comp.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
							comp.taskStatus.setVisibility(View.VISIBLE);
						}
						else
						{
							comp.taskStatus.setVisibility(View.GONE);
						}
					}
					else
					{
						// For a task not yet started, a negative day count from now to the planned
						// start shows the yellow "possibly delayed" badge.
						int dataStr = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_start_date());
						if(dataStr<0)
						{
							comp.taskStatus.setText("可能延误");
							comp.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
							comp.taskStatus.setVisibility(View.VISIBLE);
						}
						else
						{
							comp.taskStatus.setVisibility(View.GONE);
						}
					}
				}
			}
			else
			{
				// For a finished task, a positive day count from the planned end to the actual end
				// shows "already delayed"; zero or negative hides the badge.
				int time = GetTimeUtil.getDays(obj.getPlanned_end_date(), obj.getActual_end_date());
				if(time>0)
				{
					comp.taskStatus.setText("已经延误");
					comp.taskStatus.setBackgroundResource(R.drawable.bg_red);
					comp.taskStatus.setVisibility(View.VISIBLE);
				}else {
					comp.taskStatus.setVisibility(View.GONE);
				}
			}
		}

		setTestType(obj.getType(),comp.tv_type);

		setStatus(obj.getStatus(), comp.status);
		// Several executors collapse to the first name plus a head count, e.g. ["A","B","C"] gives
		// "执行人：A等3人"; an empty array clears the line.
		if(obj.getLast_name().length>1){
			comp.task_executor.setText("执行人："+obj.getLast_name()[0]+"等"+obj.getLast_name().length+"人");
		}else if(obj.getLast_name().length==1){
			comp.task_executor.setText("执行人："+ProjectUtil.Filter(obj.getLast_name()[0]));
		}else{
			comp.task_executor.setText("");
		}
		// If either planned date is missing, the line is made INVISIBLE rather than GONE, so the
		// row keeps its height.
		if(obj.getPlanned_start_date()!=null && !obj.getPlanned_start_date().equals("") && obj.getPlanned_end_date()!=null && !obj.getPlanned_end_date().equals("")){
			comp.task_time.setText(obj.getPlanned_start_date()+" 至 "+obj.getPlanned_end_date());
			comp.task_time.setVisibility(View.VISIBLE);
		}else{
			comp.task_time.setText("2018-08-02 至 2018-03-03");
			comp.task_time.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds one row's TextViews; a single instance is created per inflated row and reused through
	 * the view tag.
	 */
	public class Component {
		public TextView setUptitle;
		public TextView status;
		public TextView tv_type;
		public TextView stageTitle;
		public TextView comments;
		public TextView taskStatus; //任务状态：已经延误 / 可能延误
		public TextView task_executor;//执行人
		public TextView task_time;
	}

	/**
	 * Maps the status code to a label and text colour; switching on a String throws if status is
	 * null, and an unknown code only clears the text.
	 */
	public void setStatus(String status, TextView textview) {
		switch (status) {
			case "AWAIT":
				textview.setText("尚未开始");
				textview.setTextColor(mContext.getResources().getColor(R.color.color_back));
				break;
			case "WIP":
				textview.setText("进行中");
				textview.setTextColor(mContext.getResources().getColor(R.color.cn_bg_blue_auto));
				break;
			case "DONE":
				textview.setText("已完成");
				textview.setTextColor(mContext.getResources().getColor(R.color.cn_internal_tasks));
				break;
			case "CANCELED":
				textview.setText("已取消");
				textview.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
				break;
			default:
				textview.setText("");
		}
	}

	public void setStatus(String status) {

		this.status=status;
	}
	/**
	 * Null, empty and unrecognised types all hide the badge; EXTERNAL shows a blue badge and
	 * PRIVATE a red one.
	 */
	public void setTestType(String type, TextView textview){

		if(type!=null && !type.equals("")) {
			textview.setVisibility(View.VISIBLE);
			switch (type) {
				case "EXTERNAL":
					textview.setText("外部");
					textview.setBackgroundResource(R.drawable.bg_blue_auto);
					textview.setVisibility(View.VISIBLE);
					break;
				case "PRIVATE":
					textview.setText("私有");
					textview.setBackgroundResource(R.drawable.bg_red_auto);
					textview.setVisibility(View.VISIBLE);
					break;
				default:
					textview.setVisibility(View.GONE);
			}
		}else{
			textview.setVisibility(View.GONE);
		}
	}
	/**
	 * Scans from the start for the first item whose task type equals that of the item at index;
	 * that item matches itself, so with a non-null type the result is at most index, e.g. types
	 * [A,B,B] and index 2 give 1.
	 */
	private int getFirstLetterPosition(int index) {

		int position = -1;
		String type = data.get(index).getTaskType();

		for (int i = 0, count = data.size(); i < count; i++) {
			String letter = data.get(i).getTaskType();
			if(type.equals(letter)){
				position=i;
				break;
			}
		}
		return position;
	}

}
