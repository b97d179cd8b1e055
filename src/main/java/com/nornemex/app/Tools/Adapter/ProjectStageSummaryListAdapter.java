/*
 * Binds project stage summaries to rows of item_project_stage, showing each stage's title, a delay
 * badge, a coloured status, comments, task counts and planned date range. getView chooses the
 * badge by comparing the stage's planned dates with its actual dates through GetTimeUtil.getDays,
 * and uses the current time when an actual date is missing. setStatus maps the stage's status code
 * to a label and colour. Row views are recycled through a Component holder kept in each view's
 * tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.NewStoreTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.List;

public class ProjectStageSummaryListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list of stages shown by this adapter instance.
     */
    private List<ProjectStageSummaryObj> data;

    /**
     * The list is kept by reference, so changes the caller makes to it show up on the next redraw.
     */
    public ProjectStageSummaryListAdapter(Context mContext, List<ProjectStageSummaryObj> peopleArray){
        super();
        this.mContext = mContext;
        this.data = peopleArray;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ProjectStageSummaryObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component com;
        // Inflate and look up child views only for a new row; recycled rows bring their holder in
        // the tag.
        if(convertView==null){
            com= new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_stage, null);
            com.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            com.taskStatus = (TextView) convertView.findViewById(R.id.tv_taskStatus);
            com.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            com.tv_comments = (TextView) convertView.findViewById(R.id.tv_comments);
            com.tv_task_stage = (TextView) convertView.findViewById(R.id.tv_task_stage);
            com.tv_stage_time = (TextView) convertView.findViewById(R.id.tv_stage_time);

            convertView.setTag(com);
        }else {
            com=(Component) convertView.getTag();
        }
        ProjectStageSummaryObj Obj = data.get(position);
        com.tv_name.setText(Obj.getStage_title());

        String actual_start = Obj.getStage_actual_start_date();
        String actual_end = Obj.getStage_actual_end_date();

        String planned_start = Obj.getStage_planned_start_date();
        String planned_end = Obj.getStage_planned_end_date();
        // The badge needs both planned dates: if Filter yields an empty string for either, the
        // badge is hidden and no comparison runs. Every branch below sets the badge's visibility,
        // because a recycled row may still carry the previous stage's badge.
        if(ProjectUtil.Filter(planned_start).equals("") || ProjectUtil.Filter(planned_end).equals("")){//任务没有设置计划开始结束日期
            com.taskStatus.setVisibility(View.GONE);
        }else {//设置了计划开始结束日期
            // With an actual end date, only that end is compared with the planned end. A negative
            // getDays result shows the red 已经延误 badge, anything else hides it, and the start dates
            // are not checked.
            if (!ProjectUtil.Filter(actual_end).equals("")) {//实际结束日期不为空
                int day = GetTimeUtil.getDays(actual_end, planned_end);
                if (day < 0) {
                    com.taskStatus.setText("已经延误");
                    com.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    com.taskStatus.setVisibility(View.VISIBLE);
                }else {
                    com.taskStatus.setVisibility(View.GONE);
                }
            } else {//实际结束日期为为空
                // Without an actual end, the current time stands in for it. For example, a
                // negative getDays(now, planned_end) gives the red badge, and the start checks are
                // skipped.
                int day = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), planned_end);
                if (day < 0) {
                    com.taskStatus.setText("已经延误");
                    com.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    com.taskStatus.setVisibility(View.VISIBLE);
                }else {
                    // Reached only when the end check passes. The actual start, or the current
                    // time if there is none, is compared with the planned start, and a negative
                    // result gives the yellow 可能延误 badge.
                    if (!ProjectUtil.Filter(actual_start).equals("")) {//实际开始日期不为空
                        int days = GetTimeUtil.getDays(actual_start, planned_start);
                        if (days < 0) {
                            com.taskStatus.setText("可能延误");
                            com.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            com.taskStatus.setVisibility(View.VISIBLE);
                        }else {
                            com.taskStatus.setVisibility(View.GONE);
                        }
                    } else {
                        int day1 = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), planned_start);
                        if (day1 < 0) {
                            com.taskStatus.setText("可能延误");
                            com.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            com.taskStatus.setVisibility(View.VISIBLE);
                        }else {
                            com.taskStatus.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // A null status code would throw here, because a Java switch on a null String raises
        // NullPointerException.
        setStatus(Obj.getStage_status(),com.tv_status);
        com.tv_comments.setText(Obj.getStage_comments());
        // Concatenates getTask() and getDutask() as returned, e.g. 共5个任务 / 未完成2个.
        com.tv_task_stage.setText("共"+Obj.getTask()+"个任务"+" / "+"未完成"+Obj.getDutask()+"个");
        // This test uses plain null and empty checks, not ProjectUtil.Filter as the badge logic
        // does.
        if(Obj.getStage_planned_start_date()!=null && !Obj.getStage_planned_start_date().equals("") && Obj.getStage_planned_end_date()!=null && !Obj.getStage_planned_end_date().equals("")){
            // Shows only the first ten characters of each date; a non-empty date shorter than ten
            // characters makes substring throw StringIndexOutOfBoundsException.
            com.tv_stage_time.setText(Obj.getStage_planned_start_date().substring(0,10)+"至"+Obj.getStage_planned_end_date().substring(0,10));
        }else {
            // Cleared explicitly so a recycled row does not keep another stage's range.
            com.tv_stage_time.setText("");
        }
        return convertView;
    }

    public class Component{
        public TextView tv_name, taskStatus, tv_status, tv_comments,tv_type,tv_task_stage,tv_stage_time;

    }

    /**
     * Sets a label and colour on the given view from a status code. Unknown codes fall through to
     * the same not-started label and colour as AWAIT, and s must not be null.
     */
    public void setStatus(String s,TextView textView){
        switch (s){
            case "WIP"://进行中
                textView.setText("进行中");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_bg_blue_auto));
                break;
            case "AWAIT"://未开始
                textView.setText("尚未开始");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_back));
                break;
            case "DONE"://完成
                textView.setText("已完成");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_internal_tasks));
                break;
            case "CANCELED"://取消
                textView.setText("已取消");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
                break;
            default:
                textView.setText("尚未开始");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_back));
                break;

        }
    }

    private class infoOnClickListener implements View.OnClickListener {
        private final int position;
        private final List<StoreTemplateObj> data;

        public infoOnClickListener(List<StoreTemplateObj> data, int position) {
            this.position = position;
            this.data = data;

        }
        @Override
        public void onClick(View v) {
            StoreTemplateObj Obj = data.get(position);

            Intent intent = new Intent(mContext, NewStoreTemplateActivity.class);
            intent.putExtra("template_id", Obj.getTemplate_id());
            ((Activity) mContext).startActivityForResult(intent,1);
        }
    }
}
