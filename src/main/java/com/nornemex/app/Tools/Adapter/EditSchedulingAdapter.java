/*
 * Binds a list of shift records to rows that show the shift's time range, a colored shift label, a
 * date, a name and a checkbox. Checkbox state lives in a map keyed by list position.
 * setShiftInfobj checks every row whose shift_id equals the given shift's id and unchecks the
 * rest. The date and name are adapter-wide values, so every row shows the same text for them.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ShiftInfoObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

public class EditSchedulingAdapter extends BaseAdapter {
    private Context mContext;
    private List<ShiftInfoObj> data;
    /**
     * Position-to-checked map that getView unboxes for each row, so every position in data needs
     * an entry; initData provides one per current index and must be rerun when the list changes
     * size or order.
     */
    private HashMap<Integer,Boolean> isSelected;
    private ShiftInfoObj shiftInfobj;
    private String dateStr = "";
    private String lastName = "";
    public EditSchedulingAdapter(Context context, List<ShiftInfoObj> array){
        mContext = context;
        data = array;
        isSelected = new HashMap<Integer,Boolean>();
        initData();
    }

    /**
     * With no pending shift, as on construction, every position becomes false; with one, only rows
     * whose shift_id equals it become true, so duplicate shift ids are all checked.
     */
    public void initData(){
        for(int i=0;i<data.size();i++) {
            if (shiftInfobj != null&&data.get(i).getShift_id().equals(shiftInfobj.getShift_id())) {
                getIsSelected().put(i, true);
            } else {
                getIsSelected().put(i, false);
            }
        }
        // Clearing the pending shift makes it apply to one rebuild only; a later initData call
        // without a new setShiftInfobj resets all rows to unchecked.
        shiftInfobj = null;
    }

    /**
     * Unlike setLastName this does not call notifyDataSetChanged, so rows already on screen keep
     * the old date until the list next redraws.
     */
    public void setSchedulingDate(String dateStr){
        this.dateStr = dateStr;
    }

    public String getDate(){
        return dateStr;
    }

    public void setLastName(String lastName){
        this.lastName = lastName;
        notifyDataSetChanged();
    }

    public void setShiftInfobj(ShiftInfoObj shiftInfobj) {
        this.shiftInfobj = shiftInfobj;
        // Clearing first drops entries for positions beyond the current list size before initData
        // refills 0..size-1, and the notify comes last so rows redraw from the rebuilt map.
        getIsSelected().clear();
        initData();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ShiftInfoObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView==null) {
            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_edit_scheduling, null);
            component.shiftTime = (TextView)convertView.findViewById(R.id.tv_shiftTime);
            component.shiftName = (TextView)convertView.findViewById(R.id.tv_shiftName);
            component.date = (TextView)convertView.findViewById(R.id.tv_date);
            component.name = (TextView)convertView.findViewById(R.id.tv_name);
            component.checkBox = (CheckBox)convertView.findViewById(R.id.check);
            convertView.setTag(component);
        }else{
            component = (Component)convertView.getTag();
        }
        ShiftInfoObj obj = data.get(position);
        // An empty start time hides the time line entirely; otherwise both start and end must be
        // at least five characters, e.g. "08:30:00" and "17:00:00" give "08:30-17:00".
        if(obj.getStart_time().equals("")){
            component.shiftTime.setText("");
            component.shiftTime.setVisibility(View.GONE);
        }else{
            component.shiftTime.setText(obj.getStart_time().substring(0,5)+"-"+obj.getEnd_time().substring(0,5));
            component.shiftTime.setVisibility(View.VISIBLE);
        }
        if(!obj.getIcon_color().equals("")) {
            // icon_color holds decimal red, green and blue parts separated by commas, e.g.
            // "255,128,0" becomes Color.rgb(255,128,0); an empty value leaves the label's current
            // background color.
            String[] colorArr = obj.getIcon_color().split("\\,");
            // mutate() gives this view its own drawable state, so recoloring one label does not
            // recolor other views that share the same background resource.
            GradientDrawable myGrad = (GradientDrawable) component.shiftName.getBackground().mutate();
            myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));
        }
        component.shiftName.setText(obj.getIcon_text());

        component.date.setText(dateStr);
        component.name.setText(lastName);
        component.checkBox.setChecked(getIsSelected().get(position));

        return convertView;
    }

    public HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

    public class Component{
        public TextView shiftTime;
        public TextView shiftName;
        public TextView date;
        public TextView name;
        public CheckBox checkBox;
    }
}
