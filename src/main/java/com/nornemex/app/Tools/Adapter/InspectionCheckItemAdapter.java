/*
 * Lists inspection check categories in a ListView, inflating one row per InspectionCheckItemObj
 * with its name, item count and score. In the "Add" type the per-status counts block is hidden.
 * Any other type fills in the nonconforming, conforming and checked counts.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class InspectionCheckItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array;
    LayoutInflater layoutInflater;
    /**
     * Any value other than exactly "Add" selects the layout with counts.
     */
    private String type = "Add";

    public InspectionCheckItemAdapter(Context context, ArrayList array, String type) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.type = type;
    }

    /**
     * Only swaps the list reference. The ListView shows the new list once notifyDataSetChanged is
     * called on this adapter.
     */
    public void setArray(ArrayList array) {
        this.array = array;
        //更新数据集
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
        // The raw list is expected to hold only InspectionCheckItemObj, and any other element
        // fails this cast.
        InspectionCheckItemObj item = (InspectionCheckItemObj) array.get(position);
        View convertView1 = layoutInflater.inflate(R.layout.inspection_check_item_layout, null);
        TextView titleTextView = (TextView) convertView1.findViewById(R.id.titleTextView); //名字
        // For value1 "Fire" and count 5 the title reads Fire（5个项目）, meaning "Fire (5 items)". The
        // score below gets the 分 (points) suffix.
        titleTextView.setText(item.value1 + "（" + String.valueOf(item.count) + "个项目）");
        TextView scoreTextView = (TextView) convertView1.findViewById(R.id.scoreTextView);
        scoreTextView.setText(item.score+"分");
        TextView deniedTextView = (TextView) convertView1.findViewById(R.id.deniedTextView);
        TextView passedTextView = (TextView) convertView1.findViewById(R.id.passedTextView);
        TextView wipTextView = (TextView) convertView1.findViewById(R.id.wipTextView);
        if (type.equals("Add")) {
            RelativeLayout contentRelativeLayout = (RelativeLayout) convertView1.findViewById(R.id.contentRelativeLayout);
            contentRelativeLayout.setVisibility(View.GONE);
        } else {
            deniedTextView.setText(String.valueOf(item.notconformityCount));
            passedTextView.setText(String.valueOf(item.conformityCount));
            wipTextView.setText(String.valueOf(item.checkCount));
        }
        return convertView1;
    }
}
