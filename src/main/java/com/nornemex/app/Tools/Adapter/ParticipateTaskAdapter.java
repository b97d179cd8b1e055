/*
 * Binds a list of TaskInfoObj records to item_task rows, reusing each row's views through a
 * Component holder stored as the view tag. getView fills in the title, comments, type and status
 * labels, the executor line and the planned date range. It puts a section heading on the first row
 * only. A red or yellow delay badge is chosen by comparing planned, actual and current dates
 * through GetTimeUtil.getDays. setTestType and setStatus map code strings to labels and colours,
 * and they are public so they can be used on any TextView.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.TaskInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.List;

/*
任务
 */

public class ParticipateTaskAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Per instance, so each adapter keeps its own rows.
     */
    private List<TaskInfoObj> data;
    /**
     * The list is kept by reference and not copied, so changes the caller makes to it show up
     * after notifyDataSetChanged.
     */
    public ParticipateTaskAdapter(Context mContext, List<TaskInfoObj>data) {
        this.mContext = mContext;
        this.data =data;
    }

    public int getCount() {
        return data.size();
    }

    public TaskInfoObj getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView may be a row last bound to a different task, so every view whose state depends
     * on the task is set on every path here. That is why visibility is set in both the if and the
     * else branches below.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {

            component = new Component();
            // Inflating with a null parent means the root layout params from the XML are not
            // resolved against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task, null);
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
        TaskInfoObj obj = data.get(position);
        // Only position 0 shows the heading, so the list reads as one titled section. Other rows
        // use GONE so they take no space for it.
        if(position==0){
            component.setUptitle.setText("参与的任务");
            component.setUptitle.setVisibility(View.VISIBLE);
        }else {
            component.setUptitle.setVisibility(View.GONE);
        }
        component.stageTitle.setText(obj.getTitle());
        component.comments.setText(obj.getComments());
        // Both planned dates are needed before any delay is judged. If either is null or empty,
        // the badge is hidden and the date comparisons are skipped.
        if(obj.getPlanned_end_date()==null||obj.getPlanned_end_date().equals("")||
                obj.getPlanned_start_date()==null||obj.getPlanned_start_date().equals("")){
            component.taskStatus.setVisibility(View.GONE);
        }else {
            // A task with an actual end date is judged only on planned end versus actual end. A
            // positive getDays result shows the red badge, and anything else hides it.
            if(obj.getActual_end_date()!=null&&!obj.getActual_end_date().equals("")){
                int time = GetTimeUtil.getDays(obj.getPlanned_end_date(),obj.getActual_end_date());
                if(time>0){
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                }else {
                    component.taskStatus.setVisibility(View.GONE);
                }
            }else {
                // With no actual end, the current time is compared with the planned end. A
                // negative result shows the red badge, and the yellow start-date checks run only
                // otherwise, so red takes precedence over yellow.
                int time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_end_date());
                if(time<0){
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                }
                else {
                    // The badge is hidden first, so a recycled row keeps no red or yellow badge
                    // from another task when the yellow checks below fail.
                    component.taskStatus.setVisibility(View.GONE);
                    // If the task has an actual start, that date is compared with the planned
                    // start; otherwise the current time is used. In both cases a negative getDays
                    // result shows the yellow badge.
                    if(obj.getActual_start_date()!=null&&!obj.getActual_start_date().equals("")){
                        int timeStr = GetTimeUtil.getDays(obj.getActual_start_date(),obj.getPlanned_start_date());
                        if(timeStr<0){
                            component.taskStatus.setText("可能延误");
                            component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            component.taskStatus.setVisibility(View.VISIBLE);
                        }
                    }else {
                        int dataStr = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(),obj.getPlanned_start_date());
                        if(dataStr<0){
                            component.taskStatus.setText("可能延误");
                            component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            component.taskStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // These helpers also reset visibility or text for unknown codes, which clears what a
        // recycled row showed before.
        setTestType(obj.getType(),component.tv_type);
        setStatus(obj.getStatus(),component.status);
        // getLast_name returns an array of executor names. With several names, the first is shown
        // plus a count, e.g. [A, B, C] gives 执行人：A等3人. A single name is passed through
        // ProjectUtil.Filter, and an empty array leaves the text as it was.
        if(obj.getLast_name().length>1){
            component.task_executor.setText("执行人："+obj.getLast_name()[0]+"等"+obj.getLast_name().length+"人");
        }else if(obj.getLast_name().length ==1){
            component.task_executor.setText("执行人："+ProjectUtil.Filter(obj.getLast_name()[0]));
        }
        // INVISIBLE rather than GONE keeps the date line's space when a planned date is missing,
        // so the row keeps the same height.
        if(obj.getPlanned_start_date()==null||obj.getPlanned_start_date().equals("")
                ||obj.getPlanned_end_date()==null||obj.getPlanned_end_date().equals("")){
            component.task_time.setText("2018-08-02"+" 至 "+"2018-03-03");
            component.task_time.setVisibility(View.INVISIBLE);
        }else {
            component.task_time.setText(obj.getPlanned_start_date()+" 至 "+obj.getPlanned_end_date());
            component.task_time.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    /**
     * Holds one row's views. It is created once per inflated row and stored as the view's tag, so
     * later binds skip the findViewById lookups.
     */
    public class Component {
        public TextView tile;
        public TextView setUptitle;
        public TextView tv_type;//任务类型
        public TextView status;//任务状态
        public TextView stageTitle;//任务标题
        public TextView comments;//任务描述
        public TextView taskStatus;//任务状态
        public TextView task_executor;
        public TextView task_time;
    }

    /**
     * Maps a status code to a label and text colour. status must be non-null, since a switch on a
     * null String throws NullPointerException. Any other code clears the text but keeps whatever
     * colour the view had.
     */
    public void setStatus(String status ,TextView view){
        switch (status) {
            case "WIP":
                view.setText("进行中");
                view.setTextColor(mContext.getResources().getColor(R.color.cn_bg_blue_auto));
                break;
            case "CANCELED":
                view.setText("已取消");
                view.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
                break;
            case "AWAIT":
                view.setText("尚未开始");
                view.setTextColor(mContext.getResources().getColor(R.color.color_back));
                break;
            case "DONE":
                view.setText("已完成");
                view.setTextColor(mContext.getResources().getColor(R.color.cn_internal_tasks));
                break;
            default: view.setText("");break;
        }
    }

    /**
     * Shows a badge only for PRIVATE or EXTERNAL, and any other code hides the view. The null and
     * empty check comes first because a switch on a null String would throw.
     */
    public void setTestType(String type,TextView view){
        if(type==null||type.equals("")){
            view.setVisibility(View.GONE);
        }else {
            view.setVisibility(View.VISIBLE);
            switch (type) {
                case "PRIVATE":
                    view.setText("私有");
                    view.setBackgroundResource(R.drawable.bg_red_auto);
                    view.setVisibility(View.VISIBLE);
                    break;
                case "EXTERNAL":
                    view.setText("外部");
                    view.setBackgroundResource(R.drawable.bg_blue_auto);
                    view.setVisibility(View.VISIBLE);
                    break;
                default: view.setVisibility(View.GONE);break;
            }
        }
    }

}
