/*
 * Lists hand-over matters, one row per HandOverMatterObj, showing the category title, the item
 * lines and the last name of the person who logged it. Each row is inflated fresh with a null
 * parent, and the item-line text is hidden when it is empty. setArray only swaps the list
 * reference, so the caller calls notifyDataSetChanged and then measures the rows again.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Hand-over matters of an inspection: category title, the item lines under it and who logged it.
 * Rows grow with the item lines, so the caller measures each row for the list height.
 */
public class InspectionHomItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array = new ArrayList();   //ArrayList<HandOverMatterObj>
    LayoutInflater layoutInflater;

    public InspectionHomItemAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    /**
     * Replaces the reference only; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        // The list must not be null here, since size is read directly.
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
        HandOverMatterObj item = (HandOverMatterObj) array.get(position);
        // A new row is inflated on every call and convertView is not reused, so the caller can
        // measure rows without any state left from an earlier item.
        View view = layoutInflater.inflate(R.layout.inspection_hom_item_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView subTitleTextView = (TextView) view.findViewById(R.id.subTitleTextView);
        TextView nameTextView = (TextView) view.findViewById(R.id.nameTextView);
        titleTextView.setText(item.title);
        subTitleTextView.setText(item.subTitle);
        // subTitle must not be null, because length is called on it; when it is empty the line is
        // GONE, so it takes no height and the row shrinks to the title and name.
        subTitleTextView.setVisibility(item.subTitle.length() > 0 ? View.VISIBLE : View.GONE);
        nameTextView.setText(item.last_name);
        return view;
    }
}
