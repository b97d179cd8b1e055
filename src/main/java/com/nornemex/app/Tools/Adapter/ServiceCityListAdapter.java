/*
 * ListView adapter for cities with selection checkboxes, grouped by each city's letter. The first
 * row of each letter shows a header with that letter in upper case, except for rows whose letter
 * is "@". Rows use the ViewHolder pattern: views are inflated once and their lookups are cached in
 * the row's tag. The public getFirstLetterPosition(String) lets a caller find the first row whose
 * letter starts with a given character.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;

public class ServiceCityListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CityObj> data;

    public ServiceCityListAdapter(Context context, ArrayList<CityObj> cityArray) {
        mContext = context;
        data = cityArray;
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Inflation and view lookups happen only for new rows, and recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_city, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.check = (CheckBox) convertView.findViewById(R.id.check);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_clerkName);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CityObj obj = data.get(position);

        viewHolder.tvName.setText(obj.getCity_name());
        viewHolder.check.setChecked(obj.isSelect());

        // The header shows only on the row that this search returns. When nothing matches, it
        // returns -1, which never equals a position, so no header appears.
        int section = getFirstLetterPosition(position);

        // Rows whose letter is "@" never get a header, even when they are the first of their run.
        if (position == section && !data.get(position).getLetter().equals("@")) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(data.get(position).getLetter().toUpperCase());
        } else {
            viewHolder.tvTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 根据当前位置的首字母，返回该首字母第一次出现的位置，找不到时返回-1
     */
    private int getFirstLetterPosition(int position) {
        // Every letter must be non-empty, because charAt(0) is read here and again in the loop.
        String sortLetter = data.get(position).getLetter();

        // The upper-cased first character goes through ChineseToEnglish.getCnAscii. The int it
        // returns is compared with each row's first char as stored, without upper-casing, and the
        // scan stops at the first match.
        int firstLetterAscii = ChineseToEnglish.getCnAscii(sortLetter.toUpperCase().charAt(0));
        int size = data.size();
        int targetPosition = -1;

        for (int i = 0; i < size; i++) {
            char firstChar = data.get(i).getLetter().charAt(0);

            if (firstLetterAscii == firstChar) {
                targetPosition = i;
                break;
            }
        }
        return targetPosition;
    }

    /**
     * The match is exact and case-sensitive on the first char. Example: with letters "a", "b", "b"
     * and input "b", this returns 1, and input "c" returns -1. The input must be non-empty.
     */
    public int getFirstLetterPosition(String firstLetter) {
        int size = data.size();
        int targetPosition = -1;

        for (int i = 0; i < size; i++) {
            char firstChar = data.get(i).getLetter().charAt(0);

            if (firstLetter.charAt(0) == firstChar) {
                targetPosition = i;
                break;
            }
        }
        return targetPosition;
    }

    public class ViewHolder {
        public TextView tvTitle;
        public TextView tvName;
        public CheckBox check;
    }
}
