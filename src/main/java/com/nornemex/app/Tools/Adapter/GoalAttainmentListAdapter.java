/*
 * Shows goal-attainment rows in a ListView, one GoalAttainmentListObj each, with name, target,
 * actual and rate text and an arrow whose visibility is fixed for the whole list by the
 * constructor flag. Row views are recycled through a holder stored in each view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;
import com.nornemex.app.R;

import java.util.List;

public class GoalAttainmentListAdapter extends BaseAdapter{

    private Context context;
    private List<GoalAttainmentListObj> data;
    private boolean showArrow;

    /**
     * The list is kept by reference, so the caller's changes appear once the list view is told to
     * refresh.
     */
    public GoalAttainmentListAdapter(Context context, List<GoalAttainmentListObj> arrayList, boolean showArrow) {
        this.context = context;
        this.data = arrayList;
        this.showArrow = showArrow;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component;
        // A new row is inflated and its views looked up once; reused rows get their holder back
        // from the tag, so every field below is set again to overwrite the previous row's text.
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goal_attainment_list, null);
            component.sale_date = (TextView) convertView.findViewById(R.id.sale_date);
            component.targetAmount = (TextView) convertView.findViewById(R.id.targetAmount);
            component.actualAmount = (TextView) convertView.findViewById(R.id.actualAmount);
            component.rate = (TextView) convertView.findViewById(R.id.rate);
            component.arrow = (ImageView)convertView.findViewById(R.id.arrow);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        GoalAttainmentListObj obj = data.get(position);

        component.sale_date.setText(obj.getName());

        component.targetAmount.setText(obj.getTarget());

        component.actualAmount.setText(obj.getActual());

        component.rate.setText(obj.getYield_rate());

        // INVISIBLE hides the arrow but keeps its space in the row layout.
        if (showArrow){
            component.arrow.setVisibility(View.VISIBLE);
        }else {
            component.arrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the five views of one row and is stored in that row's tag.
     */
    public class Component {
        public TextView sale_date;
        public TextView targetAmount;
        public TextView actualAmount;
        public TextView rate;
        public ImageView arrow;
    }
}
