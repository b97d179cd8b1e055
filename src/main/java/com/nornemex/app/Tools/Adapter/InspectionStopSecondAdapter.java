/*
 * Shows inspection entries (InspectionInfoObj) below a 10 dp spacer row at position 0. Each entry
 * row shows date_time, location, address, creator and title, plus a completion icon chosen from
 * completed. It then gets one small text line per check-in record, added at run time to
 * checkBackView. Each line joins the sign-in and sign-out times cut from the timestamp strings.
 * Lines still missing a sign-out are split into two colors with spans counted from the end of the
 * text, while fully signed-out lines use a single color.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckinInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionInfoObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.util.ArrayList;

public class InspectionStopSecondAdapter extends BaseAdapter{

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;



    public void setArray(ArrayList array) {
        this.array = array;
    }

    public InspectionStopSecondAdapter(Context context_, ArrayList array_) {
        super();
        this.context = context_;
        layoutInflater = LayoutInflater.from(context);
        array = array_;
    }

    @Override
    public int getCount() {
        // The extra count is for the spacer at position 0, and data rows read array[position - 1].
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (position == 0) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            View v = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams laParams = v.getLayoutParams();
            // The spacer height is given in dp and converted to pixels, so it scales with screen
            // density, unlike the fixed 30 px spacer in InspectionStopAdapter.
            laParams.height = ViewBusiness.dip2px(context, 10);
            v.setLayoutParams(laParams);
        }else {

            InspectionInfoObj obj = (InspectionInfoObj)array.get(position -1);

            convertView = layoutInflater.inflate(R.layout.inspection_stop_second_adapert, null);
            TextView nameTextView = (TextView)convertView.findViewById(R.id.nameTextView);
            TextView addressTextView = (TextView)convertView.findViewById(R.id.addressTextView);
            TextView peopleNameTextView = (TextView)convertView.findViewById(R.id.peopleNameTextView);
            TextView itemTitle = (TextView)convertView.findViewById(R.id.itemTitle);
            TextView timeTextView = (TextView)convertView.findViewById(R.id.timeTextView);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
            LinearLayout checkBackView = (LinearLayout)convertView.findViewById(R.id.checkBackView);




            timeTextView.setText(obj.date_time);
            nameTextView.setText(obj.location_name);
            addressTextView.setText(obj.address);
            peopleNameTextView.setText("创建人：" + obj.last_name);
            itemTitle.setText(obj.title);
            // Only "T" shows the green tick; any other completed value shows the empty circle.
            if (obj.completed.equals("T")) {
                imageView.setImageResource(R.drawable.greenbiggou);
            }else {
                imageView.setImageResource(R.drawable.whitebigyuan);
            }
            // Since the row is freshly inflated on each call, checkBackView starts empty, and
            // exactly one line is added per entry in obj.checkIn.
            for (int i = 0; i < obj.checkIn.size(); i++) {
                boolean hasCheck = false;
                InspectionCheckinInfoObj objj = (InspectionCheckinInfoObj)obj.checkIn.get(i);
                String str = "";
                if (ViewBusiness.checkString(objj.checkin_time, 0)) {
                    // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" string are its HH:mm part.
                    String subStr = objj.checkin_time.substring(11, 16);
                    str = "签入 " + subStr;

                }
                // hasCheck becomes true only when a sign-out time is present; a sign-in alone
                // still counts as not signed out.
                if (ViewBusiness.checkString(objj.checkout_time, 0)) {
                    String subStr = objj.checkout_time.substring(11, 16);
                    str = str + "  " + "签出 " + subStr;
                    hasCheck = true;
                }else {
                    str = str + "  " + "尚未签出";
                }

                // Each line is 20 dp high and fills the parent's width, with no margins, inside
                // the check-in container.
                LinearLayout.LayoutParams layParms = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(context, 20)));
                layParms.setMargins(0, 0, 0, 0);
                TextView textview = new TextView(context);
                // Sets the size in sp, the TextView default unit, so the text follows the user's
                // font scale.
                textview.setTextSize(10);



                if (!hasCheck) {
                    // With a sign-in the text is "签入 HH:mm  尚未签出", 14 characters, so orange covers
                    // 0 to 9 (the sign-in and one space) and red covers 10 to 14. Without a
                    // sign-in it is "  尚未签出", 6 characters, so orange covers only the first space.
                    SpannableStringBuilder builder = new SpannableStringBuilder(str);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.cn_btn_red));
                    ForegroundColorSpan orangeSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.btn_true_bgcolor));
                    // Spans are measured from the end of the text: the last 4 characters are the
                    // not-signed-out part, and everything before the final space is the sign-in part.
                    builder.setSpan(orangeSpan, 0, str.length() - 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(redSpan, str.length() - 4, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    textview.setText(builder);

                }else {
                    textview.setText(str);
                    // A completed pair is colored entirely with btn_true_bgcolor, the same color
                    // used for the sign-in part of incomplete lines.
                    textview.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));
                }
                textview.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);


                checkBackView.addView(textview, layParms);
            }

        }
        return convertView;
    }

}
