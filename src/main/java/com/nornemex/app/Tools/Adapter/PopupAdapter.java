/*
 * Adapts dictionary entries to top_popup_item rows for a pop-up list. Each row shows the entry's
 * value1, and a check icon marks the entry whose dictionary_id equals the id given at
 * construction. Text alignment is chosen once per adapter from mType. Rows are reused through a
 * PopupHolder kept as the view tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 弹出列表的数据适配器
 */
public class PopupAdapter extends BaseAdapter {
    private Context myContext;
    private ArrayList<dictionary> myItems;
    /**
     * 0 centres the item text, 1 aligns it left and 2 aligns it right; any other value leaves the
     * layout's own gravity.
     */
    private int myType;
    private LayoutInflater inflater;
    /**
     * The chosen entry's id, fixed at construction; this class has no setter, so moving the check
     * icon needs a new adapter.
     */
    private String nameTypeDictionaryID;

    public PopupAdapter(Context context, ArrayList<dictionary> myItems, int mType, String mNameTypeDictionaryID) {
        this.myContext = context;
        this.myItems = myItems;
        this.myType = mType;
        this.nameTypeDictionaryID = mNameTypeDictionaryID;
        inflater = LayoutInflater.from(myContext);
    }

    @Override
    public int getCount() {
        return myItems.size();
    }

    @Override
    public dictionary getItem(int position) {
        return myItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PopupHolder holder;
        if (convertView == null) {
            holder = new PopupHolder();
            convertView = inflater.inflate(R.layout.top_popup_item, null);
            holder.itemNameTv = (TextView) convertView.findViewById(R.id.name); // 名称
            holder.never_icon = (ImageView) convertView.findViewById(R.id.never_icon); // 选中图标

            // Gravity is applied only when a row is inflated, which is enough because myType never
            // changes and reused rows already carry it.
            if (myType == 0) {
                holder.itemNameTv.setGravity(Gravity.CENTER);
            } else if (myType == 1) {
                holder.itemNameTv.setGravity(Gravity.LEFT);
            } else if (myType == 2) {
                holder.itemNameTv.setGravity(Gravity.RIGHT);
            }
            convertView.setTag(holder);
        } else {
            holder = (PopupHolder) convertView.getTag();
        }

        dictionary obj = myItems.get(position);
        holder.itemNameTv.setText(obj.value1);
        // equals is called on the entry's id, so every entry needs a non-null dictionary_id. A
        // null selected id matches no entry and hides every icon.
        if (obj.dictionary_id.equals(nameTypeDictionaryID))
            holder.never_icon.setVisibility(View.VISIBLE);
        else
            holder.never_icon.setVisibility(View.GONE);

        return convertView;
    }

    private class PopupHolder {
        TextView itemNameTv; // 标签
        ImageView never_icon;
    }
}
