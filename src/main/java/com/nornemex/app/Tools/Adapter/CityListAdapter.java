/*
 * Lists cities with a checkbox and alphabetical section headers. initData checks a row when its
 * city_id matches a city in SelectClerkObj.selectCityArray and stores the result by position in a
 * static map. getIsSelected exposes that map, so other classes read and change the same state the
 * rows show. getView takes each row's check from the map and shows a letter header only on the
 * first row of each letter group.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;
import java.util.HashMap;

public class CityListAdapter extends BaseAdapter {
    private ArrayList<StoreCityObj> data;
    private Context mContext;
    /**
     * Static and replaced by every constructor, so getIsSelected reaches only the state of the
     * adapter built most recently.
     */
    private static HashMap<Integer, Boolean> isSelected;

    public CityListAdapter(Context context,ArrayList<StoreCityObj> cityArray) {
        this.mContext = context;
        this.data = cityArray;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    public void initData() {
        // Each row gets one entry: true as soon as a matching city_id is found, which stops the
        // inner loop, and false otherwise. Rows with ids 1 and 2 checked against a selection
        // holding 2 give {0:false, 1:true}.
        for (int i = 0; i < data.size(); i++) {
            boolean isHave = false;
            for(int j = 0 ; j < SelectClerkObj.selectCityArray.size() ; j++){
                StoreCityObj Obj = SelectClerkObj.selectCityArray.get(j);
                if(data.get(i).getCityObj().city_id.equals(Obj.getCityObj().city_id)) {
                    getIsSelected().put(i, true);
                    isHave = true;
                    break;
                }
            }
            if(!isHave) getIsSelected().put(i, false);
        }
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_store_city, null);
            viewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.title);
            viewHolder.check = (CheckBox) convertView
                    .findViewById(R.id.check);
            viewHolder.tvName = (TextView)convertView
                    .findViewById(R.id.tv_clerkName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        StoreCityObj obj = data.get(position);

        viewHolder.tvName.setText(obj.getCityObj().city_name);
        // Unboxes the map entry, so initData must have filled every position.
        viewHolder.check.setChecked(getIsSelected().get(position));

        int section = getFirstLetterPosition(position);
        // A header appears only on the first row of its letter group and never for the "@" group;
        // if rows 0 to 2 share a letter, only row 0 shows it, in upper case.
        if (position == section && !data.get(position).getLetter().equals("@")) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(data.get(position).getLetter()
                    .toUpperCase());
        } else {
            viewHolder.tvTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tvTitle;
        public CheckBox check;
        public TextView tvName;
    }

    /**
     * 获取该首字母第一次出现的位置
     * */
    private int getFirstLetterPosition(int position)
    {
        // Upper-cases this row's letter, maps its first character through
        // ChineseToEnglish.getCnAscii, and returns the index of the first row whose letter starts
        // with that code, or -1 if no row does.
        String letter = data.get(position).getLetter();
        char firstLetter = letter.toUpperCase().charAt(0);
        int position1 = ChineseToEnglish.getCnAscii(firstLetter);
        int size =  data.size();
        for (int i = 0; i < size; i++) {
            int firstLetter1 = data.get(i).getLetter().charAt(0);
            if (position1 == firstLetter1) {
                return i;
            }
        }
        return -1;
    }
    //首字母搜索
    public int getFirstLetterPosition(String key)
    {
        // Compares the key's first character exactly with each row's first letter and returns the
        // first matching index or -1; an empty key makes charAt(0) throw.
        char firstLetter = key.charAt(0);
        int size =  data.size();
        for (int i = 0; i < size; i++) {
            int firstLetter1 = data.get(i).getLetter().charAt(0);
            if (firstLetter == firstLetter1) {
                return i;
            }
        }
        return -1;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

}
