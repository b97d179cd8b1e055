/*
 * Shows a list of service stores and lets the list be narrowed by store name through Android's
 * Filter mechanism. getView fills in the name, address and phone, a half-year/total work-order
 * summary, and three counters whose rows are hidden when the count is the string "0". getFilter
 * lazily creates one MyFilter that holds the list passed to the constructor. performFiltering
 * builds the matching subset on a worker thread. publishResults then swaps the adapter's data for
 * that subset, notifies the optional listener and redraws. Because the filter keeps the original
 * list, an empty query brings back every store.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.StoreListFilterListener;

import java.util.ArrayList;
import java.util.List;

public class ServiceStoreListAdapter extends BaseAdapter implements Filterable {

    private Context context;
    /**
     * The rows currently shown. After filtering this refers to the filter's result list, not the
     * constructor's list.
     */
    private ArrayList<ServiceStoreListObj> data;
    /**
     * Created on the first getFilter call and then reused, so its source list is whatever data
     * referred to at that moment.
     */
    private MyFilter filter;
    /**
     * Optional callback that receives each filtered list. While it is null, filtering only
     * redraws.
     */
    private StoreListFilterListener listener=null;

    public ServiceStoreListAdapter(Context context,ArrayList<ServiceStoreListObj>arry){
        this.context=context;
        this.data=arry;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView==null){

            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.service_store_list_item, null);

            holder.storeName=(TextView)convertView.findViewById(R.id.storeName);
            holder.storeAdress=(TextView)convertView.findViewById(R.id.storeAdress);
            holder.storePhone=(TextView)convertView.findViewById(R.id.storePhone);
            holder.sum=(TextView)convertView.findViewById(R.id.sum);
            holder.incomplete=(TextView)convertView.findViewById(R.id.incomplete);
            holder.place=(TextView)convertView.findViewById(R.id.place);
            holder.dispatch=(TextView)convertView.findViewById(R.id.dispatch);
            holder.ll_incomplete=(LinearLayout)convertView.findViewById(R.id.ll_incomplete);
            holder.ll_dispatch=(LinearLayout)convertView.findViewById(R.id.ll_dispatch);
            holder.ll_place=(LinearLayout)convertView.findViewById(R.id.ll_place);
            convertView.setTag(holder);
        }else {

            holder=(ViewHolder)convertView.getTag();
        }

        ServiceStoreListObj obj=data.get(i);

        holder.storeName.setText(obj.getStore_name());
        holder.storeAdress.setText(obj.getAddress());
        holder.storePhone.setText(obj.getTelephone());
        // For example, a year_sum of 3 and a total_sum of 10 give "最近半年3个 ｜ 累计工单10个" (last half
        // year 3, total work orders 10).
        holder.sum.setText("最近半年"+obj.getYear_sum()+"个 ｜ 累计工单"+obj.getTotal_sum()+"个");

        // Counts are compared as strings, so only exactly "0" hides the block. Every branch sets
        // visibility because a recycled row keeps the previous row's state.
        if(obj.getIncomplete_sum().equals("0")){
            holder.ll_incomplete.setVisibility(View.GONE);
        }else {
            holder.ll_incomplete.setVisibility(View.VISIBLE);
            holder.incomplete.setText(ProjectUtil.Filter(obj.getIncomplete_sum()));

        }

        if(obj.getDispatch_sum().equals("0")){
            holder.ll_dispatch.setVisibility(View.GONE);
        }else {
            holder.ll_dispatch.setVisibility(View.VISIBLE);
            holder.dispatch.setText(obj.getDispatch_sum());

        }

        if(obj.getPlace_sum().equals("0")){
            holder.ll_place.setVisibility(View.GONE);
        }else {
            holder.ll_place.setVisibility(View.VISIBLE);
            holder.place.setText(obj.getPlace_sum());

        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if(filter==null)
            filter=new MyFilter(data);
        return filter;
    }

    class MyFilter extends Filter{

        /**
         * The empty list made here is replaced by the constructor's argument.
         */
        private List<ServiceStoreListObj> original=new ArrayList<ServiceStoreListObj>();


        public MyFilter(List<ServiceStoreListObj> list){
            original=list;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            // A null or empty query returns the full original list, which is the same list object.
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<ServiceStoreListObj> mList =new  ArrayList<ServiceStoreListObj>();
                for (ServiceStoreListObj s : original) {
                    // Case-insensitive substring match with both sides trimmed. For example, the
                    // query " Mall " matches the store name "Big mall East".
                    if (s.getStore_name().trim().toLowerCase().contains(

                            constraint.toString().trim().toLowerCase())) {

                        mList.add(s);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }


        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // The cast holds because both branches above produce ArrayList values when the source
            // list is the adapter's ArrayList.
            data = (ArrayList<ServiceStoreListObj>)results.values;

            if (listener != null) {
                listener.getFilterData(data);
            }

            // Redraws the list from the new data so the visible rows match the filter result.
            notifyDataSetChanged();

        }
    }

    class ViewHolder{

        private TextView storeName;
        private TextView storeAdress;
        private TextView storePhone;
        private TextView sum;
        private TextView incomplete;
        private TextView place;
        private TextView dispatch;
        private LinearLayout ll_dispatch;
        private LinearLayout ll_incomplete;
        private LinearLayout ll_place;


    }
}
