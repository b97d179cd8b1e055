/*
 * Fills a grid of schedule days, one cell per SchedulingObj, with a coloured shift badge, a round
 * marker and a checkbox. The checkbox state comes from the isSelected map. initData builds that
 * map for positions 0 to lists.size()-1 with at most one position set, so a caller picks a cell by
 * calling initData with its index and refreshing the grid. setIsEdit changes the marker logic: in
 * edit mode the marker is hidden on every cell that has a shift. Outside edit mode the marker
 * follows the event flags and the check-in state.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.HashMap;
import java.util.List;

public class SchedulingGridViewAdpter extends BaseAdapter {

    private Context context;

    private List<SchedulingObj> lists;

    /**
     * Read only by getView, so a change shows after the grid next redraws.
     */
    private boolean isEdit=false;

    /**
     * 用来导航GridView中的item显示的样式
     */
    private HashMap<Integer, Boolean> isSelected;

    public void setIsEdit(boolean flag){
        this.isEdit=flag;
    }
    public SchedulingGridViewAdpter(Context context, List<SchedulingObj> lists) {
        this.context = context;
        this.lists = lists;
        isSelected = new HashMap<>();
        // Passing -1 sets every position to unselected.
        initData(-1);
    }
    /**
     * 初始化isSelected的数据
     */
    public void initData(int pos) {
        // Example with three items: initData(1) gives {0:false, 1:true, 2:false}. A pos outside 0
        // to size-1 leaves all false, the same result as -1.
        if (pos == -1) {
            for (int i = 0; i < lists.size(); i++) {
                getIsSelected().put(i, false);
            }
        } else {

            for (int i = 0; i < lists.size(); i++) {
                if (i == pos) {
                    getIsSelected().put(i, true);
                } else {
                    getIsSelected().put(i, false);
                }
            }
        }

    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public SchedulingObj getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_scheduling_view, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.iv_round = (ImageView) convertView.findViewById(R.id.iv_round);
            holder.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SchedulingObj schedulingObj = lists.get(position);
        // A cell whose filtered shift is empty shows neither badge nor marker and has its title
        // text cleared.
        if(!ProjectUtil.Filter(schedulingObj.getSchedule_shift()).equals("")){
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(ProjectUtil.Filter(schedulingObj.getIcon_text()));
            String color= schedulingObj.getIcon_color();
            // icon_color is read as comma-separated red, green and blue parts, and fewer than
            // three parts fall back to 255,255,255. parseInt throws on a non-numeric part, and a
            // null icon_color throws at split.
            String[] colorArr=color.split("\\,");
            if(colorArr.length<3){
                colorArr=new String[]{"255","255","255"};
            }
            // The background drawable is mutated first, so the color change does not show on other
            // views using the same drawable.
            GradientDrawable myGrad = (GradientDrawable) holder.tv_title.getBackground().mutate();
            myGrad.setColor(Color.rgb(Integer.parseInt(colorArr[0]),Integer.parseInt(colorArr[1]),Integer.parseInt(colorArr[2])));
            // When any of late, leave, ot, vacation, change or retroactive is "T" and the grid is
            // not in edit mode, the marker is shown outright.
            if((!ProjectUtil.Filter(schedulingObj.getLate()).equals("T")&&
                    !ProjectUtil.Filter(schedulingObj.getLeave()).equals("T")&&
                    !ProjectUtil.Filter(schedulingObj.getOt()).equals("T")&&
                    !ProjectUtil.Filter(schedulingObj.getVacation()).equals("T")&&
                    !ProjectUtil.Filter(schedulingObj.getChange()).equals("T")&&
                    !ProjectUtil.Filter(schedulingObj.getRetroactive()).equals("T")) || isEdit){
                if(!isEdit) {
                    String first_check= ProjectUtil.Filter(schedulingObj.getFirst_check_in());
                    String last_check=ProjectUtil.Filter(schedulingObj.getLast_check_out());
                    // Outside edit mode with no flag set, the two showing branches together show
                    // the marker when getCompare returns true for the schedule date against the
                    // current time and there is no last check-out, whatever the first check-in is.
                    boolean result= GetTimeUtil.getCompare(schedulingObj.getSchedule_date(),GetTimeUtil.getCurrentTime(),"yyyy-MM-dd");
                    if(result&&first_check.equals("")&&last_check.equals("")){
                        holder.iv_round.setVisibility(View.VISIBLE);
                    }else if(result&&!first_check.equals("")&&last_check.equals("")){
                        holder.iv_round.setVisibility(View.VISIBLE);
                    }else{
                        holder.iv_round.setVisibility(View.INVISIBLE);
                    }
                }else{
                    holder.iv_round.setVisibility(View.INVISIBLE);
                }
            }else{
                holder.iv_round.setVisibility(View.VISIBLE);
            }
        }else{
            holder.tv_title.setVisibility(View.INVISIBLE);
            holder.iv_round.setVisibility(View.INVISIBLE);
            holder.tv_title.setText("");
        }
        // Unboxing needs a key for this position, so initData must have run since lists last
        // changed size.
        holder.check.setChecked(getIsSelected().get(position));
        return convertView;
    }

    /**
     * Returns the live map, so edits by the caller change the checkboxes at the next redraw.
     */
    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public class ViewHolder {
        private TextView tv_title;
        public CheckBox check;
        private ImageView iv_round;
    }
}
