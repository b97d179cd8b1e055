/*
 * Shows check-in records as rows grouped by their title, with each group's first row carrying a
 * header. When that first record holds schedule entries for the title's date, a strip of scheduled
 * people is built under the header, and tapping one opens the roster screen for that person, date
 * and store. A record with a non-empty check-in id also shows the person's name, an iBeacon or GPS
 * icon, a morning or afternoon label, the check-in time, and the check-out time or a red "not yet
 * checked out" note. The store given to the constructor is used only when the roster screen is
 * opened.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.Attendance.LogbookRoasterActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookCheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingPersonnelInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class StoreSignInListAdapter extends BaseAdapter {
    private ArrayList<LogbookCheckinObj> data;
    private Context context;
    private String checkin_date;
    private rms_store storeObj;
    /**
     * The store object is kept only so the click listener can add it to the roster Intent.
     */
    public StoreSignInListAdapter(Context context, rms_store storeObj,ArrayList<LogbookCheckinObj> arrayList) {
        this.context = context;
        this.storeObj=storeObj;
        this.data= arrayList;
    }
    @Override
    public int getViewTypeCount() {
        return 2;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.lobook_sign_in_item, null);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.rl_chick = (RelativeLayout) convertView
                    .findViewById(R.id.rl_chick);
            viewHolder.rl_view = (RelativeLayout) convertView
                    .findViewById(R.id.rl_view);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tv_ampm = (TextView) convertView
                    .findViewById(R.id.tv_ampm);
            viewHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.img_icon = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            viewHolder.tv_checkin_time = (TextView) convertView
                    .findViewById(R.id.tv_checkin_time);
            viewHolder.tv_checkout_time = (TextView) convertView
                    .findViewById(R.id.tv_checkout_time);
            viewHolder.addView = (LinearLayout) convertView.findViewById(R.id.ll_addView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The strip container is cleared on every bind, so people added for an earlier row don't
        // stay in a recycled view.
        viewHolder.addView.removeAllViews();
        final LogbookCheckinObj checkinObj=data.get(position);
        View view;
        // Only the first row of each title shows the header and strip; titles [X, X, Y] give
        // headers on rows 0 and 2 and hide them on row 1.
        if (position == getFirstLetterPosition(position)) {
            viewHolder.title.setText(checkinObj.getTitle());
            viewHolder.title.setVisibility(View.VISIBLE);
             if (checkinObj.getScheduleArry().size()>0){
                 viewHolder.rl_view.setVisibility(View.VISIBLE);
                 for (int i=0;i<checkinObj.getScheduleArry().size();i++){
                     SchedulingPersonnelInfoObj scheduleObj=checkinObj.getScheduleArry().get(i);
                     // Of the first record's schedule entries, only those whose schedule_date
                     // string equals the row title are added.
                     if (checkinObj.getTitle().equals(scheduleObj.getSchedule_date())){
                        view = LayoutInflater.from(context).inflate(R.layout.layout_sign_people, null);
                         TextView tvShift= (TextView) view.findViewById(R.id.tv_shift);
                         AutoSizeTextView tvName= (AutoSizeTextView) view.findViewById(R.id.tv_name);
                         // An entry without icon_color is not added to the strip at all.
                         if (scheduleObj.getIcon_color() != null){
                             // icon_color is read as comma-separated decimal red, green and blue
                             // values; "255,0,0" gives Color.rgb(255, 0, 0).
                             String[] rgb = scheduleObj.getIcon_color().split(",");
                             // mutate() gives this view its own drawable state, so setting its
                             // color does not change other views that share the same background.
                             GradientDrawable myGrad = (GradientDrawable) tvShift.getBackground().mutate();
                             myGrad.setColor(Color.rgb(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
                             tvShift.setText(scheduleObj.getIcon_text());
                             tvName.setText(scheduleObj.getLast_name());

                             // Each person view gets its own listener, bound to its schedule
                             // entry.
                             view.setOnClickListener(new MyViewListtener(scheduleObj));
                             viewHolder.addView.addView(view);
                         }
                     }
                 }
             }else {
                 viewHolder.rl_view.setVisibility(View.GONE);
             }

        } else {
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.rl_view.setVisibility(View.GONE);
        }
        // A row whose filtered check-in id is empty hides the whole check-in block and leaves only
        // any header or strip.
        if (ProjectUtil.Filter(checkinObj.getCheckin_id()).equals("")){
            viewHolder.rl_chick.setVisibility(View.GONE);
        }else {
            viewHolder.rl_chick.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(ProjectUtil.Filter(checkinObj.getLast_name()));
             // A non-empty iBeacon device picks the iBeacon icon; otherwise the GPS icon is shown.
             if (!ProjectUtil.Filter(checkinObj.getIbeacon_device()).equals("")) {
                viewHolder.img_icon.setImageResource(R.drawable.ibeacon);
            } else {
                viewHolder.img_icon.setImageResource(R.drawable.gps);
            }
             Calendar now = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:dd");
            try {
                now.setTime(simpleDateFormat.parse(checkinObj.getCheckin_time()));
                // Calendar.AM_PM is 0 before noon, which shows "上午" (morning); any other value
                // shows "下午" (afternoon). A ParseException is ignored, and tv_ampm is then not
                // set.
                int ampm = now.get(Calendar.AM_PM);
                if (ampm == 0) {
                    viewHolder.tv_ampm.setText("上午");
                } else {
                    viewHolder.tv_ampm.setText("下午");
                }

            } catch (ParseException e) {
            }
            // Character offsets assume a "date time" string with the time starting at index 11:
            // substring(11, 16) is the hour and minute, as in "08:30", and substring(11, 19) adds
            // the seconds, as in "08:30:15".
            viewHolder.tv_time.setText(checkinObj.getCheckin_time().substring(11, 16));
            viewHolder.tv_checkin_time.setText("签入: " + checkinObj.getCheckin_time().substring(11, 19));
            String checkout_time=ProjectUtil.Filter(checkinObj.getCheckout_time());
            // A filtered check-out time that is empty shows "尚未签出" (not yet checked out) in red;
            // otherwise the time, from the same offsets, is shown.
            if(!checkout_time.equals("")){
                viewHolder.tv_checkout_time.setText(checkout_time.substring(11, 19));
                viewHolder.tv_checkout_time.setTextColor(Color.parseColor("#ADB3B8"));
            }else{
                viewHolder.tv_checkout_time.setText("尚未签出");
                viewHolder.tv_checkout_time.setTextColor(Color.RED);
            }
        }
        return convertView;
    }

    /**
     * Opens LogbookRoasterActivity for one scheduled person, with startActivityForResult and
     * request code 1. The context is cast to Activity, so the adapter must be built with an
     * Activity context.
     */
    private class MyViewListtener implements View.OnClickListener{
        private SchedulingPersonnelInfoObj scheduleObj;
        public MyViewListtener(SchedulingPersonnelInfoObj scheduleObj){
            this.scheduleObj=scheduleObj;
        }
         @Override
        public void onClick(View v) {
             // The same name object is passed as both nameObj and titleNameObj, together with
             // position -1 and an empty employee list.
             EmployeesNameObj nameObj=new EmployeesNameObj();
            nameObj.setLast_name(scheduleObj.getLast_name());
            nameObj.setUser_id(scheduleObj.getUser_id());
             Intent intent = new Intent(context,LogbookRoasterActivity.class);
            intent.putExtra("position", -1);
            intent.putExtra("nameObj",nameObj);
            intent.putExtra("titleNameObj",nameObj);
            intent.putExtra("dateTime", GetTimeUtil.toDateTime(scheduleObj.getSchedule_date(),"yyyy-MM-dd"));
            intent.putExtra("storeObj",storeObj);
            intent.putExtra("EmployeesArry",new ArrayList<EmployeesNameObj>());
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }
    /**
     * Linear scan that returns the first index whose title equals this row's title. Because the
     * row matches itself, a row with a non-null title always gets an index no greater than its own
     * position.
     */
    private int getFirstLetterPosition(int position) {
        String type = data.get(position).getTitle();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (type.equals(data.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }
    class ViewHolder {
        public TextView title,tv_name,tv_ampm,tv_time,tv_checkin_time,tv_checkout_time;
        public RelativeLayout rl_chick,rl_view;
        public ImageView img_icon;
        public LinearLayout addView;
    }

}
