/*
 * Binds service quotations to rows of quotation_item, showing name, effective date, sum amount and
 * a coloured customer-confirmation status. Row views are recycled through a ViewHolder stored as
 * each view's tag, and each bind sets all four text fields again.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class QuotationAdapter extends BaseAdapter{

    private ArrayList<ServiceQuotationListObj> data;
    private Context context;

    /**
     * The list is kept by reference, so the adapter shows whatever the caller's list holds at the
     * next redraw.
     */
    public QuotationAdapter(Context context,ArrayList<ServiceQuotationListObj> itemInfo){
        this.context = context;
        this.data = itemInfo;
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
        ViewHolder viewHolder;
        // Inflating only when nothing is recycled, and caching the four TextViews in the holder,
        // avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.quotation_item, null);
            viewHolder.quotationName = (TextView) convertView
                    .findViewById(R.id.quotationName);
            viewHolder.effectiveDate = (TextView)convertView.findViewById(R.id.effectiveDate);
            viewHolder.status = (TextView)convertView.findViewById(R.id.status);
            viewHolder.sumamount = (TextView)convertView.findViewById(R.id.sumamount);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuotationAdapter.ViewHolder) convertView.getTag();
        }
        ServiceQuotationListObj obj = data.get(position);
        viewHolder.quotationName.setText(obj.getQuotation_name());
        viewHolder.effectiveDate.setText(obj.getEffective_date());
        // The amount is displayed exactly as getSumamount() returns it, with no formatting.
        viewHolder.sumamount.setText(obj.getSumamount());
        // getStatus() must not be null, since a switch on a null String throws
        // NullPointerException. Any unknown code, including an empty one, falls to the default
        // 客户未确认 label.
        switch (obj.getStatus()){
            // Both confirming and confirmed use cn_internal_tasks, while rejected and the default
            // share cn_private_tasks.
            case "QUOTATION_UNCONFIRMED"://客户确认中
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.cn_internal_tasks));
                viewHolder.status.setText("客户确认中");
                break;
            case "QUOTATION_CONFIRMED"://客户已确认
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.cn_internal_tasks));
                viewHolder.status.setText("客户已确认");
                break;
            case "QUOTATION_REJECTED"://客户已拒绝
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.cn_private_tasks));
                viewHolder.status.setText("客户已拒绝");
                break;
            default:
                viewHolder.status.setTextColor(context.getResources().getColor(R.color.cn_private_tasks));
                viewHolder.status.setText("客户未确认");
                break;

        }
        return convertView;
    }
    class ViewHolder {
        private TextView quotationName;
        private TextView effectiveDate;
        private TextView status;
        private TextView sumamount;

    }

}
