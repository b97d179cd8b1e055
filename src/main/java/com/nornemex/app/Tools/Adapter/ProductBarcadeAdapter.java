/*
 * Shows a product's barcodes in a RecyclerView, with one row per barcode. Each row has an icon
 * chosen from the code type and a coloured label for active or inactive status. Data goes in
 * through the constructor or setImages. Each bind reads the current list by position, so the list
 * must still match the count last reported to RecyclerView.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ProductBarcodeObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class ProductBarcadeAdapter extends RecyclerView.Adapter<ProductBarcadeAdapter.RecyclerViewViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ProductBarcodeObj> data;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear on the next bind.
     */
    public ProductBarcadeAdapter(Context mContext, ArrayList<ProductBarcodeObj> data) {
        this.mContext = mContext;
        this.data=data;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the given list so later caller edits do not reach the adapter, then redraws every
     * row.
     */
    public void setImages(List<ProductBarcodeObj> arry) {
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * Returning the position makes every row its own view type. A holder is therefore never reused
     * for a different position, and each position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * 指定要加载的布局
     *
     * @param parent   ViewGroup
     * @param viewType int
     * @return RecyclerViewViewHolder
     */
    @Override
    public RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_product_barcade, parent, false));
    }

    /**
     * 进行绑定数据
     *
     * @param holder   RecyclerViewViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(RecyclerViewViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 返回数据的个数
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView status;
        public RecyclerViewViewHolder(View itemView) {
            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            status = (TextView) itemView.findViewById(R.id.status);
        }

        /**
         * 进行绑定数据操作
         *
         * @param position int
         */
        public void bind(int position) {

            ProductBarcodeObj obj = data.get(position);
            // Only code_type "BAR" gets the one-dimensional barcode icon. Every other value,
            // including lowercase "bar", gets the QR icon. getCode_type() must not be null, or
            // equals throws.
            if (obj.getCode_type().equals("BAR")) {
                img.setBackgroundResource(R.drawable.onecode_icon);
            } else {
                img.setBackgroundResource(R.drawable.qrcode_icon);
            }
            // Only the exact status "ACTIVE" gives the green "启用" label. Any other status gives
            // "停用" in the other colour, and a null status throws.
            if (obj.getStatus().equals("ACTIVE")) {
                status.setText("启用");
                status.setTextColor(mContext.getResources().getColor(R.color.cameraTltleGreen));
            } else {
                status.setText("停用");
                status.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
            }

        }
    }

}
