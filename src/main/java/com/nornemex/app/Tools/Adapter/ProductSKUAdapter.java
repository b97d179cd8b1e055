/*
 * Lists a product's SKUs in a RecyclerView with a photo, a name and an on-sale or off-sale label
 * for each. Rows are filled from a list given to the constructor or replaced through setImages.
 * Photos with an id load through ImgPickerLoaderManager, scoped to the current user's tenant.
 * Photos without an id show a fixed SKU icon.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductSKUObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class ProductSKUAdapter extends RecyclerView.Adapter<ProductSKUAdapter.RecyclerViewViewHolder>{
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ProductSKUObj> data ;


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stores the caller's list without copying it, so it must stay the same list that getItemCount
     * measures.
     */
    public ProductSKUAdapter(Context mContext, ArrayList<ProductSKUObj> data) {
        this.data = data;
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Copies the incoming list and triggers a full refresh of the RecyclerView.
     */
    public void setImages(List<ProductSKUObj> arry) {
        data = new ArrayList<>(arry);
        notifyDataSetChanged();
    }

    /**
     * One view type per position, so holders are never shared between positions.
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
        return new RecyclerViewViewHolder(mInflater.inflate(R.layout.item_goods_info, parent, false));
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


    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder{
        private ImageView photo;
        private TextView name;
        private TextView status;
        public RecyclerViewViewHolder(View itemView) {
            super(itemView);

            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            status = (TextView) itemView.findViewById(R.id.status);
        }

        /**
         * 进行绑定数据操作
         *
         * @param position int
         */
        public void bind(int position)  {

            ProductSKUObj obj = data.get(position);

            // An empty photo id shows the fallback icon directly. A non-empty id is passed to the
            // loader, with R.drawable.sku_icon also given to the loader. getPhoto_id() must not be
            // null, since equals is called on it.
            if (!obj.getPhoto_id().equals("")) {
                // Builds a new loader on each bind. The tenant id is read from
                // CodeManager.userOBJ(mContext) every time.
                new ImgPickerLoaderManager(mContext, false, R.drawable.sku_icon).showImages(photo, obj.getPhoto_id(), CodeManager.userOBJ(mContext).tenant_id);
            } else {
                photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sku_icon));
            }
            name.setText(obj.getSku_name());
            // Only "ACTIVE" shows "在售" in green. All other statuses show "下架" in the other colour.
            if (obj.getStatus().equals("ACTIVE")) {
                status.setText("在售");
                status.setTextColor(mContext.getResources().getColor(R.color.cameraTltleGreen));
            } else {
                status.setText("下架");
                status.setTextColor(mContext.getResources().getColor(R.color.cn_private_tasks));
            }

        }

    }
}
