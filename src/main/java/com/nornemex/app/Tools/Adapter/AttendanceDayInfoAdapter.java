/*
 * Shows one day's attendance per person: the shift date, a shift badge coloured from an "r,g,b"
 * string, the last name, a status label, and the earliest check-in and latest check-out times.
 * getView builds the status label from the SchedulingObj flags, with each "T" flag adding a label
 * joined by "/". When no flag applies it shows "正常" in green. Every getter used must return
 * non-null, since the results are compared, split or cut without checks.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.List;

public class AttendanceDayInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<SchedulingObj> data;

    public AttendanceDayInfoAdapter(Context context, List<SchedulingObj> peopleArray) {
        mContext = context;
        data = peopleArray;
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

        Component component;

        if (convertView == null) {

            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_day, null);
            component.tv_shiftTime = (TextView) convertView.findViewById(R.id.tv_shiftTime);
            component.tv_shift = (TextView) convertView.findViewById(R.id.tv_shift);
            component.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            component.tv_type = (AutoSizeTextView) convertView.findViewById(R.id.tv_type);
            component.tv_checkin_time = (TextView) convertView.findViewById(R.id.tv_checkin_time);
            component.tv_checkout_time = (TextView) convertView.findViewById(R.id.tv_checkout_time);
            component.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
            convertView.setTag(component);

        } else {

            component = (Component) convertView.getTag();
        }

        SchedulingObj obj = data.get(position);

        component.tv_shiftTime.setText(ProjectUtil.Filter(obj.getSchedule_date()));
        component.tv_shift.setText(ProjectUtil.Filter(obj.getIcon_text()));
        // The icon color must be three comma-separated integers with no spaces, because
        // Integer.parseInt does not trim; "255,0,0" yields Color.rgb(255,0,0), and fewer than
        // three parts throws.
        String[] colorArr = obj.getIcon_color().split("\\,");
        // mutate() gives this row its own copy of the background drawable, so setting its color
        // does not recolor other badges that share the same drawable.
        GradientDrawable myGrad = (GradientDrawable) component.tv_shift.getBackground().mutate();
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));

        component.tv_name.setText(ProjectUtil.Filter(obj.getLast_name()));
        // The label is made visible and cleared on every bind because rows are recycled and the
        // steps below build it by appending to its current text.
        component.tv_type.setVisibility(View.VISIBLE);
        component.tv_type.setText("");

        String firstCheck = ProjectUtil.Filter(obj.getFirst_check_in());
        String lastCheck = ProjectUtil.Filter(obj.getLast_check_out());
        // Late and early-leave flags are checked first; when both are "T" the combined label
        // "迟到/早退" (late/left early) is used.
        if (obj.getLate().equals("T") && obj.getLeave().equals("T")) {
            component.tv_type.setText("迟到/早退");
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        } else if (obj.getLate().equals("T")) {
            component.tv_type.setText("迟到");
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        } else if (obj.getLeave().equals("T")) {
            component.tv_type.setText("早退");
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        else{
            // This runs only when neither late nor early leave applies; GetTimeUtil.getCompare
            // gets the schedule date, the current time and the pattern yyyy-MM-dd, and when it
            // returns true a row with a check-in but no check-out shows "未签出" (not signed out).
            boolean result = GetTimeUtil.getCompare(obj.getSchedule_date(), GetTimeUtil.getCurrentTime(),"yyyy-MM-dd");
            if(result&&firstCheck.equals("")&&lastCheck.equals("")){
                //未签入，未签出
            }else if(result&&!firstCheck.equals("")&&lastCheck.equals("")){
                component.tv_type.setText("未签出");
                component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
            }
            else if(obj.getSchedule_date().equals(GetTimeUtil.getCurrentTime())){
             component.tv_type.setText("");

            }
        }


        // Each further flag appends its label in this order: absence 缺勤, overtime 加班, shift change
        // 调班, vacation 休假, retroactive sign-in 补签; late, ot and vacation all "T" give "迟到/加班/休假".
        if (obj.getAbsence().equals("T")) {
            if (component.tv_type.getText().toString().trim().equals("")) {
                component.tv_type.setText("缺勤");
            } else {
                component.tv_type.setText(component.tv_type.getText().toString().trim() + "/缺勤");
            }
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        if (obj.getOt().equals("T")) {
            if (component.tv_type.getText().toString().trim().equals("")) {
                component.tv_type.setText("加班");
            } else {
                component.tv_type.setText(component.tv_type.getText().toString().trim() + "/加班");
            }
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        if (obj.getChange().equals("T")) {
            if (component.tv_type.getText().toString().trim().equals("")) {
                component.tv_type.setText("调班");
            } else {
                component.tv_type.setText(component.tv_type.getText().toString().trim() + "/调班");
            }
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        if (obj.getVacation().equals("T")) {
            if (component.tv_type.getText().toString().trim().equals("")) {
                component.tv_type.setText("休假");
            } else {
                component.tv_type.setText(component.tv_type.getText().toString().trim() + "/休假");
            }
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        if (obj.getRetroactive().equals("T")) {
            if (component.tv_type.getText().toString().trim().equals("")) {
                component.tv_type.setText("补签");
            } else {
                component.tv_type.setText(component.tv_type.getText().toString().trim() + "/补签");
            }
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
        }
        // With no label set the day shows "正常" (normal), the only case coloured cn_btn_green;
        // every other label is set in cn_private_tasks.
        if (component.tv_type.getText().toString().trim().equals("")) {
            component.tv_type.setText("正常");
            component.tv_type.setTextColor(mContext.getResources().getColor(R.color.cn_btn_green));
        }
        if (!firstCheck.equals("")) {
           // The last 8 characters are taken as the time, so a value ending in "08:30:15" shows
           // that time; a value shorter than 8 characters throws StringIndexOutOfBoundsException.
           component.tv_checkin_time.setText("最早签入："+firstCheck.substring(firstCheck.length() - 8));
        } else {
           SpannableStringBuilder builder = new SpannableStringBuilder("最早签入：尚未签入");
           ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
           // Indices 5 to 9 cover the four characters after the five-character prefix "最早签入：", so
           // only "尚未签入" (not yet signed in) turns red.
           builder.setSpan(redSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
           component.tv_checkin_time.setText(builder);
        }

        if (!lastCheck.equals("")) {
            component.tv_checkout_time.setText("最晚签出：" + lastCheck.substring(lastCheck.length() - 8));
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("最晚签出：尚未签出");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
            // Same span as the check-in line, reddening only "尚未签出".
            builder.setSpan(redSpan, 5, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            component.tv_checkout_time.setText(builder);
        }

        component.img_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gps));
        return convertView;
    }

    /**
     * Views of one row, stored as the row's tag so lookups happen only when the row is inflated.
     */
    public class Component {
        public TextView tv_shiftTime;
        public TextView tv_shift;
        public TextView tv_name;
        public AutoSizeTextView tv_type;
        public TextView tv_checkin_time;
        public TextView tv_checkout_time;
        public ImageView img_icon;
    }
}
