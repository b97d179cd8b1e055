/*
 * Binds a list of TaskListObj rows to an Android list, using one of two layouts per row: a short
 * "more" row that shows only getMoreText, or a full task row. A full row gets a group header on
 * the first row of each task type, plus a title, comments, a type badge and a status label. It
 * also gets a delay badge worked out from planned and actual dates through GetTimeUtil, the
 * executor names and the planned date range. Every view a row might show is set or hidden on each
 * bind, because recycled views still carry the previous row's state. The adapter only reads the
 * list it was given.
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

public class TaskListSortAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list given to this instance's constructor.
     */
    private List<TaskListObj> data = null;

    public TaskListSortAdapter(Context mContext, List<TaskListObj> dataArry) {
        this.mContext = mContext;
        this.data = dataArry;
    }

    public int getCount() {
        return this.data.size();
    }

    public TaskListObj getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is the position itself, so an id names a place in the list rather than a task, and it
     * moves when rows are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A recycled view carries the holder of whichever layout it was inflated with; a recycled view
     * whose layout does not match the row is inflated anew.
     */
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final TaskListObj obj = data.get(position);
        final Component component;
        // The tag cast assumes every recycled view came from this adapter and carries a Component,
        // and a non-null tv_more marks the "more" layout. For example, a "more" row handed a
        // recycled full task view (tv_more null) compares true != false, so it gets a fresh
        // item_task_more view.
        if (convertView == null || obj.getMore() != (((Component) convertView.getTag()).tv_more != null)) {
            component = new Component();
            if (obj.getMore()) {
                // Only tv_more is looked up for the "more" layout, so every other holder field
                // stays null for such views and is never touched for a "more" row.
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_task_more, null);
                component.tv_more = (TextView) convertView
                        .findViewById(R.id.tv_more);
            } else {
                // The full layout leaves tv_more null, which is what the layout check above relies
                // on to tell the two kinds of view apart.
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
            }
            // The holder rides on the view so later binds reuse the looked-up views instead of
            // calling findViewById again.
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        // A mismatched recycled view was inflated anew above, so a "more" row always has tv_more
        // set here.
        if (obj.getMore() && component.tv_more != null) {
            component.tv_more.setText(obj.getMoreText());
        } else {
            // Index of the first row that shares this row's task type; the scan reaches this row
            // at the latest, so the value is never above position.
            final int section = getFirstLetterPosition(position);

            String status = "";
            // Maps the task type code to the header text; a code outside 1 to 4 leaves status
            // empty, so the header would show blank text.
            switch (obj.getTaskType()) {
                case "1":
                    status = "尚未开始的任务";
                    break;
                case "2":
                    status = "进行中的任务";
                    break;
                case "3":
                    status = "已完成的任务";
                    break;
                case "4":
                    status = "已取消的任务";
                    break;
            }
            // The header appears only on the first row of each task type. With task types 1, 1, 2
            // it shows at rows 0 and 2 and is hidden at row 1. A type that reappears after another
            // type gets no second header, so the list is expected to arrive grouped by type.
            if (position == section) {
                component.setUptitle.setText(status);
                component.setUptitle.setVisibility(View.VISIBLE);
            } else {
                component.setUptitle.setVisibility(View.GONE);
            }

            // Both parts pass through ProjectUtil.Filter before being joined with a vertical bar.
            component.stageTitle.setText(ProjectUtil.Filter(obj.getStage_title()) + " | " + ProjectUtil.Filter(obj.getTitle()));
            component.comments.setText(obj.getComments());

            // The delay badge is worked out only when both planned dates are non-empty; otherwise
            // it is hidden at the end of this block.
            if (obj.getPlanned_end_date() != null && !obj.getPlanned_end_date().equals("") && (obj.getPlanned_start_date() != null && !obj.getPlanned_start_date().equals(""))) {

                // A finished task is judged by its actual end date alone: a positive
                // getDays(planned end, actual end), for example 3, shows the red badge, while 0 or
                // below hides it.
                if (obj.getActual_end_date() != null && !obj.getActual_end_date().equals("")) {
                    int time = GetTimeUtil.getDays(obj.getPlanned_end_date(), obj.getActual_end_date());// 计算实际结束时间与计划结束时间相差多少
                    if (time > 0) {
                        component.taskStatus.setText("已经延误");
                        component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                        component.taskStatus.setVisibility(View.VISIBLE);
                    } else {
                        component.taskStatus.setVisibility(View.GONE);
                    }
                } else {
                    // An unfinished task is compared with the current time: a negative
                    // getDays(now, planned end) shows the red badge, and 0 or above falls through
                    // to the possible-delay checks.
                    int time = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), obj.getPlanned_end_date());// 计算当前时间与计划结束时间相差多少
                    if (time < 0) {
                        component.taskStatus.setText("已经延误");
                        component.taskStatus.setBackgroundResource(R.drawable.bg_red);
                        component.taskStatus.setVisibility(View.VISIBLE);
                    } else {
                        // The badge is hidden first and the "possible delay" branches show it
                        // when needed.
                        component.taskStatus.setVisibility(View.GONE);
                        // With an actual start date, a negative getDays(actual start, planned
                        // start) shows the yellow badge.
                        if (obj.getActual_start_date() != null && !obj.getActual_start_date().equals("")) {
                            int timeStr = GetTimeUtil.getDays(obj.getActual_start_date(), obj.getPlanned_start_date());
                            if (timeStr < 0) {
                                component.taskStatus.setText("可能延误");
                                component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                                component.taskStatus.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Without an actual start date, the current time takes its place in
                            // the same comparison against the planned start.
                            int dataStr = GetTimeUtil.getDays(GetTimeUtil.getCurrentTime(), obj.getPlanned_start_date());
                            if (dataStr < 0) {
                                component.taskStatus.setText("可能延误");
                                component.taskStatus.setBackgroundResource(R.drawable.bg_yellow_auto);
                                component.taskStatus.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            } else {
                // Hiding here matters because a recycled view may still show the badge of an
                // earlier row.
                component.taskStatus.setVisibility(View.GONE);
            }


            // Visibility is set on every call, so a badge from a recycled row cannot linger.
            setTestType(obj.getType(), component.tv_type);

            setStatus(obj.getStatus(), component.status);

            // The executor text is cleared for an empty name array.
            if (obj.getLast_name().length > 1) {
                // With three names the text shows only the first name followed by the count 3;
                // only the single-name branch passes the name through ProjectUtil.Filter.
                component.task_executor.setText("执行人：" + obj.getLast_name()[0] + "等" + obj.getLast_name().length + "人");
            } else if (obj.getLast_name().length == 1) {
                component.task_executor.setText("执行人：" + ProjectUtil.Filter(obj.getLast_name()[0]));
            } else {
                component.task_executor.setText("");
            }

            // When either planned date is missing or empty, a placeholder range fills the text and the view
            // stays INVISIBLE, so it keeps its space in the layout.
            if (obj.getPlanned_start_date() == null || obj.getPlanned_start_date().equals("") || obj.getPlanned_end_date() == null || obj.getPlanned_end_date().equals("")) {
                component.task_time.setText("2017-07-22 至 2017-09-17");
                component.task_time.setVisibility(View.INVISIBLE);
            } else {
                component.task_time.setText(obj.getPlanned_start_date() + " 至 " + obj.getPlanned_end_date());
                component.task_time.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Sets the label text and colour for the four known status codes. Any other code clears the
     * text but leaves the colour unchanged, so a recycled view keeps the colour of its previous
     * row.
     */
    public void setStatus(String status, TextView textView) {
        switch (status) {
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
     * Shows the badge only for EXTERNAL or PRIVATE, each with its own background; null, empty or
     * any other type hides it.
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
     * Holder for one row's views, stored as the view's tag. tv_more is non-null only for the
     * "more" layout, and the other fields are non-null only for the full task layout.
     */
    public class Component {
        public TextView tv_more;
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
     * 返回与当前位置任务类型相同的第一条数据的位置，找不到时返回-1
     */
    private int getFirstLetterPosition(int position) {
        // Each call scans from the start of the list, so binding a row costs time that grows with
        // its position.
        String firstLetter = data.get(position).getTaskType();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (firstLetter.equals(data.get(i).getTaskType())) {
                return i;
            }
        }
        return -1;
    }


}
