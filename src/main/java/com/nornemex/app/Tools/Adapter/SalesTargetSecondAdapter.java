/*
 * Binds each SalesTargetSecondObj to an item_target row showing its sale date, target amount,
 * actual amount and rate. Recycled rows are reused through the Component holder kept in the view
 * tag. Values are shown as the getters return them, except the rate: it gets a percent sign, or
 * reads N/A when it is exactly the string "0".
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetSecondObj;
import com.nornemex.app.R;

import java.util.List;

public class SalesTargetSecondAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 数据源
     */
    private List<SalesTargetSecondObj> data;
    public SalesTargetSecondAdapter(Context context, List<SalesTargetSecondObj> arrayList) {
        this.context = context;
        this.data = arrayList;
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

        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_target, null);
            component.sale_date = (TextView) convertView.findViewById(R.id.sale_date);
            component.targetAmount = (TextView) convertView.findViewById(R.id.targetAmount);
            component.actualAmount = (TextView) convertView.findViewById(R.id.actualAmount);
            component.rate = (TextView) convertView.findViewById(R.id.rate);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        SalesTargetSecondObj salesTargetSecondObj = data.get(position);
        component.sale_date.setText(salesTargetSecondObj.getSale_date());
        component.targetAmount.setText(salesTargetSecondObj.getTargetAmount());
        component.actualAmount.setText(salesTargetSecondObj.getActualAmount());
        // The test matches the exact string, so "0.0" is shown as 0.0%; getRate must not return
        // null here.
        if (salesTargetSecondObj.getRate().equals("0"))
            component.rate.setText("N/A");
        else
            component.rate.setText(salesTargetSecondObj.getRate()+"%");
        return convertView;
    }


    /**
     * Keeps the four row TextViews in the view tag so recycled rows skip the findViewById calls.
     */
    public class Component {
        public TextView sale_date;
        public TextView targetAmount;
        public TextView actualAmount;
        public TextView rate;
    }

}
