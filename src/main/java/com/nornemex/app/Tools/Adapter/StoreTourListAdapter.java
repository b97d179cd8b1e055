/*
 * Shows store tour records in a RecyclerView, one store_tour_item row per StoreTourObj, with a
 * date header only on the first record of each activity date. onCreateViewHolder inflates a row
 * and RecyclerViewViewHolder looks up its text fields once. onBindViewHolder passes the position
 * to bind, which reads the shared data list and asks getFirstLetterPosition whether this row opens
 * its date. The constructor keeps the caller's list by reference, while setImages swaps in a copy
 * and refreshes every row.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreTourObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class StoreTourListAdapter extends RecyclerView.Adapter<StoreTourListAdapter.RecyclerViewViewHolder> {

    private Context context;
    private ArrayList<StoreTourObj> data;
    private LayoutInflater mInflater;


    public StoreTourListAdapter(Context mContext, ArrayList<StoreTourObj> arry) {
        this.context = mContext;
        data = arry;
        mInflater = LayoutInflater.from(context);
    }


    /**
     * Copies the given list, so later changes to the caller's list are not seen here, then
     * notifyDataSetChanged makes every visible row rebind from the copy.
     */
    public void setImages(List<StoreTourObj> arry) {
        this.data = new ArrayList<StoreTourObj>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so RecyclerView only reuses a holder for the
        // same position.
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the parent's layout parameters without attaching the
        // row; RecyclerView attaches it itself.
        View mView = mInflater.inflate(R.layout.store_tour_item, parent, false);
        return new RecyclerViewViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // 返回与该项日期相同的第一项的位置，用于决定是否显示日期标题
    private int getFirstLetterPosition(int position) {
        // The row always matches itself, so for a non-null date this returns the first index with
        // that date and -1 is never reached; a null date throws from equals. With dates [A, A, B,
        // A] headers show at 0 and 2 only, because position 3 matches index 0.
        String type = data.get(position).getActivity_date();
        for (int i = 0, n = data.size(); i < n; i++) {
            if (type.equals(data.get(i).getActivity_date())) {
                return i;
            }
        }
        return -1;
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private TextView title, tv_title, last_name, score, wip_count, passed_count, denied_count, tv_checkin_time, tv_checkout_time;

        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            last_name = (TextView) itemView.findViewById(R.id.last_name);
            score = (TextView) itemView.findViewById(R.id.score);
            wip_count = (TextView) itemView.findViewById(R.id.wip_count);
            passed_count = (TextView) itemView.findViewById(R.id.passed_count);
            denied_count = (TextView) itemView.findViewById(R.id.denied_count);
            tv_checkin_time = (TextView) itemView.findViewById(R.id.tv_checkin_time);
            tv_checkout_time = (TextView) itemView.findViewById(R.id.tv_checkout_time);
        }

        public void bind(final int position) {
            StoreTourObj obj = data.get(position);
            // Visibility is set in both branches so a rebound holder never keeps the header state
            // of an earlier binding.
            if (position == getFirstLetterPosition(position)) {
                title.setText(obj.getActivity_date());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            tv_title.setText(obj.getTitle());
            last_name.setText("巡查人：" + obj.getLast_name());
            score.setText(obj.getScore() + "分");
            wip_count.setText(obj.getWip_count());
            passed_count.setText(obj.getPassed_count());
            denied_count.setText(obj.getDenied_count());
            tv_checkin_time.setText(obj.getStart_time());
            tv_checkout_time.setText(obj.getEnd_time());
        }
    }



    /**自定义Item的点击事件接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }


}
