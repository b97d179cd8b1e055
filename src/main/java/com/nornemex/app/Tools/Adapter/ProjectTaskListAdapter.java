/*
 * Binds new-store task objects to rows of item_project_task, showing title, comments, a delay
 * badge, a type tag, a status label, the executors and the planned date range. getView picks the
 * badge by comparing planned dates with actual dates, or with the current time, through
 * GetTimeUtil.getDays. It then hands the tag and the label to setTestType and setStatus. Row views
 * are recycled through a Component holder stored as each view's tag.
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
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreTaskObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.List;

public class ProjectTaskListAdapter extends BaseAdapter {
    private Context mContext;
    private List<NewStoreTaskObj> data;

    /**
     * The list is kept by reference rather than copied.
     */
    public ProjectTaskListAdapter(Context mContext, List<NewStoreTaskObj> peopleArray){
        super();
        this.mContext = mContext;
        this.data = peopleArray;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public NewStoreTaskObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component com;
        // A row is inflated only when there is nothing to recycle; otherwise its holder comes back
        // from the tag.
        if(convertView==null){
            com= new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_task, null);
            com.type = (TextView) convertView.findViewById(R.id.tv_type);
            com.title = (TextView) convertView.findViewById(R.id.tv_title);
            com.comments = (TextView) convertView.findViewById(R.id.tv_comments);
            com.taskStatus = (TextView) convertView.findViewById(R.id.tv_taskStatus);

            com.status = (TextView) convertView.findViewById(R.id.tv_status);
            com.executor = (TextView) convertView.findViewById(R.id.tv_executor);
            com.time = (TextView) convertView.findViewById(R.id.tv_time);

            convertView.setTag(com);
        }else {
            com=(Component) convertView.getTag();
        }
        NewStoreTaskObj Obj = data.get(position);

        com.title.setText(Obj.getTask_title());
        com.comments.setText(Obj.getTask_comments());

        // Both planned dates must be non-null and non-empty before any badge is worked out;
        // otherwise the badge is hidden further down.
        if(Obj.getTask_planned_end_date() != null && !Obj.getTask_planned_end_date().equals("") && Obj.getTask_planned_start_date()!=null && !Obj.getTask_planned_start_date().equals("")) {//设置了计划开始结束日期
            if (Obj.getTask_actual_end_date()!=null && !Obj.getTask_actual_end_date().equals("")) {//实际结束日期不为空

                // Here the planned end is the first argument, so the test is day > 0 rather than <
                // 0 as in the other comparisons; a positive result shows the red 已经延误 badge.
                int day = GetTimeUtil.getDays(Obj.getTask_planned_end_date(), Obj.getTask_actual_end_date());
                if (day > 0) {
                    com.taskStatus.setText("已经延误");
                    com.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    com.taskStatus.setVisibility(View.VISIBLE);
                } else {
                    com.taskStatus.setVisibility(View.GONE);
                }
            } else {//实际结束日期为为空
                // The current time is read once and reused for both the end and the start
                // comparisons below.
                String time = GetTimeUtil.getCurrentTime();
                int day = GetTimeUtil.getDays(time, Obj.getTask_planned_end_date());
                // A negative result, with the current time compared against the planned end, gives
                // the red badge and skips the start checks.
                if (day < 0) {
                    com.taskStatus.setText("已经延误");
                    com.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    com.taskStatus.setVisibility(View.VISIBLE);
                } else {
                    // Reached only when the end check passes. The actual start, or the current
                    // time when it is missing, is compared with the planned start, and a negative
                    // result gives the yellow 可能延误 badge.
                    if (Obj.getTask_actual_start_date() !=null && !Obj.getTask_actual_start_date().equals("")) {//实际开始日期不为空
                        int days = GetTimeUtil.getDays(Obj.getTask_actual_start_date(), Obj.getTask_planned_start_date());
                        if (days < 0) {
                            com.taskStatus.setText("可能延误");
                            com.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            com.taskStatus.setVisibility(View.VISIBLE);
                        } else {
                            com.taskStatus.setVisibility(View.GONE);
                        }
                    } else {
                        int day1 = GetTimeUtil.getDays(time, Obj.getTask_planned_start_date());
                        if (day1 < 0) {
                            com.taskStatus.setText("可能延误");
                            com.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            com.taskStatus.setVisibility(View.VISIBLE);
                        } else {
                            com.taskStatus.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {//任务没有设置计划开始结束日期
            com.taskStatus.setVisibility(View.GONE);
        }
        setTestType(Obj.getTask_type(),com.type);
        setStatus(Obj.getTask_status(),com.status);
        // With no name the label shows only its prefix. When a name is present, getNum() must not
        // be null; any count other than "1" adds a suffix such as 等3人 after the name.
        if(Obj.getLase_name() == null || Obj.getLase_name().equals("")){
            com.executor.setText("执行人：");
        }else {
            if(Obj.getNum().equals("1")){
                com.executor.setText("执行人："+Obj.getLase_name());
            }else {
                com.executor.setText("执行人："+Obj.getLase_name()+"等"+Obj.getNum()+"人");
            }
        }

        // If either planned date is missing, the view is made INVISIBLE rather than GONE, so the
        // row keeps the space the text would fill.
        if(Obj.getTask_planned_start_date()==null||Obj.getTask_planned_start_date().equals("")||Obj.getTask_planned_end_date()==null||Obj.getTask_planned_end_date().equals("")){
            com.time.setText("2018-02-22 至 2018-02-22");
            com.time.setVisibility(View.INVISIBLE);
        }else {
            // Dates are shown in full here, without the ten-character cut used in the stage list.
            com.time.setText(Obj.getTask_planned_start_date()+" 至 "+Obj.getTask_planned_end_date());
            com.time.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class Component{
        public TextView title, taskStatus, status, comments,type,executor,time;

    }

    /**
     * Sets a label and colour from a status code; an unknown code only clears the text and sets no
     * colour. s must not be null, or the switch throws.
     */
    public void setStatus(String s, TextView textView){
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
                textView.setText("");
                break;

        }
    }
    /**
     * Shows a tag only for EXTERNAL or PRIVATE, and null, empty or any other value hides the view.
     * The null check comes first because a switch on a null String would throw.
     */
    public void setTestType(String type,TextView tv_information_source){
        if(type==null || type.equals("")){
            tv_information_source.setVisibility(View.GONE);
        }else {
            tv_information_source.setVisibility(View.VISIBLE);
            switch (type) {
                case "EXTERNAL":
                    tv_information_source.setText("外部");
                    tv_information_source.setBackgroundResource(R.drawable.bg_blue_auto);
                    tv_information_source.setVisibility(View.VISIBLE);
                    break;
                case "PRIVATE":
                    tv_information_source.setText("私有");
                    tv_information_source.setBackgroundResource(R.drawable.bg_red_auto);
                    tv_information_source.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_information_source.setVisibility(View.GONE);
                    break;
            }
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
