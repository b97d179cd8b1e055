/*
 * Shows a list of CompetingDetailObj entries in a RecyclerView, one item_competitive_list row
 * each, with a title, a quantity and an amount. The adapter keeps its own list. setImages replaces
 * that list with a copy and refreshes every row. onBindViewHolder passes the position to the
 * holder, whose bind reads the entry and fills the three TextViews.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailObj;
import com.nornemex.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CompetitiveListAdapter extends RecyclerView.Adapter<CompetitiveListAdapter.RecyclerViewViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Rows come from this list. The constructor stores the caller's list as given, while setImages
     * swaps in a new copy, so changes the caller later makes to the list it passed are not seen.
     */
    private ArrayList<CompetingDetailObj> data;
    public CompetitiveListAdapter(Context mContext, ArrayList<CompetingDetailObj> arry){
        data=arry;
        mInflater = LayoutInflater.from(mContext);
    }
    //更新适配器时设置项目集合
    public void setImages(List<CompetingDetailObj> arry) {
        data=new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * Each position becomes its own view type, so RecyclerView only reuses a holder for the same
     * position and never moves a row's holder to another position.
     */
    public int getItemViewType(int position) {
        return position;
    }
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v=mInflater.inflate(R.layout.item_competitive_list, parent, false);

        return new RecyclerViewViewHolder(v);
    }
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position)
    {
        holder.bind(position);
    }
    public int getItemCount()
    {
        return data.size();
    }

    // 自定义RecyclerView项目点击事件接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder
    {
        private TextView amount;
        private TextView number;
        private TextView title;

        public RecyclerViewViewHolder(View itemView)
        {
            super(itemView);

            title = (TextView)itemView.findViewById(R.id.title);
            number = (TextView)itemView.findViewById(R.id.number);
            amount = (TextView)itemView.findViewById(R.id.amount);
        }

        /**
         * 将指定位置的数据绑定到项目视图
         */
        public void bind(int position)
        {
            CompetingDetailObj obj= data.get(position);
            title.setText(obj.getValue1() );
            number.setText( obj.getQuantity());
            DecimalFormat format=new DecimalFormat("0.00");
            // The amount is turned into a Float and printed with exactly two decimals, e.g. 12.5
            // shows as "12.50" and 3 as "3.00".
            amount.setText(format.format(Float.valueOf(obj.getAmount())) );
        }
    }
    }
