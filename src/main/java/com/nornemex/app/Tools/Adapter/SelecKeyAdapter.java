/*
 * Feeds a RecyclerView with KeyValueObj rows built from item_select, each showing value1 beside a
 * checkbox that follows isSelect. Rows are bound from data at bind time. setImages therefore
 * replaces the list and refreshes all rows in one step.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelecKeyAdapter extends RecyclerView.Adapter<SelecKeyAdapter.RecyclerViewViewHolder>{
    private LayoutInflater mInflater;
    private ArrayList<KeyValueObj> data;

    public SelecKeyAdapter(Context mContext, ArrayList<KeyValueObj> data){
        this.data=data;
        mInflater=LayoutInflater.from(mContext);
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * Works on a fresh copy of arry, so edits to the caller's list stay unseen until the next
     * setImages. The constructor keeps a reference to its list instead.
     */
    public void setImages(List<KeyValueObj> arry){
        data=new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * Using the position as the view type means holders are never shared between positions, so
     * each position gets its own holder from onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position){
        return position;
    }
    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View v=mInflater.inflate(R.layout.item_select, parent, false);
        return new RecyclerViewViewHolder(v);
    }
    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private CheckBox check;
        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            check=(CheckBox)itemView.findViewById(R.id.check);
        }

        public void bind(int position){
            KeyValueObj keyvalue=data.get(position);
            // Both branches call setChecked, so the checkbox always matches isSelect even when a
            // holder is bound again.
            if(keyvalue.isSelect()){
                check.setChecked(true);
            }else{
                check.setChecked(false);
            }
            tv_name.setText(keyvalue.getValue1());
        }
    }
}
