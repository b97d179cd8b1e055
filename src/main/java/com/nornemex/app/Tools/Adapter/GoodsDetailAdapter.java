/*
 * Shows a RecyclerView list of GoodsDetailObj lines: SKU name, unit price, quantity and amount. A
 * trailing arrow is shown or hidden for all rows by the showArrow flag. setImages replaces the
 * list with a copy and redraws everything. The holder binds from the adapter's current list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsDetailObj;
import com.nornemex.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailAdapter.RecyclerViewViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<GoodsDetailObj> data;
    private boolean showArrow;

    public GoodsDetailAdapter(Context mContext, ArrayList<GoodsDetailObj> data, boolean showArrow) {
        this.data = data;
        this.showArrow = showArrow;

        mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<GoodsDetailObj> arry) {
        // Copies the list, so the caller's list can change without affecting rows until the next
        // call.
        data = new ArrayList<>(arry);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as view type keeps each holder tied to one position.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_goods_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //创建用于界面元素绑定的类。
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private TextView title, unitPrice, quantity, amount;
        private ImageView arrow;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            unitPrice = (TextView) itemView.findViewById(R.id.unitPrice);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            amount = (TextView) itemView.findViewById(R.id.amount);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }

        public void bind(int position) {
            GoodsDetailObj obj = data.get(position);
            title.setText(obj.getSku_name());
            // Price and amount text is parsed with Float.valueOf and printed with two decimals, so
            // "12.5" becomes "12.50" and "3" becomes "3.00". Non-numeric text throws
            // NumberFormatException. A float keeps about seven digits, so "123456789.99" shows as
            // "123456792.00". Quantity is shown as is.
            unitPrice.setText(new DecimalFormat("0.00").format(Float.valueOf(obj.getUnit_price())));
            quantity.setText(obj.getQuantity());
            amount.setText(new DecimalFormat("0.00").format(Float.valueOf(obj.getAmount())));

            // Both branches run, so a reused holder always gets the current flag. INVISIBLE keeps
            // the arrow's space in the row.
            if (showArrow) {
                arrow.setVisibility(View.VISIBLE);
            } else {
                arrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 产品的Item的点击时间回调接口。
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
