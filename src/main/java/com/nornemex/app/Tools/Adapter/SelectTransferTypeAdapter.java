/*
 * Lists transfer types in a RecyclerView, using the shared item_select row layout to show each
 * type's name next to a checkbox that mirrors its select flag. Data comes from the constructor
 * list, or from setImages, which replaces the list with a copy and triggers a full rebind.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.TransferTypeObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTransferTypeAdapter extends RecyclerView.Adapter<SelectTransferTypeAdapter.RecyclerViewViewHolder>{

    private ArrayList<TransferTypeObj> data;
    private LayoutInflater mInflater;

    public SelectTransferTypeAdapter(Context context, ArrayList<TransferTypeObj> arry){
        // The list is stored by reference, so the caller's later changes to it become visible
        // here.
        this.data=arry;
        mInflater = LayoutInflater.from(context);
    }

    public void setImages(List<TransferTypeObj> arry) {
         // A fresh copy isolates the adapter from the argument, and notifyDataSetChanged redraws
         // every row.
         this.data = new ArrayList<TransferTypeObj>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int pos){
        // Using the position as the view type gives every row its own type.
        return pos;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position){
        holder.bind(position);
    }

    @Override
    public int getItemCount(){
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private CheckBox check;

        public RecyclerViewViewHolder(View itemView){
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }

        public void bind(int position){
            TransferTypeObj obj = data.get(position);

            // The checked state is written on both branches so that a reused holder never shows a
            // stale selection.
            if(obj.isSelect()){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }

            tv_name.setText(obj.getName());
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }
}
