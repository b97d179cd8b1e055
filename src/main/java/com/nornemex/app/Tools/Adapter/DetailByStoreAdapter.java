/*
 * Shows one row per day for a store: date, amount, deals and per-customer figures, plus an arrow
 * whose visibility is fixed for the whole list at construction. getView inflates a row the first
 * time, caches its views in a Component tag, and on each call fills them from the
 * DetailStoreByDayObj at that position.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DetailStoreByDayObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class DetailByStoreAdapter extends BaseAdapter {

    private List<DetailStoreByDayObj> data;
    private Context context;
    private boolean showArrow;

    /**
     * showArrow applies to every row and cannot change after construction; the list is kept by
     * reference.
     */
    public DetailByStoreAdapter(Context context, ArrayList<DetailStoreByDayObj> arrayList, boolean showArrow) {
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
        Component component = null;
        if (convertView == null) {
            component = new Component();
            // Inflates with a null parent, so the layout parameters declared on the row's root are
            // not resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_accounted_list, null);
            component.sale_date = (TextView) convertView.findViewById(R.id.sale_date);
            component.quantity = (TextView) convertView.findViewById(R.id.quantity);
            component.actual = (TextView) convertView.findViewById(R.id.actual);
            component.rate = (TextView) convertView.findViewById(R.id.rate);
            component.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        DetailStoreByDayObj obj = data.get(position);
        component.sale_date.setText(obj.getDate());
        component.quantity.setText(obj.getAmount());
        component.actual.setText(obj.getDeals());
        component.rate.setText(obj.getPer_customer());

        // INVISIBLE rather than GONE keeps the arrow's space, so the other fields keep the same
        // room in the row whether or not the arrow shows.
        if (showArrow){
            component.arrow.setVisibility(View.VISIBLE);
        }else {
            component.arrow.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class Component {
        public TextView sale_date;
        public TextView quantity;
        public TextView actual;
        public TextView rate;
        public ImageView arrow;
    }
}
