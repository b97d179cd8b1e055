/*
 * Renders one row per InspectionCheckInObj, showing the day of the visit and its sign-in and
 * sign-out times. The date comes from CalendarBusiness.getDateInfoBy and the times from
 * getDateInfoHHSSBy, and each time part is zero-padded to two digits. A row without a sign-out
 * time shows a red not-yet-signed-out label, and a signed-out row shows the time in the
 * relportOrange color.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckInObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.util.ArrayList;

public class InspectionSginItemAdapter extends BaseAdapter{

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;



    public void setArray(ArrayList array) {
        this.array = array;
    }

    public InspectionSginItemAdapter(Context context_, ArrayList array_) {
        super();
        this.context = context_;
        layoutInflater = LayoutInflater.from(context);
        array = array_;
    }

    @Override
    public int getCount() {
        return array.size();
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

        InspectionCheckInObj obj = (InspectionCheckInObj)array.get(position);
        convertView = layoutInflater.inflate(R.layout.inspection_sgin_item_layout, null);
        TextView dateTextView = (TextView)convertView.findViewById(R.id.dateTextView);
        TextView sginInTextView = (TextView)convertView.findViewById(R.id.sginInTextView);
        TextView sginOutTextView = (TextView)convertView.findViewById(R.id.sginOutTextView);


        // Elements 1 and 2 of the returned list become the month and day, e.g. [y, 3, 7] renders
        // as "3月7日".
        ArrayList<Integer> list = CalendarBusiness.getDateInfoBy(obj.checkin_date);
        String dataStr = list.get(1) + "月" + list.get(2) + "日";
        dateTextView.setText(dataStr);

        String sginInString = "" ;
        // The sign-in label is built only when ViewBusiness.checkString passes for checkin_time;
        // otherwise the text view is set to an empty string.
        if (ViewBusiness.checkString(obj.checkin_time, 0)) {
            ArrayList<Integer> arrayStr = CalendarBusiness.getDateInfoHHSSBy(obj.checkin_time);
            // Values below 10 get a leading "0", so hour 9 and minute 5 render as "签入 09:05",
            // while 14 and 30 stay "14:30".
            sginInString  = "签入 " +  (arrayStr.get(0)  >=  10 ? arrayStr.get(0) : "0" + arrayStr.get(0) )+ ":" + ( arrayStr.get(1) >=  10 ? arrayStr.get(1) :  "0" + arrayStr.get(1));
        }
        sginInTextView.setText(sginInString);


        String sginOutString = "";
        // The sign-out label follows the same padding, e.g. 18 and 0 become "签出 18:00"; when the
        // check fails, the fixed not-yet-signed-out text is used instead.
        if (ViewBusiness.checkString(obj.checkout_time, 0)) {
            ArrayList<Integer> arrayStr = CalendarBusiness.getDateInfoHHSSBy(obj.checkout_time);
            sginOutString += "签出 ";
            sginOutString = sginOutString + (arrayStr.get(0)  >=  10 ? arrayStr.get(0) : "0" + arrayStr.get(0) )+ ":" + ( arrayStr.get(1) >=  10 ? arrayStr.get(1) :  "0" + arrayStr.get(1));
        }else {
            sginOutString = "尚未签出";
        }
        // This compares references, which matches only when the else branch assigned the literal,
        // because identical string literals are the same interned object; a built "签出 HH:mm"
        // string never matches.
        if (sginOutString == "尚未签出") {
            sginOutTextView.setTextColor(context.getResources().getColor(R.color.colorRed));
        }else {
            sginOutTextView.setTextColor(context.getResources().getColor(R.color.relportOrange));
        }
        sginOutTextView.setText(sginOutString);

        return convertView;
    }

}
