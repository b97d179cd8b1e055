/*
 * Lists DictionaryDataObj entries and shows a group title above the first entry of each type
 * value: "已启用" for type 1 and "未启用" for any other. getFirstLetterPosition decides where titles go
 * by finding the first index that has the same type. Rows use the same tag-stored Component holder
 * pattern as the other list adapters.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;
import com.nornemex.app.R;

import java.util.List;

public class VacationTypeListAdapter extends BaseAdapter {
    private Context mContext;
    private List<DictionaryDataObj> data;

    public VacationTypeListAdapter(Context context, List<DictionaryDataObj> arry) {
        super();
        mContext = context;
        data = arry;
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_dictionary, null);
            component.title = (TextView) convertView.findViewById(R.id.title);
            component.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        DictionaryDataObj obj = data.get(position);
        component.tv_name.setText(obj.getValue1());
        // A title shows only where this row is the first of its type. For types [1,1,0,0], titles
        // appear at positions 0 and 2. The list is not sorted here, so [1,0,1] shows titles only
        // at 0 and 1.
        if (position == getFirstLetterPosition(position)) {
            String title = obj.getType() == 1 ? "已启用" : "未启用";
            component.title.setText(title);
            component.title.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly, because a recycled view may still show a title from an earlier
            // row.
            component.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Linear scan from the start, so binding every row costs O(n²) comparisons. For a valid
     * position it never returns -1, because the scan reaches the position itself at the latest.
     */
    private int getFirstLetterPosition(int position) {
        int lastFirstVoiceType = data.get(position).getType();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            int voiceNum = data.get(i).getType();
            if (lastFirstVoiceType == voiceNum) {
                return i;
            }
        }
        return -1;
    }

    public class Component {
        public TextView tv_name;
        public TextView title;
    }


}
