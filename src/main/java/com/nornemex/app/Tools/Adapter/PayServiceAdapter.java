/*
 * Lists quotation charge items (item, number, amount and comments) in pay_service_item rows and,
 * in edit mode, lets the user delete a row. Each delete icon gets a listener bound to its row's
 * position. The listener opens a RemindDialag, and tapping its Ok view calls remove. remove drops
 * the item, refreshes the list, resizes the ListView so it fits every row, and rewrites the total
 * in the sumamount TextView. The ListView and total view given to the constructor are shared state
 * for these steps.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.QuotationProjectObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PayServiceAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<QuotationProjectObj> data;
    /**
     * Fixed at construction; it decides for every row whether the delete icon is shown and wired.
     */
    private boolean isEdit;
    private ListView listView;
    private TextView sumamount;

    public PayServiceAdapter(Context context,ListView listView, ArrayList<QuotationProjectObj> itemInfo,TextView sumamount,boolean isEdit) {
        super();
        this.context = context;
        this.listView=listView;
        this.data = itemInfo;
        this.sumamount=sumamount;
        this.isEdit = isEdit;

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

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_service_item, null);
            holder.tv_project = (TextView) convertView.findViewById(R.id.tv_project);
            holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            holder.tv_explain = (TextView) convertView.findViewById(R.id.tv_explain);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuotationProjectObj obj=data.get(position);
        holder.tv_project.setText(ProjectUtil.Filter(obj.getQuotation_item()));
        holder.tv_number.setText(ProjectUtil.Filter(obj.getQuotation_number()));
        // Amounts always show two decimals, e.g. 12.5 shows as 12.50.
        holder.tv_amount.setText(String.format("%.2f", Double.valueOf(obj.getQuotation_amount())).toString());
        holder.tv_explain.setText(ProjectUtil.Filter(obj.getQuotation_comments()));
        // The listener is replaced on every bind, so after a removal and refresh each icon's index
        // matches the row's new position.
        if (isEdit) {
            holder.iv_delete.setVisibility(View.VISIBLE);
            holder.iv_delete.setOnClickListener(new onClickListener(position));
        } else {
            holder.iv_delete.setVisibility(View.GONE);
        }
        return convertView;
    }
    /**
     * Order matters: the item is removed before notifyDataSetChanged so the list sees the new
     * count, and the height and total are then recomputed from the shortened data.
     */
    public void remove(int position) {
        data.remove(position);
        notifyDataSetChanged();
        setProjectHeight();
        sumamount.setText(setSumamount());
    }
    /**
     * Builds each row once with a null convertView, measures it unconstrained, and adds up the
     * heights plus the dividers between rows. For example, three 100px rows with 2px dividers give
     * 300 + 2 × 2 = 304.
     */
    private void setProjectHeight() {
        int totalHeight = 0;
        final int len = getCount();
        for (int i = 0; i < len; i++) {
            final View listItem = getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        final ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
    /**
     * The sum is taken as decimals, like the row display, so an amount such as "12.50" is added
     * as it renders.
     */
    private String setSumamount(){
        BigDecimal sumamount=BigDecimal.ZERO;
        for(int i=0;i<data.size();i++){
            sumamount=sumamount.add(new BigDecimal(data.get(i).getQuotation_amount()));
        }
        // %.2f on a BigDecimal rounds half up to two places.
        return String.format("%.2f", sumamount);
    }

    class ViewHolder {
        private TextView tv_project;
        private TextView tv_number;
        private TextView tv_amount;
        private TextView tv_explain;
        private ImageView iv_delete;
    }
    private class onClickListener implements View.OnClickListener{
        private int index=0;
        public onClickListener(int index){
            this.index=index;
        }
        @Override
        public void onClick(View v) {
            // context is cast to Activity, so the adapter must be created with an Activity. Only
            // the Ok view gets a listener here.
            final RemindDialag dialag=new RemindDialag((Activity) context,R.style.loading_dialog,"提示","是否删除此收费项目",true,true,"取消","确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove(index);
                    dialag.Dismiss();
                }
            });
        }
    }
}
