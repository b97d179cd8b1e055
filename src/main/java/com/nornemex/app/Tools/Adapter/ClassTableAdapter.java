/*
 * Renders a schedule table in which each row is one week: its name, the day of month of its seven
 * dates, a seven-column GridView of SchedulingObj cells and a column of employee names sized to
 * the grid. Each bind creates a new SchedulingGridViewAdpter and records it in a map keyed by
 * GridView. A cell click uses that map to clear the selection in every other week's grid, so only
 * one cell in the table stays selected. The clicked cell and its date are kept for
 * getSchedulingObj and getScheduleDate, and the cell is also passed to the CallBackObject.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ClassTableObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;

public class ClassTableAdapter extends RecyclerView.Adapter<ClassTableAdapter.RecyclerViewViewHolder>  {
    private ArrayList<ClassTableObj> data;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isEdit = false;
    /**
     * Holds the adapter most recently set on each GridView; a bind replaces the entry for its
     * GridView, so there is one adapter per bound holder.
     */
    private HashMap<GridView, SchedulingGridViewAdpter> map = new HashMap<>();
    private SchedulingObj schedulingObj;//被选中的item
    private String scheduleDate;//被选中item的排班日期
    /**父类的接口*/
    private CallBackObject callBackObject;

    /**
     * Returns the cell of the most recent click, or null before any click.
     */
    public SchedulingObj getSchedulingObj(){
        return this.schedulingObj;
    }


    public String getScheduleDate(){
        return this.scheduleDate;
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int postion);
    }

    public ClassTableAdapter(CallBackObject callBackObject, Context mContext, ArrayList<ClassTableObj> data) {

        this.data = data;
        this.callBackObject = callBackObject;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }


    public void setImages(List<ClassTableObj> arry){
        // Copies the given list, so later changes to the caller's list reach the adapter only when
        // this is called again.
        this.data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }


    public void setIsEdit(boolean isEdit){
        // The flag is read only when a grid adapter is built during bind, so rows already on
        // screen keep the old value until they are bound again.
        this.isEdit = isEdit;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView reuses a holder
        // only for the position it was built for; onCreateViewHolder ignores the type.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_class_table,parent,false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }



    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView
                weekNum,
                first,
                second,
                third,
                fourth,
                fifth,
                sixth,
                seventh;
        private LinearLayout ll_nameList;
        private GridView gridView;


        public RecyclerViewViewHolder(View itemView) {
            super(itemView);

            gridView = (GridView)itemView.findViewById(R.id.gridView);
            ll_nameList = (LinearLayout)itemView.findViewById(R.id.ll_nameList);
            weekNum = (TextView) itemView.findViewById(R.id.weekNum);
            first = (TextView) itemView.findViewById(R.id.first);
            second = (TextView) itemView.findViewById(R.id.second);
            third = (TextView)itemView.findViewById(R.id.third);
            fourth = (TextView) itemView.findViewById(R.id.fourth);
            fifth = (TextView) itemView.findViewById(R.id.fifth);
            sixth = (TextView) itemView.findViewById(R.id.sixth);
            seventh = (TextView)itemView.findViewById(R.id.seventh);
        }


        public void bind(int position){
            ClassTableObj tableObj = data.get(position);

            weekNum.setText(tableObj.getWeekName());

            // The week list must hold at least seven dates; indexes 0 to 6 fill the day headers in
            // order.
            List<DateTime> dateArray = tableObj.getWeekArry();
            first.setText(String.valueOf(dateArray.get(0).getDayOfMonth()));
            second.setText(String.valueOf(dateArray.get(1).getDayOfMonth()));
            third.setText(String.valueOf(dateArray.get(2).getDayOfMonth()));
            fourth.setText(String.valueOf(dateArray.get(3).getDayOfMonth()));
            fifth.setText(String.valueOf(dateArray.get(4).getDayOfMonth()));
            sixth.setText(String.valueOf(dateArray.get(5).getDayOfMonth()));
            seventh.setText(String.valueOf(dateArray.get(6).getDayOfMonth()));
            setViewPagerAdapter(tableObj);
        }

        private void setViewPagerAdapter(ClassTableObj tableObj){
            ArrayList<SchedulingObj> arry = tableObj.getSchedulingArry();
            if(arry != null) {
                SchedulingGridViewAdpter gridViewAdpter = new SchedulingGridViewAdpter(mContext, arry);
                gridViewAdpter.setIsEdit(isEdit);
                gridView.setAdapter(gridViewAdpter);
                map.put(gridView, gridViewAdpter);
                setGridViewHeight(tableObj);
                gridView.setOnItemClickListener(new TableOnItemClickListener(gridView,gridViewAdpter,tableObj.getWeekArry()));
            }
        }

        private void setGridViewHeight(ClassTableObj tableObj) {
            try {
                int totalHeight = 0;
                int numColumns = 7;// 获取GridView的每行的列数
                ListAdapter adapter = gridView.getAdapter();
                if (adapter == null) {
                    return;
                }
                int len = adapter.getCount();
                // Adds one item height per grid row: the last item of each full row of seven, plus
                // the last item when the final row is partial. With 10 cells, heights are added at
                // i = 6 and i = 9, which gives two rows. measure(0, 0) lets each item take its own
                // wanted height.
                for (int i = 0; i < len; i++) {
                    View listItem = adapter.getView(i, null, gridView);
                    listItem.measure(0, 0);
                    if ((i + 1) % numColumns == 0) {
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    if ((i + 1 == len) && ((i + 1) % numColumns != 0)) {
                        totalHeight += listItem.getMeasuredHeight();
                    }


                }
                // Fixing the GridView at this height shows all of its rows inside the list item,
                // and the same height sizes the name column.
                ViewGroup.LayoutParams params = gridView.getLayoutParams();
                params.height = totalHeight;
                gridView.setLayoutParams(params);
                setNameinfo(tableObj.getEmployeesNameArry(),totalHeight);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setNameinfo(ArrayList<EmployeesNameObj> employeesNameArry,int totalHeight){
        if(employeesNameArry!=null){
            // Old names are removed first because a holder is bound again for the same week. Each
            // name's height is totalHeight divided by the number of names in integer arithmetic,
            // so 200 over 3 gives 66 each; an empty list adds no views and does no division.
            ll_nameList.removeAllViews();
            for(int i = 0; i<employeesNameArry.size();i++){
                EmployeesNameObj nameInfo = employeesNameArry.get(i);
                AutoSizeTextView tv =  new AutoSizeTextView(mContext);
                tv.setGravity(Gravity.CENTER);
                tv.setMaxLines(1);
                tv.setTextSize(14);
                tv.setTextColor(mContext.getResources().getColor(R.color.colorClerkNumCircle));
                tv.setHeight(totalHeight/employeesNameArry.size());
                tv.setText(nameInfo.getLast_name());
                ll_nameList.addView(tv);
                ll_nameList.setOrientation(LinearLayout.VERTICAL);
            }
            ll_nameList.setMinimumHeight(totalHeight);
        }
    }

    }

    private class TableOnItemClickListener implements AdapterView.OnItemClickListener {
        private final GridView gridView;
        private final SchedulingGridViewAdpter gridViewAdpter;
        private final List<DateTime> weekArry;

        public TableOnItemClickListener(GridView gridView, SchedulingGridViewAdpter gridViewAdpter,List<DateTime> weekArry) {
            this.gridView = gridView;
            this.gridViewAdpter = gridViewAdpter;
            this.weekArry = weekArry;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the clicked cell and passes it to the CallBackObject with an empty string
            // before any selection changes.
            schedulingObj =  (SchedulingObj)gridView.getItemAtPosition(position);
            callBackObject.callBackObjectAction(schedulingObj,"");
            Iterator it = map.keySet().iterator();
            while (it.hasNext()){
                GridView mgridView = (GridView) it.next();
                SchedulingGridViewAdpter adpter = map.get(mgridView);
                // Every other week's grid loses its selection: its map is cleared, initData gets
                // -1 and the grid is redrawn.
                if(gridViewAdpter!=adpter){
                    adpter.getIsSelected().clear();
                    adpter.initData(-1);
                    adpter.notifyDataSetChanged();

                }

            }
            // The tag holds the clicked cell's holder. An already checked cell is left alone;
            // otherwise this grid is reset with initData(position), the box is checked and the map
            // records the new state.
            SchedulingGridViewAdpter.ViewHolder component = (SchedulingGridViewAdpter.ViewHolder) view.getTag();
            if(!component.check.isChecked()) {
                gridViewAdpter.getIsSelected().clear();
                gridViewAdpter.initData(position);
                component.check.toggle();// 反选
                gridViewAdpter.getIsSelected().put(position, component.check.isChecked());// 同时修改map的值保存状态
                gridViewAdpter.notifyDataSetChanged();
            }
            /**排班日期为空时按所在列取本周对应日期，否则直接使用排班日期*/
            if(schedulingObj.getSchedule_date().equals("")) {
                // Position 9 gives column 2 and therefore the week's third date.
                int week = position % 7;
                scheduleDate = GetTimeUtil.conversionDateTimeForString(weekArry.get(week));
            }else {
                scheduleDate = schedulingObj.getSchedule_date();
            }
        }

    }
}
