/*
 * Lists plain strings with a checkbox each, and a row is checked exactly when its text equals the
 * current type string. setType changes that string and redraws all rows, so every row whose text
 * matches becomes checked and all others are cleared. setImages swaps in a copied list the same
 * way.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.RecyclerViewViewHolder>{

    private ArrayList<String> data;
    /**
     * This may be null: equals(null) returns false, so no row is checked.
     */
    private String type;
    private LayoutInflater mInflater;

    public SelectTypeAdapter(Context context, ArrayList<String> arry,String mType){
        this.data=arry;
        this.type = mType;

        mInflater = LayoutInflater.from(context);
    }

    public void setImages(List<String> arry) {
         // The argument is copied, so later changes to it do not alter what is shown.
         this.data = new ArrayList<String>(arry);
        notifyDataSetChanged();
    }

    public void setType(String mType){
        this.type = mType;

        // Any row's checked state may change with the new type, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int pos){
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
            String obj = data.get(position);

            // Example: with data ["A","B"] and type "B", row 0 is unchecked and row 1 is checked.
            // Elements must be non-null because equals is called on them.
            if(obj.equals(type)){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }

            tv_name.setText(obj);
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }
}
