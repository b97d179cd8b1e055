/*
 * Binds a list of check-in records to ListView rows, reusing row views through a ViewHolder kept
 * in each row's tag. For each row, getView shows a date header only on the first row that carries
 * that check-in date. It hides the detail block when the filtered check-in id is empty. Otherwise
 * it fills in the name, an AM/PM label, the check-in times, the check-out state, the account and
 * the store. The adapter keeps the list reference it was given, so the owner must call
 * notifyDataSetChanged after changing that list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CheckinListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ServiceSignInAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows in display order. A date header appears only on the first match, so rows with the same
     * check-in date must sit next to each other to share one header.
     */
    private ArrayList<CheckinListObj>data;


    public ServiceSignInAdapter(Context context,ArrayList<CheckinListObj>arry){
        this.context=context;
        this.data=arry;

    }
    @Override
    public int getCount() {
        return data.size();

    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids change whenever rows are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On first use the row is inflated and its child views are looked up once. A recycled row
        // gets its cached holder back from the tag instead.
        if(convertView==null){

            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.lobook_sign_in_item,null);

            viewHolder.title=(TextView)convertView.findViewById(R.id.title);
            viewHolder.rl_chick=(RelativeLayout)convertView.findViewById(R.id.rl_chick);
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_ampm=(TextView)convertView.findViewById(R.id.tv_ampm);
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.img_icon=(ImageView) convertView.findViewById(R.id.img_icon);
            viewHolder.tv_checkin_time=(TextView) convertView.findViewById(R.id.tv_checkin_time);
            viewHolder.tv_checkout_time=(TextView) convertView.findViewById(R.id.tv_checkout_time);
            viewHolder.accountName=(TextView) convertView.findViewById(R.id.accountName);
            viewHolder.storeName=(TextView) convertView.findViewById(R.id.storeName);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        CheckinListObj mObj=data.get(i);

        // Show the date header only on the first item of each date group
        int section_Positon=getFirstLetterPosition(i);
        // For example, with dates [D1, D1, D2], rows 0 and 2 show the header. Both branches set
        // visibility because a recycled row may still carry a header from its previous use.
        if(i==section_Positon){

            viewHolder.title.setText(mObj.getCheckin_date());
            viewHolder.title.setVisibility(View.VISIBLE);
        }else {
            viewHolder.title.setVisibility(View.GONE);

        }


        // When the filtered check-in id is empty, the whole detail block is hidden and only the
        // optional date header remains.
        if(ProjectUtil.Filter(mObj.getCheckin_id()).equals("")){
            viewHolder.rl_chick.setVisibility(View.GONE);
        }else {
            viewHolder.rl_chick.setVisibility(View.VISIBLE);

            viewHolder.tv_name.setText(ProjectUtil.Filter(mObj.getLast_name()));

            viewHolder.img_icon.setImageResource(R.drawable.gps);
            Calendar calendar= Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:dd");
            // If parsing throws, the AM/PM label is not set during this call.
            try {
                calendar.setTime(sdf.parse(mObj.getCheckin_time()));

                // Calendar.AM_PM is 0 (Calendar.AM) for morning hours. That shows "上午" (morning);
                // any other value shows "下午" (afternoon).
                int A_P=calendar.get(Calendar.AM_PM);

                if(A_P==0){

                    viewHolder.tv_ampm.setText("上午");

                }else {
                    viewHolder.tv_ampm.setText("下午");
                }
            } catch (ParseException e) {
            }

            // In a "yyyy-MM-dd HH:mm:ss" shaped string, characters 11 to 15 are HH:mm. A string
            // shorter than 16 characters throws StringIndexOutOfBoundsException.
            viewHolder.tv_time.setText(mObj.getCheckin_time().substring(11,16));
            // Characters 11 to 18 give HH:mm:ss, shown after the "签入" (check-in) label.
            viewHolder.tv_checkin_time.setText("签入: "+mObj.getCheckin_time().substring(11,19));

            String checkout_time=ProjectUtil.Filter(mObj.getCheckout_time());

            // A recorded check-out shows its HH:mm:ss in grey. An empty one shows "尚未签出" (not yet
            // checked out) in red. Both branches set the colour so that recycled rows do not keep
            // the wrong one.
            if(!checkout_time.equals("")){
                viewHolder.tv_checkout_time.setText(checkout_time.substring(11,19));
                viewHolder.tv_checkout_time.setTextColor(Color.parseColor("#ADB3B8"));

            }else {
                viewHolder.tv_checkout_time.setText("尚未签出");
                viewHolder.tv_checkout_time.setTextColor(Color.RED);

            }

            viewHolder.accountName.setText(mObj.getAccount_name());
            viewHolder.storeName.setText(mObj.getStore_name());

        }


        return convertView;
    }

    /**
     * Linear scan that returns the index of the first row whose check-in date equals this row's
     * date. The row itself always matches, so for a valid position the result is at most that
     * position.
     */
    private int getFirstLetterPosition(int position) {
        String currentItem ;


        String type = data.get(position).getCheckin_date();
        int size = data.size();
        for (int i = 0; i <size; i++) {
            currentItem = data.get(i).getCheckin_date();
            if (type.equals(currentItem)) {
                return i;
            }
        }


        return -1;
    }


    /**
     * Cached child views of one inflated row, stored as that row's tag.
     */
    class ViewHolder {

        public TextView tv_name;
        public TextView tv_ampm;
        public TextView tv_time;
        public TextView title;
        public RelativeLayout rl_chick;
        public ImageView img_icon;
        public TextView tv_checkin_time;
        public TextView tv_checkout_time;
        public TextView storeName;
        public TextView accountName;
    }
}
