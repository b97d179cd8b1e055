/*
 * Builds one row of per-day attendance counts for each ResultInfoObj in the list. getView reuses
 * rows through the Component holder and fills in the day and watch text. It then gives each of the
 * five counts (late, leave, vacation, overtime, absence) one colour when the count is zero and
 * another when it is not. After that it writes the count values. The constructor keeps the list by
 * reference, so changes to it show up in rows drawn later.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ResultInfoObj;
import com.nornemex.app.R;

import java.util.List;

public class AttendanceStoreInfoAdapter extends BaseAdapter {
    private Context mContext;
    private List<ResultInfoObj> data;

    public AttendanceStoreInfoAdapter(Context context, List<ResultInfoObj> peopleArray) {
        this.mContext = context;
        this.data = peopleArray;
    }

    @Override
    public int getCount() {
        return data.size(); // 返回数组的长度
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

        if (convertView == null) {
            holder = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_store, null);
            holder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
            holder.tv_watch = (TextView) convertView.findViewById(R.id.tv_watch);
            holder.tv_late = (TextView) convertView.findViewById(R.id.tv_late);
            holder.tv_leave = (TextView) convertView.findViewById(R.id.tv_leave);
            holder.tv_vacation = (TextView) convertView.findViewById(R.id.tv_vacation);
            holder.tv_ot = (TextView) convertView.findViewById(R.id.tv_ot);
            holder.tv_absence = (TextView) convertView.findViewById(R.id.tv_absence);
            convertView.setTag(holder);
        } else {
            holder = (Component) convertView.getTag();
        }

        ResultInfoObj obj = data.get(position);

        holder.tv_day.setText(obj.getDay());

        holder.tv_watch.setText(obj.getWatch());

        // Each count sets its colour in both branches, because a reused row would otherwise keep
        // the colour of the item it showed before. The check is a string comparison, so only
        // exactly "0" gets the zero colour; "00" or "0.0" get the non-zero colour.
        if (obj.getLate().equals("0")) {
            holder.tv_late.setTextColor(mContext.getResources().getColor(R.color.solarTextColor));
        } else {
            holder.tv_late.setTextColor(mContext.getResources().getColor(R.color.cn_write_for_service));
        }

        if (obj.getLeave().equals("0")) {
            holder.tv_leave.setTextColor(mContext.getResources().getColor(R.color.solarTextColor));
        } else {
            holder.tv_leave.setTextColor(mContext.getResources().getColor(R.color.cn_write_for_service));
        }

        if (obj.getVacation().equals("0")) {
            holder.tv_vacation.setTextColor(mContext.getResources().getColor(R.color.solarTextColor));
        } else {
            holder.tv_vacation.setTextColor(mContext.getResources().getColor(R.color.cn_write_for_service));
        }

        if (obj.getOT().equals("0")) {
            holder.tv_ot.setTextColor(mContext.getResources().getColor(R.color.solarTextColor));
        } else {
            holder.tv_ot.setTextColor(mContext.getResources().getColor(R.color.cn_write_for_service));
        }

        if (obj.getAbsence().equals("0")) {
            holder.tv_absence.setTextColor(mContext.getResources().getColor(R.color.solarTextColor));
        } else {
            holder.tv_absence.setTextColor(mContext.getResources().getColor(R.color.cn_write_for_service));
        }

        // The count text is written after all the colours are chosen. Each TextView ends up with
        // both its value and a colour that matches that value.
        holder.tv_late.setText(obj.getLate());
        holder.tv_leave.setText(obj.getLeave());
        holder.tv_vacation.setText(obj.getVacation());
        holder.tv_ot.setText(obj.getOT());
        holder.tv_absence.setText(obj.getAbsence());

        return convertView;
    }

    /**
     * Holds the row's seven text views. It is stored as the tag of a newly inflated row and read
     * back when that row is reused.
     */
    public class Component {
        public TextView tv_day;
        public TextView tv_watch;
        public TextView tv_late;
        public TextView tv_leave;
        public TextView tv_vacation;
        public TextView tv_ot;
        public TextView tv_absence;
    }
}
