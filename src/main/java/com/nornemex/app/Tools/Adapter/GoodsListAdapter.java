/*
 * Shows a RecyclerView list of GoodsListObj items, each row with the product name and its count.
 * Every row view is tagged with an AllItemBean saying whether that row opens or closes a run of
 * adjacent items with equal status. setImages replaces the list with a copy and redraws every row.
 * The holder reads the adapter's current list when bound.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AllItemBean;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.RecyclerViewViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<GoodsListObj> data;

    public GoodsListAdapter(Context mContext, ArrayList<GoodsListObj> data) {
        this.data = data;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<GoodsListObj> arry) {
        // The copy means later edits to the caller's list are not seen until setImages runs again.
        data = new ArrayList<>(arry);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are never shared between positions.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_goods_list, parent, false));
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
        private TextView name, num;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            num = (TextView) itemView.findViewById(R.id.num);
        }

        public void bind(RecyclerViewViewHolder holder, int position) {
            GoodsListObj obj = data.get(position);
            name.setText(obj.getProduct_name());
            num.setText(obj.getCount());

            AllItemBean bean;
            // An existing tag bean is overwritten rather than replaced.
            if (holder.itemView.getTag() == null) {
                bean = new AllItemBean();
            } else {
                bean = (AllItemBean) holder.itemView.getTag();
            }

            // Flags come from comparing this row's status with the rows before and after. Statuses
            // X, Y, Y give row 0 start and end, row 1 start only, and row 2 end only; a single
            // item is both. In longer lists the bound row's status is dereferenced for equals, so
            // it must not be null.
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
            // Stored only on the tag; this adapter never reads the flags itself.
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
