/*
 * Binds TaskListObj rows to an Android list with a single item_task layout, grouping rows under a
 * header that shows the setup title on the first row of each setup_id. Each bind fills the title,
 * comments, a type badge and a status label. It also fills a delay badge derived from planned and
 * actual dates through GetTimeUtil, the executor names and the planned date range. Every view is
 * set or hidden on each bind, because recycled views keep the previous row's state. The list
 * passed to the constructor is only read.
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

public class TaskOngoingAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Per-instance list supplied by the constructor.
     */
    private  List<TaskListObj> data = null;

    public TaskOngoingAdapter(Context mContext, List<TaskListObj> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public int getCount() {
        return this.data.size();
    }

    public TaskListObj getItem(int position) {
        return data.get(position);
    }

    /**
     * Positions double as ids, so an id names a place in the list rather than a task.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position,   View convertView,
                        final ViewGroup parent) {
        TaskOngoingAdapter.Component component;
        // Views are looked up once when the layout is inflated and kept in a Component tag. A
        // recycled view reuses that tag, which works here because every row uses the same layout.
        if (convertView == null) {
            component = new TaskOngoingAdapter.Component();
            convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_task, null);
                component.setUptitle = (TextView) convertView
                        .findViewById(R.id.tv_setUptitle);

                component.tv_type = (TextView) convertView
                        .findViewById(R.id.tv_type);

                component.status = (TextView) convertView
                        .findViewById(R.id.tv_status);


        component.stageTitle = (TextView) convertView
                .findViewById(R.id.tv_stageTitle);

        component.comments = (TextView) convertView
                .findViewById(R.id.tv_comments);

        component.taskStatus = (TextView) convertView
                .findViewById(R.id.tv_taskStatus);

        component.task_executor = (TextView) convertView
                .findViewById(R.id.tv_task_executor);

        component.task_time = (TextView) convertView
                .findViewById(R.id.tv_task_time);

        convertView.setTag(component);
        } else {
            component = (TaskOngoingAdapter.Component) convertView.getTag();
        }

        TaskListObj obj = data.get(position);
         // First index whose setup_id matches this row's; the scan meets this row at the latest,
         // so the result never exceeds position.
         final int section = getFirstLetterPosition(position);

        // Only the first row of a setup_id group shows the header. With setup_ids A, A, B the
        // header appears at rows 0 and 2. A setup_id that comes back after another one gets no
        // second header, so rows are expected to arrive grouped.
        if (position ==  section) {
            // The header text is the row's own setup title, not a fixed label.
            component.setUptitle.setText( obj.getSetup_title());
            component.setUptitle.setVisibility(View.VISIBLE);
        } else {
            component.setUptitle.setVisibility(View.GONE);
        }
        component.stageTitle.setText(ProjectUtil.Filter(obj.getStage_title()) + " | "+ProjectUtil.Filter(obj.getTitle()));
        component.comments.setText(obj.getComments());

        // Both planned dates must be non-empty for any delay badge; otherwise the badge is hidden
        // at the end of this block.
        if (obj.getPlanned_end_date() != null && !obj.getPlanned_end_date().equals("") && (obj.getPlanned_start_date() != null && !obj.getPlanned_start_date().equals(""))) {

            // Once an actual end date exists, lateness is judged only against it: getDays(planned
            // end, actual end) above 0, say 2, shows the red badge, and otherwise the badge is
            // hidden.
            if (obj.getActual_end_date()!=null && !obj.getActual_end_date().equals("")){
                int time = GetTimeUtil.getDays(obj.getPlanned_end_date(), obj.getActual_end_date());// 计算实际结束时间与计划结束时间相差多少
                if (time>0){
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                }else {
                    component.taskStatus.setVisibility(View.GONE);
                }
            }else {
                // Without an actual end date the current time is used: a result below 0 shows the
                // red badge, and 0 or more goes on to the possible-delay checks.
                int time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), obj.getPlanned_end_date());// 计算当前时间与计划结束时间相差多少
                if (time<0){
                    component.taskStatus.setText("已经延误");
                    component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                    component.taskStatus.setVisibility(View.VISIBLE);
                }else {
                    // The badge is hidden first and shown again only when a possible delay is found.
                    component.taskStatus.setVisibility(View.GONE);
                    // A recorded actual start is compared with the planned start, and a negative
                    // result shows the yellow badge.
                    if (obj.getActual_start_date()!=null && !obj.getActual_start_date().equals("")){
                        int timeStr = GetTimeUtil.getDays(obj.getActual_start_date(), obj.getPlanned_start_date());
                        if (timeStr<0){
                            component.taskStatus.setText("可能延误");
                            component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            component.taskStatus.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // With no actual start, the current time stands in for it in the same
                        // check.
                        int dataStr = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), obj.getPlanned_start_date());
                        if (dataStr<0){
                            component.taskStatus.setText("可能延误");
                            component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                            component.taskStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }else {           component.taskStatus.setVisibility(View.GONE);}


            // Shows the type badge only for EXTERNAL and PRIVATE and hides it for anything else.
            setTestType(obj.getType(), component.tv_type);

        setStatus(obj.getStatus(), component.status);

        // An empty name array clears the executor text.
        if ( obj.getLast_name().length>1 ){
            // Several executors collapse to the first name plus the total count, so five names
            // show the first one and the number 5; only the single-name branch filters the name
            // through ProjectUtil.Filter.
            component.task_executor.setText("执行人："+obj.getLast_name()[0]  +"等"+ obj.getLast_name().length +"人");
        }else if ( obj.getLast_name().length == 1){
            component.task_executor.setText("执行人："+ ProjectUtil.Filter(obj.getLast_name()[0]));
        }else {
            component.task_executor.setText("");
        }

        // If either planned date is missing, the range keeps a filler text but turns INVISIBLE, so
        // the row keeps its height while showing nothing there.
        if (obj.getPlanned_start_date() == null || obj.getPlanned_end_date() == null || obj.getPlanned_start_date().equals("")|| obj.getPlanned_end_date().equals("")){
            component.task_time.setText("2018-08-02 至 2018-03-03");
            component.task_time.setVisibility(View.INVISIBLE);
        }else {
            component.task_time.setText(obj.getPlanned_start_date() +" 至 "+ obj.getPlanned_end_date());
            component.task_time.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Known status codes set both text and colour. Any other code empties the text and leaves the
     * colour from whatever row the view showed before.
     */
    public void setStatus(String status, TextView textView){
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


    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Visibility is set on every path, which a recycled badge needs; null, empty or unknown types
     * end up GONE.
     */
    public void setTestType(String type, TextView tv_type) {
        if (type != null && !type.equals("")) {
            tv_type.setVisibility(View.VISIBLE);
            switch (type) {
                case "EXTERNAL":
                    tv_type.setText("外部");
                    tv_type.setBackgroundResource(R.drawable.bg_blue_auto);
                    tv_type.setVisibility(View.VISIBLE);
                    break;
                case "PRIVATE":
                    tv_type.setText("私有");
                    tv_type.setBackgroundResource(R.drawable.bg_red_auto);
                    tv_type.setVisibility(View.VISIBLE);
                    break;
                default:
                    tv_type.setVisibility(View.GONE);
                    break;
            }
        } else {
            tv_type.setVisibility(View.GONE);
        }
    }
    /**
     * Holder for the views of one item_task row, kept as the view's tag so that findViewById runs
     * only at inflation.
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

    /**
     * 返回与当前位置setup_id相同的第一条数据的位置，找不到时返回-1
     */
    private int getFirstLetterPosition(int position) {
        // Scans from the start on every bind, so the cost grows with the row's position.
        String firstLetter = data.get(position).getSetup_id();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (firstLetter.equals(data.get(i).getSetup_id())) {
                return i;
            }
        }
        return -1;
    }
}
