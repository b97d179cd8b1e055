/*
 * Lists VacationTypeObj options, each with a name and a checkbox. It uses a view holder: a
 * Component holding a row's views is stored as the tag of each newly inflated row and read back
 * when the ListView passes in a recycled view. The checkbox state comes from the item's isSelect
 * on every bind. A selection change must therefore be made on the data objects and followed by
 * notifyDataSetChanged.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.R;

import java.util.List;

public class VacationTypeAdapter extends BaseAdapter {
    private Context mContext;
    private List<VacationTypeObj> data;
    private VacationTypeObj typeObj;

    public VacationTypeAdapter(Context context, VacationTypeObj typeObj, List<VacationTypeObj> arry) {
        super();
        mContext = context;
        data = arry;
        this.typeObj = typeObj;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Narrows the return type so callers get a VacationTypeObj without casting.
     */
    public VacationTypeObj getItem(int position) {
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
                    R.layout.item_select, null);
            component.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            component.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            component.rightArrow = (ImageView) convertView.findViewById(R.id.rightArrow);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        VacationTypeObj obj = data.get(position);
        component.tv_name.setText(obj.getValue1());
        // Set on every bind, because a recycled row would otherwise keep the previous item's check
        // state.
        component.checkBox.setChecked(obj.isSelect());
        return convertView;
    }

    /**
     * Holds one row's views and is reached through the row's tag; rightArrow is looked up but not
     * changed here.
     */
    public class Component {
        public TextView tv_name;
        public CheckBox checkBox;
        public ImageView rightArrow;
    }

}
