/*
 * Feeds a ListView from UserAndJurisdictionObj items. Items whose type is "back" get a
 * section-header layout showing only the title, and all others get a row layout with title and
 * num. A fresh view is inflated on every call, so recycling never mixes the two layouts. setArray
 * only swaps the list, so callers must call notifyDataSetChanged afterwards.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class UserAndjurisdictionMainAdapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements are cast to UserAndJurisdictionObj in getView.
     */
    private ArrayList array;
    LayoutInflater layoutInflater;

    public void setArray(ArrayList array) {
        this.array = array;
    }

    public UserAndjurisdictionMainAdapter(Context context,ArrayList array){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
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
        // type must be non-null because equals is called on it; any value other than "back" gets
        // the normal row layout.
        UserAndJurisdictionObj obj = (UserAndJurisdictionObj) array.get(position);
        if(obj.type.equals("back")){
            convertView = layoutInflater.inflate(R.layout.user_and_jurisdiction_back_layout,null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText(obj.title);
        }else {
            convertView = layoutInflater.inflate(R.layout.user_and_jurisdiction_main_layout,null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            TextView number = (TextView) convertView.findViewById(R.id.tv_num);
            textView.setText(obj.title);
            number.setText(obj.num);
        }
        return convertView;

    }
}
