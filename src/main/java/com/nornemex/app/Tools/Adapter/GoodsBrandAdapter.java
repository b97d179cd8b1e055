/*
 * Shows a RecyclerView list of KeyValueObj items, one name per row from getValue1. Each row view
 * is tagged with an AllItemBean marking it as the start or end of a run of consecutive items
 * sharing a status. setImages swaps in a new list and refreshes every row. The holder binds from
 * the adapter's current list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AllItemBean;
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsBrandAdapter extends RecyclerView.Adapter<GoodsBrandAdapter.RecyclerViewViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<KeyValueObj> data;

    public GoodsBrandAdapter(Context mContext, ArrayList<KeyValueObj> data) {
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<KeyValueObj> arry) {
        // Copies the given list, so later changes to the caller's list don't reach the adapter
        // until setImages runs again.
        data = new ArrayList<>(arry);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_goods_brand, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    //创建用于界面元素绑定的类。
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }

        /**
         * Group flags compare this row's status with its neighbours'. Example with statuses A, A,
         * B: row 0 is start only, row 1 end only, and row 2 both. A one-item list is both start
         * and end. In longer lists the bound row's status is dereferenced, so it must not be null.
         */
        public void bind(RecyclerViewViewHolder holder, int position) {
            KeyValueObj obj = data.get(position);
            name.setText(obj.getValue1());

            AllItemBean bean;
            // A bean already on the tag is reused and overwritten.
            if (holder.itemView.getTag() == null) {
                bean = new AllItemBean();
            } else {
                bean = (AllItemBean) holder.itemView.getTag();
            }

            if (data.size() == 1) {
                bean.isGroupStart = true;
                bean.isGroupEnd = true;
            } else {
                if (position == 0) {
                    bean.isGroupStart = true;
                    bean.isGroupEnd = !obj.getStatus().equals(data.get(position + 1).getStatus());
                } else if (position == (data.size() - 1)) {
                    bean.isGroupStart = !obj.getStatus().equals(data.get(position - 1).getStatus());
                    bean.isGroupEnd = true;
                } else {
                    bean.isGroupStart = !obj.getStatus().equals(data.get(position - 1).getStatus());
                    bean.isGroupEnd = !obj.getStatus().equals(data.get(position + 1).getStatus());
                }
            }
            // The flags are only stored on the tag; nothing in this adapter reads them back.
            holder.itemView.setTag(bean);
        }
    }

    /**
     * 产品的Item的点击时间回调接口。
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
