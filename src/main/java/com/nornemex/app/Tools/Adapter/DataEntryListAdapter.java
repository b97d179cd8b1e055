/*
 * Shows data-entry items in a RecyclerView, one row per DataEntryObj with a title, content text
 * and an icon picked from the title. The constructor keeps the caller's list, setImages swaps in a
 * copy and redraws, and onBindViewHolder hands the position to the holder's bind, which reads the
 * adapter's shared data field. Holders are created from one row layout and find their three views
 * once.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DataEntryObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class DataEntryListAdapter extends RecyclerView.Adapter<DataEntryListAdapter.RecyclerViewViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<DataEntryObj> data;

    /**
     * Keeps the passed list itself, not a copy, so changes the caller makes to it show up once the
     * adapter is notified.
     */
    public DataEntryListAdapter(Context mContext, ArrayList<DataEntryObj> data) {
        this.data = data;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given items into a new list, so later changes to the argument do not reach the
     * adapter, then notifies so every visible row rebinds.
     */
    public void setImages(List<DataEntryObj> arry) {
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_data_entry, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Binds through the outer data field, so it always reads the list the adapter currently holds,
     * including one replaced by setImages.
     */
    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private TextView content;

        public RecyclerViewViewHolder(final View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            title = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);

        }

        public void bind(int position) {
            DataEntryObj obj = data.get(position);
            title.setText(obj.getTitleStr());
            content.setText(obj.getContentStr());

            // Matches the title exactly, case and punctuation included; two titles share the sales
            // icon, and a title with no case leaves the background as it was.
            switch (obj.getTitleStr()) {
                case "\u9500\u91cf\u63d0\u62a5":
                    imageView.setBackgroundResource(R.drawable.sales_report_icon);
                    break;
                case "\u9500\u91cf\u63d0\u62a5\uff08\u5355\u54c1SKU\uff09":
                    imageView.setBackgroundResource(R.drawable.sales_report_icon);
                    break;
                case "\u6536\u8d27\u8bb0\u5f55":
                    imageView.setBackgroundResource(R.drawable.receiving_records_icon);
                    break;
                case "\u5e93\u5b58\u76d8\u70b9":
                    imageView.setBackgroundResource(R.drawable.stock_taking_icon);
                    break;
                case "\u7ade\u54c1\u52a8\u6001":
                    imageView.setBackgroundResource(R.drawable.goods_dynamic_icon);
                    break;
                case "\u5ba2\u6d41\u7edf\u8ba1":
                    imageView.setBackgroundResource(R.drawable.traffic_statistics_icon);
                    break;
                case "\u9648\u5217\u6267\u884c":
                    imageView.setBackgroundResource(R.drawable.display_perform_icon);
                    break;
                case "POS\u6c34\u5355":
                    imageView.setBackgroundResource(R.drawable.pos_single_icon);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * item点击接口
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

}
