/*
 * Lists the stores (RmsStore) of an inspection route behind a fixed spacer row at position 0. Each
 * store row shows a morning or afternoon label from activityObj.am_pm, the store name and address,
 * a sign-in/sign-out summary from checkInObj, and the creator's last name from peopleObj. The icon
 * and the visibility of the summary line depend on whether a sign-in time passes
 * ViewBusiness.checkString.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;
import java.util.Date;

public class InspectionStopAdapter extends BaseAdapter{

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;



    public void setArray(ArrayList array) {
        this.array = array;
    }

    public InspectionStopAdapter(Context context_, ArrayList array_) {
        super();
        this.context = context_;
        layoutInflater = LayoutInflater.from(context);
        array = array_;
    }

    @Override
    public int getCount() {
        // One extra row is counted for the spacer at position 0, so three stores give a count of
        // 4.
        return array.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Position 0 is the spacer: the view inside list_view_back_layout is resized to 30 px
        // high.
        if (position == 0) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            View v = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams laParams = v.getLayoutParams();
            laParams.height = 30;
            v.setLayoutParams(laParams);
        }else {

            // Data rows are shifted by one, so position 1 shows array element 0.
            RmsStore obj = (RmsStore)array.get(position -1);

            convertView = layoutInflater.inflate(R.layout.inspection_stop_apader, null);
            TextView timeTextView = (TextView)convertView.findViewById(R.id.timeTextView);
            TextView nameTextView = (TextView)convertView.findViewById(R.id.nameTextView);
            TextView contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
            TextView subContentTextView = (TextView)convertView.findViewById(R.id.subContentTextView);
            TextView peopleNameTextView = (TextView)convertView.findViewById(R.id.peopleNameTextView);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);

            String timeStr = "";
            // "AM" maps to 上午 and "PM" to 下午; any other value leaves the time label empty.
            if (obj.activityObj.am_pm.equals("AM")) {
                timeStr = "上午";
            }else if (obj.activityObj.am_pm.equals("PM")) {
                timeStr = "下午";
            }
            timeTextView.setText(timeStr);
            nameTextView.setText(obj.store_name);
            contentTextView.setText(obj.address);
            String  subComtentStr = "";
            if (ViewBusiness.checkString(obj.checkInObj.checkin_time, 0)) {
                // The sign-in time is parsed with the pattern "yyyy-MM-dd HH:mm:ss" and shown as
                // HH:mm; the sign-out time is then appended after two spaces, or the
                // not-yet-signed-out text is appended when it is missing, e.g. "签入 09:15  尚未签出".
                Date  date = GetTimeUtil.getDateBy(obj.checkInObj.checkin_time, "yyyy-MM-dd HH:mm:ss");
                subComtentStr = subComtentStr + "签入 " + GetTimeUtil.getTimeStrBy(date, "HH:mm");
                if (ViewBusiness.checkString(obj.checkInObj.checkout_time, 0)) {
                    Date date2 = GetTimeUtil.getDateBy(obj.checkInObj.checkout_time, "yyyy-MM-dd HH:mm:ss");
                    subComtentStr = subComtentStr + "  " + "签出 " + GetTimeUtil.getTimeStrBy(date2, "HH:mm");
                }else {
                    subComtentStr = subComtentStr + "  " + "尚未签出";
                }
                // The checkin_icon marks a store with a sign-in time, and the cycle icon marks one
                // without.
                imageView.setImageResource(R.drawable.checkin_icon);
            }else {
                imageView.setImageResource(R.drawable.daily_cell_cycle);
                // Without a sign-in time the summary line is hidden, and the empty string set
                // below never shows.
                subContentTextView.setVisibility(View.GONE);
            }
            subContentTextView.setText(subComtentStr);
            // The label keeps its "创建人：" prefix even when the last name fails the check, so the
            // row layout stays the same.
            if (ViewBusiness.checkString(obj.peopleObj.last_name, 0)) {
                peopleNameTextView.setText("创建人：" + obj.peopleObj.last_name);
            }else {
                peopleNameTextView.setText("创建人：");
            }



        }
        return convertView;
    }

}
