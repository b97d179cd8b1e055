/*
 * Lists managed stores with name, address and clerk count, grouped under letter headers, and
 * supports searching by store name. getView shows a header only on the first row of each letter
 * group, found by a linear scan. Rows whose letter is "@" sit under a red closed-store header.
 * getFilter builds one MyFilter over the list present at that time, and each result replaces data
 * and is passed to FilterListener, so every search starts from that first list.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.interfaces.FilterListener;

import java.util.ArrayList;
import java.util.List;

public class StoreManageListAdapter extends BaseAdapter implements Filterable {

    private MyFilter filter;
    private Context mContext;
    /**
     * The rows currently shown; each filter result replaces this list.
     */
    private List<ManageStoreObj> data;
    //创建一个监听对象
    private FilterListener listener = null;


    public StoreManageListAdapter(Context context, List<ManageStoreObj> peopleArray) {
        mContext = context;
        data = peopleArray;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ManageStoreObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        ManageStoreObj obj = data.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_clerk_num, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            viewHolder.storeName = (TextView) convertView.findViewById(R.id.tv_storeName);
            viewHolder.storeAdress = (TextView) convertView.findViewById(R.id.tv_storeAdress);
            viewHolder.clerkNum = (TextView) convertView.findViewById(R.id.tv_clerkNum);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.storeName.setText(obj.getStore_name());
        viewHolder.storeAdress.setText(obj.getAddress());
        viewHolder.clerkNum.setText(String.valueOf(obj.getCount()));

        // 将第一个字母提取
        if (position == getFirstLetterPosition(position) && !data.get(position).getLetter().equals("@")) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText(data.get(position).getLetter().toUpperCase());
            viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_font_t));
        } else if (position == getFirstLetterPosition(position) && data.get(position).getLetter().equals("@")) {  //已关闭门店特殊显示
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.tvTitle.setText("已关闭");
            viewHolder.tvTitle.setTextSize(12);
            viewHolder.tvTitle.setTextColor(Color.RED);
        } else {
            // Hiding is needed because a recycled view may still show a header from another row.
            viewHolder.tvTitle.setVisibility(View.GONE);
        }

        return convertView;
    }


    // 根据position获取同一首字母分类中第一项的位置
    private int getFirstLetterPosition(int position) {
        // Returns the index of the first row matching this row's letter, or -1 when none matches.
        // Each call scans the whole list, so binding one row costs O(n).
        String letter = data.get(position).getLetter();
        char lett = letter.toUpperCase().charAt(0);
        // This row's upper-cased first letter goes through getCnAscii and is compared as an int
        // with the raw first character of every row's letter.
        int section = ChineseToEnglish.getCnAscii(lett);// 将该字母转换为ASCII，再去判断
        int listSize = data.size();
        for (int i = 0; i < listSize; i++) {
            if (section == data.get(i).getLetter().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 根据字母返回position
     */
    public int getFirstLetterPosition(String s) {
        // Same scan, but it uses the first char of s unchanged. s must be non-empty, since
        // charAt(0) throws otherwise, and a letter that no row has gives -1.
        char lett = s.charAt(0);
        int section = lett;// 将该字母转换为ASCII，再去判断
        int listSize = data.size();
        for (int i = 0; i < listSize; i++) {
            if (section == data.get(i).getLetter().charAt(0)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        // Created only once, so the list captured here stays the source for all later searches,
        // even after data has been replaced.
        if (filter == null) {
            filter = new MyFilter(data);
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<ManageStoreObj> original = new ArrayList<ManageStoreObj>();

        public MyFilter(List<ManageStoreObj> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults newValue = new FilterResults();
            // An empty or null query restores the full original list.
            if (TextUtils.isEmpty(constraint)) {
                newValue.values = original;
                newValue.count = original.size();
            } else {
                ArrayList<ManageStoreObj> mList = new ArrayList<ManageStoreObj>();
                for (ManageStoreObj s : original) {

                    // Trimmed, case-insensitive substring match on the store name, so " mart"
                    // matches "City Mart ".
                    if (s.getStore_name().trim().toLowerCase().contains(constraint.toString().trim().toLowerCase())){
                        mList.add(s);
                    }
                }
                newValue.values = mList;
                newValue.count = mList.size();
            }
            return newValue;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android runs performFiltering on a worker thread and this method on the UI thread,
            // so data is swapped and refreshed there.
            data = (List<ManageStoreObj>) results.values;
            // 将过滤后的数据回调给监听者
            if (listener != null) {
                listener.getFilterData(data);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Child views are cached with setTag, so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvTitle, storeName, clerkNum;
        public TextView storeAdress;
    }
}
