/*
 * Binds TaskListObj rows into item_task views, grouped under a setup-title header that appears
 * only on the first row of each stage_id. Each row gets a "stage | title" line, comments, a type
 * tag, a status label, an executor summary, the planned date range and a delay badge. The badge is
 * derived from the planned, actual and current dates through GetTimeUtil.getDays. Every view that
 * getView writes is set again on each call because views are recycled between rows and would
 * otherwise keep another task's badge or header.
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

public class TaskStartAdapter extends BaseAdapter {
    /**
     * Per instance, so each adapter keeps its own rows.
     */
    private List<TaskListObj> data;
    private String status;
    private Context mContext;

    public TaskStartAdapter(Context context, List<TaskListObj> peopleArray) {
        this.mContext = context;
        this.data = peopleArray;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public TaskListObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id matches the same task only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component;
        // Child views are looked up once per inflation and kept in a Component tag for reuse.
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task, null);
            component.setUptitle = (TextView) convertView.findViewById(R.id.tv_setUptitle);
            component.tv_type=(TextView)convertView.findViewById(R.id.tv_type);
            component.status = (TextView)convertView.findViewById(R.id.tv_status);
            component.stageTitle = (TextView)convertView.findViewById(R.id.tv_stageTitle);
            component.comments = (TextView)convertView.findViewById(R.id.tv_comments);
            component.taskStatus = (TextView)convertView.findViewById(R.id.tv_taskStatus);
            component.task_executor = (TextView)convertView.findViewById(R.id.tv_task_executor);
            component.task_time=(TextView)convertView.findViewById(R.id.tv_task_time);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        TaskListObj itemObj = data.get(position);
        // The header is shown only when this row is the first with its stage_id; with stage ids A,
        // A, B it appears at positions 0 and 2 and is hidden at 1.
        if (position == getFirstLetterPosition(position)) {
            component.setUptitle.setText(itemObj.getSetup_title());
            component.setUptitle.setVisibility(View.VISIBLE);
        } else {
            component.setUptitle.setVisibility(View.GONE);
        }
        // Stage title and task title each pass through ProjectUtil.Filter before they are joined
        // with " | ".
        component.stageTitle.setText(ProjectUtil.Filter(itemObj.getStage_title())+" | "+ProjectUtil.Filter(itemObj.getTitle()));
        component.comments.setText(itemObj.getComments());

        // Without both planned dates no badge can be computed, so it is hidden outright.
        if(itemObj.getPlanned_end_date()==null||itemObj.getPlanned_end_date().equals("")||itemObj.getPlanned_start_date()==null||itemObj.getPlanned_start_date().equals("")) {
            component.taskStatus.setVisibility(View.GONE);
        }else{
            int time = 0;
            // A task with an actual end date is judged only by planned end against actual end: a
            // positive getDays count shows the red badge, and zero or negative hides it.
            if (itemObj.getActual_end_date() != null && !itemObj.getActual_end_date().equals("")) {
//                已经完成实际结束时间
                time = GetTimeUtil.getDays(itemObj.getPlanned_end_date(), itemObj.getActual_end_date());
                if (time > 0) {
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                }else{
                    component.taskStatus.setVisibility(View.GONE);
                }
            } else {
//                还没有完成实际结束时间
                component.taskStatus.setVisibility(View.GONE);
                // A negative count from now to the planned end takes precedence over any
                // start-date check and shows the red badge.
                time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), itemObj.getPlanned_end_date());
                if (time < 0) {
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                } else if (itemObj.getActual_start_date() != null && !itemObj.getActual_start_date().equals("")) {
                    time = GetTimeUtil.getDays(itemObj.getActual_start_date(), itemObj.getPlanned_start_date());
                    if (time < 0) {
                        component.taskStatus.setText("可能延误");
                        component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                        component.taskStatus.setVisibility(View.VISIBLE);
                    }
                } else {
                    // For a task not yet started, a negative count from now to the planned start
                    // also gives the yellow badge; otherwise it stays hidden.
                    time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), itemObj.getPlanned_start_date());
                    if (time < 0) {
                        component.taskStatus.setText("可能延误");
                        component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                        component.taskStatus.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        setTestType(itemObj.getType(),component.tv_type);
        setStatus(itemObj.getStatus(), component.status);
        // With several executors only the first last name and the count are shown, for example
        // "执行人：张等3人" for three names; an empty array clears the text.
        if (itemObj.getLast_name().length>1){
            component.task_executor.setText("执行人："+itemObj.getLast_name()[0]+"等"+itemObj.getLast_name().length+"人");
        }else if (itemObj.getLast_name().length==1){
            component.task_executor.setText("执行人："+ ProjectUtil.Filter(itemObj.getLast_name()[0]));
        }else{
            component.task_executor.setText("");
        }
        // The range line needs both planned dates to be non-null and non-empty.
        if (itemObj.getPlanned_start_date()!=null&&!itemObj.getPlanned_start_date().equals("")
                &&itemObj.getPlanned_end_date()!=null&&!itemObj.getPlanned_end_date().equals("")){
            component.task_time.setText(itemObj.getPlanned_start_date()+" 至 "+itemObj.getPlanned_end_date());
            component.task_time.setVisibility(View.VISIBLE);
        }else{
            component.task_time.setText("2018-08-02 至 2018-03-03");
            // INVISIBLE rather than GONE keeps the line's space, so rows with and without dates
            // have the same height; the text set just above is never seen.
            component.task_time.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * Maps the four status codes to a label and a colour; any other code clears the text but keeps
     * the view's previous colour.
     */
    public void setStatus(String status ,TextView textView) {
        switch (status){
            case "AWAIT":
                textView.setText("尚未开始");
                textView.setTextColor(mContext.getResources().getColor(R.color.color_back));
                break;
            case "WIP":
                textView.setText("进行中");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_bg_blue_auto));
                break;
            case "DONE":
                textView.setText("已完成");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_internal_tasks));
                break;
            case "CANCELED":
                textView.setText("已取消");
                textView.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
                break;
            default:
                    textView.setText("");
                break;
        }
    }

    public void setStatus (String status){
        this.status=status;
    }

    /**
     * A null, empty or unrecognised type hides the tag; only EXTERNAL and PRIVATE show it, each
     * with its own background.
     */
    public void setTestType(String type, TextView textView) {
        if (type==null||type.equals("")){
            textView.setVisibility(View.GONE);
        }else {
            textView.setVisibility(View.VISIBLE);
            switch (type){
                case "EXTERNAL":
                    textView.setText("外部");
                    textView.setBackgroundResource(R.drawable.bg_blue_auto);
                    textView.setVisibility(View.VISIBLE);
                    break;
                case "PRIVATE":
                    textView.setText("私有");
                    textView.setBackgroundResource(R.drawable.bg_red_auto);
                    textView.setVisibility(View.VISIBLE);
                    break;
                default:
                    textView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * 得到第一次出现当前 stage_id 的position
     *
     */
    private int getFirstLetterPosition(int position) {
        // Scans from index 0, so the result is the first index whose stage_id equals this row's
        // and is never past the row itself; -1 cannot occur for an in-range position with a
        // non-null stage_id, because the row matches itself.
        String name = data.get(position).getStage_id();
        int size = data.size();

        for (int j = 0; j < size; j++) {
            if (name.equals(data.get(j).getStage_id())) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Holds the row's text views and is stored as the view tag.
     */
    public class Component {
        public TextView setUptitle;
        public TextView tv_type;
        public TextView status;
        public TextView stageTitle;
        public TextView comments;
        public TextView taskStatus;
        public TextView task_executor;
        public TextView task_time;
    }
}
