/*
 * Feeds a RecyclerView with gift rows, each showing a GiftsObj's value1, SKU name and quantity,
 * plus an arrow that appears on every row or on none according to the constructor flag. setImages
 * swaps in a copy of a new list and rebinds all rows.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GiftsObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class GiftsListAdapter extends RecyclerView.Adapter<GiftsListAdapter.RecyclerViewViewHolder> {

    private ArrayList<GiftsObj> data;
    private LayoutInflater mInflater;
    private boolean showArrow;

    public GiftsListAdapter(Context mContext, ArrayList<GiftsObj> data, boolean showArrow) {
        this.data = data;
        this.showArrow = showArrow;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given list, so later changes to the caller's list don't reach the adapter until
     * this is called again; notifyDataSetChanged then rebinds every row.
     */
    public void setImages(List<GiftsObj> arry) {
        this.data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as view type makes each row its own type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }


    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(
                R.layout.item_gifts, parent, false));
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

        private TextView type;
        private TextView gifts;
        private TextView number;
        private ImageView arrow;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            type = (TextView) itemView.findViewById(R.id.type);
            gifts = (TextView) itemView.findViewById(R.id.gifts);
            number = (TextView) itemView.findViewById(R.id.number);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }

        public void bind(int position) {
            // Reads data at bind time, so a row always shows the list last given to setImages or
            // the constructor.
            GiftsObj obj = data.get(position);
            type.setText(obj.getValue1());
            gifts.setText(obj.getSku_name());
            number.setText(obj.getQuantity());
            // INVISIBLE hides the arrow but keeps its space in the row layout, unlike GONE.
            if (showArrow){
                arrow.setVisibility(View.VISIBLE);
            }else {
                arrow.setVisibility(View.INVISIBLE);
            }

        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
