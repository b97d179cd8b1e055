/*
 * Binds SKU entries to RecyclerView rows that show a name and a check box. Each row is its own
 * view type, so onCreateViewHolder inflates item_select for each position, and onBindViewHolder
 * passes the position to the holder's bind. bind reads the SKUObj flags: rows marked as not
 * editable get a notice and a different colour, and the other rows show their select flag in the
 * check box. setImages swaps in a copy of a new list and redraws.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择 SKU 页面的选择样版的数据适配器
 */

public class SelectSKUAdapter extends RecyclerView.Adapter<SelectSKUAdapter.RecyclerViewViewHolder> {

    private Context mContext;
    // 获取设置。
    private LayoutInflater mInflater;
    private ArrayList<SKUObj> data; // 填充数据的 list

    /**
     * 列表控件项单击事件的侦听器。
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Callback shape for a row click, receiving the clicked view and its position.
         */
        void onItemClick(View view, int postion);
    }

    /**
     * 默认的构造函数。
     * @param context 视图控件关联的上下文环境。
     * @param data
     */
    public SelectSKUAdapter(Context context, ArrayList<SKUObj> data) {
        this.data = data;
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }
    /**
     * 提供新的对象。
     * @param arry
     */
    public void setImages(List<SKUObj> arry) {
        // Copies the given list, so later changes to the caller's list do not alter the adapter's
        // data until setImages is called again.
        this.data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes every row a distinct view type. RecyclerView reuses a holder
     * only within its own type, so a holder is only rebound to the position it was created for,
     * and state left by the non-editable branch never reaches another row.
     */
    @Override
    public int getItemViewType(final int position) {
        //根据不同的位置加载相同的 ViewHolder
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewViewHolder viewHolder = null;
        viewHolder = new SelectSKUAdapter.RecyclerViewViewHolder(mInflater.inflate(R.layout.item_select, parent, false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        // All binding happens in the holder, which reads data at bind time, so the list must
        // already hold this position.
        holder.bind(position);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 表示行的容器的类.
     */
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name; // SKU 的名字。
        private CheckBox check; // 单选按钮。

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }
        /**
         * 按钮数据的页面更新方法。
         * @param position 当前索引。
         */
        public void bind(int position) {
            SKUObj skuObj = data.get(position);
            // Non-editable rows leave the check box as it is and get the notice appended to the
            // SKU name.
            if (skuObj.isNoEdit()){
                tv_name.setTextColor(mContext.getResources().getColor(R.color.view_background));
                tv_name.setText(skuObj.getSku_name()+" (当前 SKU 在当天已有数据，请在列表选择编辑) ");
            } else {
                if (skuObj.isSelect()){
                    check.setChecked(true);
                }else{
                    check.setChecked(false);
                }
                tv_name.setText(skuObj.getSku_name());
                // The colour is set here because the other branch changes it.
                tv_name.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        }
    }
}
