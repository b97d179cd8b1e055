/*
 * Lists a store's stock movement records, one row each with SKU name, expiry date, unit and a
 * signed quantity. The constructor keeps the caller's list, while setImages swaps in a copy and
 * refreshes every row. bind reads the record at its position straight from whichever list is
 * current.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class StoreInventoryAdapter extends RecyclerView.Adapter<StoreInventoryAdapter.RecyclerViewViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<StoreInventoryInfoObj> data;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public StoreInventoryAdapter(Context mContext, ArrayList<StoreInventoryInfoObj> data) {
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<StoreInventoryInfoObj> arry) {
        // The list is copied, so later changes to the caller's list do not show until the next
        // call.
        this.data = new ArrayList<StoreInventoryInfoObj>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are not shared between rows.
        return position;
    }

    @Override
    public StoreInventoryAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_store_inventory, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreInventoryAdapter.RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private TextView title;//名称
        private TextView date;
        private TextView unitName;
        private TextView quantity;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            date = (TextView) itemView.findViewById(R.id.date);
            unitName = (TextView) itemView.findViewById(R.id.unitName);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
        }

        public void bind(int position) {
            StoreInventoryInfoObj obj = data.get(position);
            title.setText(obj.getSku_name());
            // Keeps only the first 10 characters, so a 19-character value shows just its leading
            // 10; anything shorter shows blank.
            if (obj.getExp_date().length() >= 10) {
                date.setText(obj.getExp_date().substring(0, 10));
            } else {
                date.setText("");
            }
            unitName.setText(obj.getUnit_name());
            // Outgoing transfers get a minus sign, so a quantity of 5 with type OUT reads "-5";
            // any other type is shown as stored.
            if (obj.getTransfer_type().equals("OUT")) {
                quantity.setText("-" + obj.getQuantity());
            } else {
                quantity.setText(obj.getQuantity());
            }
        }
    }
}
