/*
 * Renders inspection items as one of two row kinds. A "back" row is a section-style header that
 * shows the title above a 120-pixel spacer. Any other row shows the title with its item count.
 * getView inflates a fresh view on every call and ignores convertView, so the two layouts are
 * never mixed up through recycling. setArray only swaps the backing list, so the caller must
 * refresh the view afterwards.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SetInspectionItemsAdapter extends BaseAdapter {
    private ArrayList<InspectionItemObj> data;
    LayoutInflater layoutInflater;
    private  Context context;


    public void setArray(ArrayList array){
        this.data=array;
    }
    public SetInspectionItemsAdapter(Context context,ArrayList array){
        this.context=context;
        this.layoutInflater=LayoutInflater.from(context);
        this.data=array;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The item's type string chooses the layout. Only the exact value "back" picks the header
        // layout.
        InspectionItemObj dataObj = data.get(position);

        String str = dataObj.title;
        if(dataObj.type.equals("back")){
            convertView=layoutInflater.inflate(R.layout.list_view_back_layout, null);

            TextView titleTextView=(TextView)convertView.findViewById(R.id.titleTextView);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(dataObj.title);
            // Sets a left padding of 25 pixels and a bottom padding of 20 pixels.
            titleTextView.setPadding(25,00,0,20);

            View view = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // LayoutParams heights are in pixels, so the spacer is 120 px on every screen density.
            params.height = 120;
            view.setLayoutParams(params);
        }else {
            convertView=layoutInflater.inflate(R.layout.inspection_items_adapter, null);

            TextView textView=(TextView)convertView.findViewById(R.id.textView);

            // The count is appended only when it is positive. For example, the title "A" with a
            // count of 3 becomes "A（3个项目）" ("3 items").
            if (dataObj.count > 0) {
                str += "（" + String.valueOf(dataObj.count) + "个项目）";
            }
            textView.setText(str);

        }
        return convertView;
    }

    /**
     * Returns the index of the first item in the same group, found by a linear scan. For any valid
     * position the result is at most that position.
     */
    private int getFirstLetterPosition(int position) {
        int currentItem;

        int type = data.get(position).group;
        int size = data.size();
        for (int i = 0; i <size; i++) {
            currentItem = data.get(i).group;
            if (type == currentItem) {
                return i;
            }
        }

        return -1;
    }


    public class Component{
        private TextView textView;
        private TextView title;
    }

}
