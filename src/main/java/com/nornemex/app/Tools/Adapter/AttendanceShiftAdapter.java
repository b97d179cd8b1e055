/*
 * Builds the rows of a list of attendance shifts and groups them under a section header for each
 * shift type. getView reuses row views through the Component holder and binds one
 * AttendanceShiftObj to each row. It asks getFirstLetterPosition whether the row is the first of
 * its type, and shows the header only on that row. The list given to the constructor is kept by
 * reference, not copied. Rows of the same type must be next to each other, or the header will not
 * line up with its group.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.List;

public class AttendanceShiftAdapter extends BaseAdapter {
    private Context mContext;
    private List<AttendanceShiftObj> data;

    /**
     * Holds the row's text views so that a reused row can skip findViewById. It is stored as the
     * row's tag when the row is first inflated.
     */
    public class Component {
        private TextView title;
        private TextView tv_shift;
        private TextView tv_shiftTime;
        private TextView tv_hours;
        private TextView tv_late;
        private TextView tv_leave;
    }

    public AttendanceShiftAdapter(Context context, List<AttendanceShiftObj> peopleArray) {
        this.mContext = context;
        this.data = peopleArray;
    }

    @Override
    public int getCount() {
        return data.size(); // 返回数组的长度
    }

    @Override
    public AttendanceShiftObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component holder;

        if (convertView == null) {
            holder = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_shift, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_shift = (TextView) convertView.findViewById(R.id.tv_shift);
            holder.tv_shiftTime = (TextView) convertView.findViewById(R.id.tv_shiftTime);
            holder.tv_hours = (TextView) convertView.findViewById(R.id.tv_hours);
            holder.tv_late = (TextView) convertView.findViewById(R.id.tv_late);
            holder.tv_leave = (TextView) convertView.findViewById(R.id.tv_leave);
            convertView.setTag(holder);
        } else {
            holder = (Component) convertView.getTag();
        }

        AttendanceShiftObj obj = data.get(position);

        // The header appears only on the first row of each type. For example, types [1, 1, 0] give
        // headers at positions 0 and 2.
        int section = getFirstLetterPosition(position);
        if (position == section) {
            // Type 1 gets the enabled-shifts heading, and every other value gets the
            // disabled-shifts heading.
            holder.title.setText(obj.getType() == 1 ? "启用的班次" : "停用的班次");
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        holder.tv_shift.setText(ProjectUtil.Filter(obj.getIcon_text()));
        // icon_color must hold three comma-separated decimal channels. For example, "255,128,0"
        // becomes Color.rgb(255, 128, 0). Fewer parts or non-numeric parts throw an exception.
        String[] colorArr = obj.getIcon_color().split("\\,");
        // mutate() gives this row its own drawable state, so setting the badge colour here does
        // not recolour other rows that share the same background resource.
        GradientDrawable myGrad = (GradientDrawable) holder.tv_shift.getBackground().mutate();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));

        // Keeps the first five characters of each time. For example, "09:00:00" and "18:00:00"
        // become "09:00-18:00". A time shorter than five characters throws an exception.
        holder.tv_shiftTime.setText(obj.getStart_time().substring(0, 5) + "-" + obj.getEnd_time().substring(0, 5));
        holder.tv_hours.setText(obj.getWork_hour() + "小时");
        // Only the exact string "0" counts as no tolerance. Any other value is shown as a number
        // of minutes.
        if (!obj.getStart_time_tolerance().equals("0")) {
            holder.tv_late.setText("允许迟到：" + obj.getStart_time_tolerance() + "分钟");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder("允许迟到：不允许");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            // Index 5 is the length of the five-character label prefix, so only the trailing "not
            // allowed" text turns red.
            ssb.setSpan(fcs, 5, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_late.setText(ssb);
        }

        if (!obj.getEnd_time_tolerance().equals("0")) {
            holder.tv_leave.setText("允许早退：" + obj.getEnd_time_tolerance() + "分钟");
        } else {
            SpannableStringBuilder ssb = new SpannableStringBuilder("允许早退：不允许");
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            ssb.setSpan(fcs, 5, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_leave.setText(ssb);
        }

        return convertView;
    }

    /**
     * Scans from the start of the list for the first index whose type matches this row's type. The
     * row itself always matches, so the scan stops at or before position.
     */
    private int getFirstLetterPosition(int position) {
        int type = data.get(position).getType();
        for (int i = 0, length = data.size(); i < length; i++) {
            if (type == data.get(i).getType()) {
                return i;
            }
        }
        return -1;
    }
}
