/*
 * Lists camera preset cruise entries (rms_store_camera_cruise) as rows with a title, a number and
 * a fixed label for the camera's built-in cruise route number. getView inflates a new
 * preset_location_item on every call. A type of "Edit" shows a right arrow on each row.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_cruise;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 预置位数据适配器
 */
public class CruisereAdapter extends BaseAdapter{
    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;
    private String type="Normal";//Normal预览 Edit可编辑

    public CruisereAdapter(Context context,ArrayList array,String type) {
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        this.array=array;
        this.type=type;
    }
    /**
     * Neither setter calls notifyDataSetChanged, so after changing the list or the mode the caller
     * must refresh the list for the rows to change.
     */
    public void setArray(ArrayList array){this.array=array;};
    public void setType(String type){this.type=type;}
    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int i) {
        return array.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        rms_store_camera_cruise obj=(rms_store_camera_cruise)array.get(i);
        // The recycled view passed in is ignored, so each call builds and fills a whole new row.
        View tempView= layoutInflater.inflate(R.layout.preset_location_item, null);
        TextView titleTextView=(TextView)tempView.findViewById(R.id.titleTextView);
        titleTextView.setText(obj.title);
        TextView countTextView=(TextView)tempView.findViewById(R.id.countTextView);
        countTextView.setText(obj.number);
        TextView contentTextView=(TextView)tempView.findViewById(R.id.contentTextView);
        contentTextView.setText("摄像机内置巡航路线编号：");

        ImageView rightArrow=(ImageView)tempView.findViewById(R.id.rightArrow);
        // Only the exact string "Edit" shows the arrow. "Normal" or any other value makes it
        // invisible, though it still takes up its space in the row.
        if(type.equals("Edit")) {
            rightArrow.setVisibility(View.VISIBLE);
        }else{
            rightArrow.setVisibility(View.INVISIBLE);
        }
        return tempView;
    }
}
