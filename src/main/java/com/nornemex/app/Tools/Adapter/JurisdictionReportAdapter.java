/*
 * Feeds a list that mixes "back" rows with selectable user rows, both built from
 * UserAndJurisdictionObj. A row whose type is "backTitle" shows only its title; every other row
 * shows title, content and a checkbox image that reflects isSelect. getView ignores convertView
 * and inflates a new layout on every call, so neither layout is ever handed a recycled view of the
 * other kind.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class JurisdictionReportAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Raw list; each element is cast to UserAndJurisdictionObj in getView.
     */
    private ArrayList array;

    /**
     * Replaces only the reference; the list redraws after notifyDataSetChanged.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    public JurisdictionReportAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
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
        View inflate;

        // obj.type must be non-null, and "backTitle" is matched case-sensitively.
        UserAndJurisdictionObj obj = (UserAndJurisdictionObj) array.get(position);

        //回退按钮
        if (obj.type.equals("backTitle")) {
            inflate = layoutInflater.inflate(R.layout.user_and_jurisdiction_back_layout, null);


            TextView textView = (TextView) inflate.findViewById(R.id.textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(obj.title);
        } else {
            //用户布局
            inflate = layoutInflater.inflate(R.layout.jurisdiction_report_adapter, null);

            TextView textView = (TextView) inflate.findViewById(R.id.textView);
            TextView subTextView = (TextView) inflate.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);

            textView.setText(obj.title);
            subTextView.setText(obj.content);

            // The box is read from the item on each bind, so changing isSelect and then refreshing
            // the adapter updates the image.
            if (obj.isSelect) {
                imageView.setImageResource(R.drawable.check_box_normal_h);
            }else{
                imageView.setImageResource(R.drawable.check_box_normal_n);
            }
        }


        return inflate;
    }
}
