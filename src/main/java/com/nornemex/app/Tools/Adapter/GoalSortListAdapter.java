/*
 * Backs a list of sort options where each row shows a name with a high-to-low and a low-to-high
 * button. At most one button across all rows is shown as selected. Selection lives in isCheck,
 * which init() seeds from the shared FilterUrl instance's singleGridPosition and positionTitle.
 * Clicking an unselected button clears those FilterUrl values, re-runs init() so every flag is
 * false, sets the clicked flag, redraws and passes the row index and button text to
 * SortGoalGoodsGridView.setData. getView colors each button from isCheck.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.View.SortGoalGoodsGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoalSortListAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private ArrayList<StoreSortObj> data;
    //用来控制排序按钮的选中状况
    private Map<Integer, Map<Integer, Boolean>> isCheck;

    public GoalSortListAdapter(Context context, ArrayList<StoreSortObj> sortArry) {
        this.context = context;
        this.data = sortArry;
        // Must run before the first getView, which reads isCheck for each position.
        init();
    }

    /**
     * 初始化isCheck
     */
    public void init() {
        // Rebuilds from scratch, so any earlier click selection is discarded and only FilterUrl
        // decides what starts selected.
        isCheck = new HashMap<Integer, Map<Integer, Boolean>>();

        for (int i = 0; i < data.size(); i++) {
            Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
            // Only the row whose index string equals singleGridPosition gets a flag. A title equal
            // to "由高到低" selects button 0, and any other title selects button 1. Example:
            // singleGridPosition "1" with that title gives row 1 {0: true, 1: false} and every
            // other row {false, false}. An empty singleGridPosition matches no row.
            if (FilterUrl.instance().singleGridPosition.equals(String.valueOf(i))) {
                if (FilterUrl.instance().positionTitle.equals("由高到低")) {
                    map.put(0, true);
                    map.put(1, false);
                } else {
                    map.put(0, false);
                    map.put(1, true);
                }
            } else {
                map.put(0, false);
                map.put(1, false);
            }
            isCheck.put(i, map);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component;
        if (convertView == null) {
            component = new Component();
            // The inflater is only fetched when a new row is inflated; recycled rows reuse the
            // Component kept in the view tag.
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.store_sort_select_item, null);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.highToLow = (Button) convertView.findViewById(R.id.btn_highToLow);
            component.lowToHigh = (Button) convertView.findViewById(R.id.btn_lowToHigh);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        // Bind listeners on every call so recycled rows use the current position
        component.highToLow.setOnClickListener(new setHighToLowListener(position));
        component.lowToHigh.setOnClickListener(new setLowToHighListener(position));

        StoreSortObj Obj = data.get(position);
        component.name.setText(Obj.name);
        component.highToLow.setText(Obj.highToLow);
        component.lowToHigh.setText(Obj.lowToHigh);

        // Both branches set color and background, so a recycled row never keeps the look of its
        // previous position. Selected buttons get orange with sort_press_true, others grey with
        // sort_press_false.
        if (isCheck.size() != 0 && isCheck.get(position).get(0)) {
            component.highToLow.setTextColor(Color.parseColor("#FF9836"));
            component.highToLow.setBackgroundResource(R.drawable.sort_press_true);
        } else {
            component.highToLow.setTextColor(Color.parseColor("#ADB3B8"));
            component.highToLow.setBackgroundResource(R.drawable.sort_press_false);
        }

        if (isCheck.size() != 0 && isCheck.get(position).get(1)) {
            component.lowToHigh.setTextColor(Color.parseColor("#FF9836"));
            component.lowToHigh.setBackgroundResource(R.drawable.sort_press_true);
        } else {
            component.lowToHigh.setTextColor(Color.parseColor("#ADB3B8"));
            component.lowToHigh.setBackgroundResource(R.drawable.sort_press_false);
        }
        return convertView;
    }

    public class Component {
        public TextView name;
        public Button highToLow, lowToHigh;
    }

    private class setHighToLowListener implements View.OnClickListener {
        private int position;

        public setHighToLowListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Only an unselected button changes state: clearing FilterUrl first makes init() leave
            // every flag false, then this row's flag 0 is set, so exactly one button ends up
            // selected. Clicking the already selected button skips this but still redraws and
            // calls setData.
            if (!isCheck.get(position).get(0)) {
                FilterUrl.instance().singleGridPosition = "";
                FilterUrl.instance().positionTitle = "";
                init();
                isCheck.get(position).put(0, true);
            }
            GoalSortListAdapter.this.notifyDataSetChanged();
            // Passes the row index and the button's own text, for example 0 and "由高到低" for the
            // first row built in GoodsAccountedSortAdapter.
            SortGoalGoodsGridView.setData(position, data.get(position).highToLow);
        }
    }

    private class setLowToHighListener implements View.OnClickListener {
        private int position;

        public setLowToHighListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Mirror of the high-to-low listener, using flag 1 and the row's lowToHigh text.
            if (!isCheck.get(position).get(1)) {
                FilterUrl.instance().singleGridPosition = "";
                FilterUrl.instance().positionTitle = "";
                init();
                isCheck.get(position).put(1, true);
            }
            GoalSortListAdapter.this.notifyDataSetChanged();
            SortGoalGoodsGridView.setData(position, data.get(position).lowToHigh);
        }
    }
}
