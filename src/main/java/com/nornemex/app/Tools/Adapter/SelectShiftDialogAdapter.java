/*
 * Backs a shift-choice dialog: each row shows a shift's icon text on a tinted background and its
 * start and end time. Every row also shows the same date text and person name, plus a check box.
 * Check states live in a per-instance map keyed by position; initData marks true the rows whose
 * shift id equals the SchedulingObj's schedule shift and false the rest. setShiftObj only stores
 * the new object, so initData must run after it before the check boxes change.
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

import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.HashMap;
import java.util.List;

/**
 *  选择班次 Dialog 的 适配器。
 */
public class SelectShiftDialogAdapter extends BaseAdapter {

    private List<AttendanceShiftObj> data;
    private Context mContext;
    private HashMap<Integer, Boolean> isSelected;
    private SchedulingObj shiftObj;
    private String time;
    private String peopleName;

    /**
     * time and peopleName are shown unchanged on every row.
     */
    public SelectShiftDialogAdapter(Context context, List<AttendanceShiftObj> peopleArray, SchedulingObj shiftObj, String time, String peopleName) {
        this.mContext = context;
        this.data = peopleArray;
        this.time = time;
        this.peopleName = peopleName;
        this.shiftObj = shiftObj;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    public void initData() {
        for (int i = 0; i < data.size(); i++) {
            // Example: shift ids "A", "B" and "C" with schedule shift "B" give {0:false, 1:true,
            // 2:false}; a null shiftObj gives all false, and several rows with the matching id are
            // all marked true.
            if (shiftObj != null
                    && data.get(i).getShift_id().equals(shiftObj.getSchedule_shift())) {
                getIsSelected().put(i, true);
            } else {
                getIsSelected().put(i, false);
            }
        }
    }
    /**
     * Leaves isSelected as it is; call initData afterwards to recompute it.
     */
    public void setShiftObj(SchedulingObj obj){
        this.shiftObj = obj;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AttendanceShiftObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Component component;
        if (view == null) {
            component = new Component();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shift_dialog, null);
            component.tv_shift = (TextView) view.findViewById(R.id.tv_shift);
            component.tv_shiftTime = (TextView) view.findViewById(R.id.tv_shiftTime);
            component.time = (TextView) view.findViewById(R.id.time);
            component.peopleName = (TextView) view.findViewById(R.id.peopleName);
            component.checkBox = (CheckBox) view.findViewById(R.id.check);
            view.setTag(component);
        } else {
            component = (Component) view.getTag();
        }
        //班次对象 name..字段
        AttendanceShiftObj obj = data.get(position);

        component.tv_shift.setText(ProjectUtil.Filter(obj.getIcon_text()));
        // 改变背景颜色。
        String[] colorArr = obj.getIcon_color().split("\\,");

        // mutate gives this view its own drawable state, so setting the colour does not recolour
        // other views built from the same background resource.
        GradientDrawable myGrad = (GradientDrawable) component.tv_shift.getBackground().mutate();
        // icon_color must hold at least three comma-separated integers; for example "255,128,0"
        // gives Color.rgb(255, 128, 0). Fewer parts, or a part that is not a number, throw here.
        myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]), Integer.parseInt(colorArr[1]), Integer.parseInt(colorArr[2])));

        // Times keep their first five characters, so "08:30:00" and "17:30:00" show as
        // "08:30-17:30". The end time is cut without the filter, so it must be non-null and at
        // least five characters long whenever a start time is present.
        if (!ProjectUtil.Filter(obj.getStart_time()).equals("")) {
            component.tv_shiftTime.setText(obj.getStart_time().substring(0, 5) + "-"
                    + obj.getEnd_time().substring(0, 5));
            component.tv_shiftTime.setVisibility(View.VISIBLE);
        }else {
            // GONE, so rows without times collapse that line.
            component.tv_shiftTime.setVisibility(View.GONE);
        }

        component.time .setText(time);
        component.peopleName .setText(peopleName);
        // Unboxes the entry for this position, so initData must have run for the current list.
        component.checkBox.setChecked(isSelected.get(position));

        return view;
    }

    /**
     * Returns the live map, so changes made through it show on the next getView.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public class Component {
        public CheckBox checkBox;
        private TextView peopleName;
        private TextView time;
        private TextView tv_shift;
        private TextView tv_shiftTime;
    }
}
