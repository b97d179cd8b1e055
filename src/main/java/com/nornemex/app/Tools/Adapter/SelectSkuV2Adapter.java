/*
 * Shows SKU rows in a RecyclerView, each with the SKU name and a checkbox that mirrors the item's
 * select flag. While binding, each row also works out whether it starts or ends a run of
 * neighbouring items with the same product name. It does this by comparing the row with the items
 * before and after it, and stores the two flags in an AllItemBean kept as the row view's tag.
 * setImages replaces the whole list with a copy and redraws every row.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.AllItemBean;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSkuV2Adapter extends RecyclerView.Adapter<SelectSkuV2Adapter.RecyclerViewViewHolder>{

    private ArrayList<SKUObj> data;
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The caller's list is kept by reference, so the caller's later edits show here once a notify
     * call rebinds the rows.
     */
    public SelectSkuV2Adapter(Context context, ArrayList<SKUObj> arry){
        this.data=arry;
        this.mContext=context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setImages(List<SKUObj> arry) {
         // Copying means later changes to the argument list do not reach the adapter, and
         // notifyDataSetChanged rebinds every visible row against the new list.
         this.data = new ArrayList<SKUObj>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int pos){
        // Each position is its own view type, so a holder is only reused for the type it was
        // created with.
        return pos;
    }

    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position){
        holder.bind(holder,position);
    }

    @Override
    public int getItemCount(){
        return data.size();
    }

    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private CheckBox check;

        public RecyclerViewViewHolder(View itemView){
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            check = (CheckBox) itemView.findViewById(R.id.check);
        }

        public void bind(RecyclerViewViewHolder holder, int position){
            SKUObj Skuobj = data.get(position);
            AllItemBean allItemBean;
            // A view that already carries a bean keeps that same object, and only its flags are
            // rewritten below.
            if (holder.itemView.getTag() == null) {
                allItemBean = new AllItemBean();
            } else {
                allItemBean = (AllItemBean) holder.itemView.getTag();
            }
            // A single item is both start and end of its group, and it has no neighbours to
            // compare with. The branches below exist so that the first and last positions never
            // index past the list.
            if (data.size() == 1) {
                allItemBean.isGroupStart = true;
                allItemBean.isGroupEnd = true;
            } else {
                // Example with product names A, A, B: position 0 gets start true and end false,
                // position 1 gets start false and end true, and position 2 gets start true and end
                // true.
                if (position == 0) {
                    allItemBean.isGroupStart = true;
                    // Product names must be non-null, since equals is called on the current item's
                    // name.
                    if (!Skuobj.getProduct_name().equals(data.get(position + 1).getProduct_name())) {//当前group不等于下一个group
                        allItemBean.isGroupEnd = true;
                    } else {
                        allItemBean.isGroupEnd = false;
                    }
                } else if (position == data.size() - 1) {
                    if (!Skuobj.getProduct_name().equals(data.get(position - 1).getProduct_name())) {
                        allItemBean.isGroupStart = true;
                    } else {
                        allItemBean.isGroupStart = false;
                    }
                    allItemBean.isGroupEnd = true;
                } else {
                    if (!Skuobj.getProduct_name().equals(data.get(position - 1).getProduct_name())) {
                        allItemBean.isGroupStart = true;
                    } else {
                        allItemBean.isGroupStart = false;
                    }

                    if (!Skuobj.getProduct_name().equals(data.get(position + 1).getProduct_name())) {
                        allItemBean.isGroupEnd = true;
                    } else {
                        allItemBean.isGroupEnd = false;
                    }
                }
            }
            holder.itemView.setTag(allItemBean);

            // Both states are set explicitly so the checkbox never keeps a value from an earlier
            // bind.
            if(Skuobj.isSelect()){
                check.setChecked(true);
            }else {
                check.setChecked(false);
            }

            name.setText(Skuobj.getSku_name());
            // The text colour is reset on every bind, so nothing else needs to restore it.
            name.setTextColor(mContext.getResources().getColor(R.color.text_black));
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position);
    }
}
