/*
 * Fills rows of an accounted-goods list from GoodsAccountedListObj items. Each row shows the
 * item's name in the sale_date view plus quantity, actual and yield rate. A trailing arrow's
 * visibility is fixed by the showArrow flag given at construction. Row views are inflated once,
 * and their Component holder is kept in the view tag for recycling.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedListObj;
import com.nornemex.app.R;

import java.util.List;

public class GoodsAccountedListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Applies to every row and cannot change after construction.
     */
    private boolean showArrow;
    private List<GoodsAccountedListObj> data;

    public GoodsAccountedListAdapter(Context context, List<GoodsAccountedListObj> arrayList, boolean showArrow) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component;
        if (convertView == null) {
            component = new Component();
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent, so layout_ attributes on the row layout's root are not
            // applied from a parent.
            convertView = inflater.inflate(R.layout.item_goods_accounted_list, null);
            component.sale_date = (TextView) convertView.findViewById(R.id.sale_date);
            component.quantity = (TextView) convertView.findViewById(R.id.quantity);
            component.actual = (TextView) convertView.findViewById(R.id.actual);
            component.rate = (TextView) convertView.findViewById(R.id.rate);
            component.arrow = (ImageView) convertView.findViewById(R.id.arrow);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        GoodsAccountedListObj obj = data.get(position);
        component.sale_date.setText(obj.getName());
        component.quantity.setText(obj.getQuantity());
        component.actual.setText(obj.getActual());
        component.rate.setText(obj.getYield_rate());

        // INVISIBLE rather than GONE keeps the arrow's space, so the other columns stay in place
        // whether or not it shows. Both branches run, so recycled rows are reset.
        if (showArrow) {
            component.arrow.setVisibility(View.VISIBLE);
        } else {
            component.arrow.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public class Component {
        public TextView sale_date, quantity, actual, rate;
        public ImageView arrow;
    }
}
