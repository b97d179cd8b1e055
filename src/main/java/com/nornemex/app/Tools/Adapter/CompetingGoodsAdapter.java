/*
 * Shows competing goods in a RecyclerView, one row per CompetingGoodsObj, with its value1 text and
 * a checkbox. The checkbox is shown, and checked according to status, only when the adapter was
 * built with isShow true. setImages swaps in a copy of a new list and redraws.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CompetingGoodsObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class CompetingGoodsAdapter extends RecyclerView.Adapter<CompetingGoodsAdapter.RecyclerViewViewHolder>  {
    private ArrayList<CompetingGoodsObj> data;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Set only in the constructor. When it is false, bind never touches the checkbox, which keeps
     * the visibility the row layout gives it.
     */
    private boolean isShow;

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view,int postion);
    }

    public CompetingGoodsAdapter(Context mContext, ArrayList<CompetingGoodsObj> data,boolean isShow) {
        this.data = data;
        this.mContext = mContext;
        this.isShow = isShow;
        this.mInflater = LayoutInflater.from(mContext);
    }
    public void setImages(List<CompetingGoodsObj> arry){
        this.data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_competing_goods_list,parent,false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        //只要重新绑定数据就会更新视图，对view重新赋值
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private CheckBox check;
        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }


        public void bind(int position){
            CompetingGoodsObj obj = data.get(position);
            name.setText(obj.getValue1());
            if(isShow){
                check.setVisibility(View.VISIBLE);
                // Only the exact status "ACTIVE" checks the box and any other value unchecks it; a
                // null status throws.
                if(obj.getStatus().equals("ACTIVE")){
                    check.setChecked(true);
                }else{
                    check.setChecked(false);
                }
            }

    }


    }
}
