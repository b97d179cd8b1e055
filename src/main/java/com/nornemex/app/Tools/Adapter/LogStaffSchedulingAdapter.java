/*
 * Shows attendance applications, one row per NotesInfoObj, through a Component holder that is
 * cached in each row's tag. For each row getView picks a label, an icon and a date text from the
 * application type, with one case per kind and a fallback for any other type. It then picks a
 * status text and colour from the status, where anything other than an approval or a refusal reads
 * as pending. Every one of the six holder views is set on each bind, so a recycled row never keeps
 * text or an icon from an earlier item.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

/**
 * The attendance applications (overtime, shift change, leave, day off, missed punch) of a store,
 * for the approvals list and under the roster: kind, applicant, the days it concerns and its state.
 */
public class LogStaffSchedulingAdapter extends BaseAdapter {
    private Activity mContext;
    /**
     * Kept by reference and read on every call, so the caller adds or removes items in this list
     * and then calls notifyDataSetChanged.
     */
    private ArrayList<NotesInfoObj> data;

    public LogStaffSchedulingAdapter(Activity context, ArrayList<NotesInfoObj> arry) {
        this.mContext = context;
        this.data = arry;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component holder;
        // A row is inflated and its views are looked up only once; a recycled row gets its holder
        // back from the tag instead of calling findViewById again.
        if (convertView == null) {
            holder = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_logbook_application, parent, false);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
            convertView.setTag(holder);
        } else {
            holder = (Component) convertView.getTag();
        }

        NotesInfoObj obj = data.get(position);
        String dateStr;
        // A switch on a String throws if the value is null, so the type goes through
        // ProjectUtil.Filter first; the status switch below does the same.
        switch (ProjectUtil.Filter(obj.getApplication_type())) {
            case "OT":
                holder.tv_type.setText("加班记录");
                holder.iv_icon.setImageResource(R.drawable.overtime_records_icon);
                // Overtime and day-off show their start and end dates through span, so an empty
                // end date leaves only the start date.
                dateStr = span(obj.getStart_date(), obj.getEnd_date());
                break;
            case "OFF":
                holder.tv_type.setText("调休申请");
                holder.iv_icon.setImageResource(R.drawable.leave_msg_icon);
                dateStr = span(obj.getStart_date(), obj.getEnd_date());
                break;
            case "CHANGE":
                holder.tv_type.setText("调班申请");
                holder.iv_icon.setImageResource(R.drawable.change_msg_icon);
                // Shift changes show the original day and the day it moves to, joined by span.
                dateStr = span(obj.getOriginal_date(), obj.getChange_to_date());
                break;
            case "LEAVE":
                holder.tv_type.setText("休假申请");
                holder.iv_icon.setImageResource(R.drawable.leave_msg_icon);
                // Leave shows the original date followed by value1; when the part after the space
                // is empty, the trim below removes the trailing space.
                dateStr = ProjectUtil.Filter(obj.getOriginal_date()) + " " + ProjectUtil.Filter(obj.getValue1());
                break;
            case "RETROACTIVE":
                holder.tv_type.setText("补签申请");
                holder.iv_icon.setImageResource(R.drawable.retroactive_msg_icon);
                // Only the exact type CHECKOUT reads as a sign-out; any other value, null
                // included, is labelled as a sign-in, because "CHECKOUT".equals does not throw on
                // null.
                dateStr = ProjectUtil.Filter(obj.getCheckin_time()) + ("CHECKOUT".equals(obj.getCheckin_type()) ? " 签出" : " 签入");
                break;
            default:
                // An unknown kind shows its raw type text, with the creation time converted from
                // UTC by GetTimeUtil in the pattern yyyy-MM-dd HH:mm.
                holder.tv_type.setText(ProjectUtil.Filter(obj.getApplication_type()));
                holder.iv_icon.setImageResource(R.drawable.schedule_msg_icon);
                dateStr = GetTimeUtil.getUTCToTime(obj.getCreated_date(), "yyyy-MM-dd HH:mm");
                break;
        }
        // trim removes the space left when one part of the date text is empty, as in the leave
        // case.
        holder.tv_date.setText(dateStr.trim());
        holder.tv_name.setText(obj.getLast_name());
        holder.tv_reason.setText(obj.getReason());

        switch (ProjectUtil.Filter(obj.getStatus())) {
            case "APPROVE":
                holder.tv_status.setText("已同意");
                holder.tv_status.setTextColor(Color.rgb(46, 139, 87));
                break;
            case "REFUSE":
                holder.tv_status.setText("已拒绝");
                holder.tv_status.setTextColor(Color.rgb(192, 57, 43));
                break;
            // Anything that is not APPROVE or REFUSE, including an empty status, is shown as
            // pending in orange.
            default:
                holder.tv_status.setText("待审批");
                holder.tv_status.setTextColor(Color.rgb(230, 126, 34));
                break;
        }
        return convertView;
    }

    /**
     * Both ends go through ProjectUtil.Filter before they are compared: a from value of "A" with
     * an empty to value gives "A", while "A" and "B" give "A ~ B".
     */
    private static String span(String from, String to) {
        from = ProjectUtil.Filter(from);
        to = ProjectUtil.Filter(to);
        return to.equals("") ? from : from + " ~ " + to;
    }

    /**
     * View holder for one row; it is stored with setTag, so each inflated row finds its six views
     * only once.
     */
    public class Component {
        public ImageView iv_icon;
        public TextView tv_type;
        public TextView tv_status;
        public TextView tv_name;
        public TextView tv_date;
        public TextView tv_reason;
    }
}
