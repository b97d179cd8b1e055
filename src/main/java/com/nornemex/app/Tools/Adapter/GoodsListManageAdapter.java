/*
 * Shows a list of goods in a RecyclerView, each row with name, unit price formatted to two
 * decimals and a photo. setImages replaces the whole list. Each bind also works out whether the
 * row starts or ends a run of equal product names and stores that in the row view's tag. When the
 * adapter is built with isShow true, each bound row shows a checkbox, ticked for ACTIVE status, in
 * place of the arrow.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AllItemBean;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GoodsListManageAdapter extends RecyclerView.Adapter<GoodsListManageAdapter.RecyclerViewViewHolder> {

    /**
     * Backing rows. Their order decides the product-name groups computed in bind.
     */
    private ArrayList<GoodsListManageObj> data;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Fixed at construction. When true, bind switches rows to checkbox mode.
     */
    private boolean isShow ;


    public GoodsListManageAdapter(Context mContext, ArrayList<GoodsListManageObj>data,boolean isShow) {
        this.data = data;
        this.mContext = mContext;
        this.isShow = isShow;
        mInflater = LayoutInflater.from(mContext);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position/*每一项item的位置*/);
    }

    public void setImages(List<GoodsListManageObj> arry) {
        // Copies the given list, so the adapter does not see later changes to the caller's list
        // until this is called again.
        data = new ArrayList<GoodsListManageObj>(arry);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder built for one position is only reused
        // for that same position.
        return position;
    }

    @Override
    public GoodsListManageAdapter.RecyclerViewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_goods_list_manage, parent, false);
        return new RecyclerViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsListManageAdapter.RecyclerViewViewHolder holder, int position) {
        // Passes the holder in as well, so bind can read and write its item view's tag.
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {

        private ImageView photo, arrow;
        private TextView name, unitPrice;
        private CheckBox check;


        public RecyclerViewViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.photo);
            name = (TextView) itemView.findViewById(R.id.name);
            unitPrice = (TextView) itemView.findViewById(R.id.unitPrice);
            check = (CheckBox) itemView.findViewById(R.id.check);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);

        }


        //可在此进行图片的处理，数据的绑定,点击事件等

        public void bind(RecyclerViewViewHolder howViewHolder, int position) {
            //到此才是每一条item真正的位置
            GoodsListManageObj obj = data.get(position);
            name.setText(obj.getSku_name());
            // Two fixed decimals: a unit_price of "12.5" shows as 12.50. A value Float.valueOf
            // cannot parse throws NumberFormatException.
            DecimalFormat decf = new DecimalFormat("0.00");
            unitPrice.setText(decf.format(Float.valueOf(obj.getUnit_price())));
            // An empty photo id falls back to the local sku icon. Otherwise the image is loaded
            // for the current user's tenant_id.
            if (!obj.getPhoto_id().equals("")) {
                new ImgPickerLoaderManager(mContext, false, R.drawable.sku_icon).showImages(photo, obj.getPhoto_id(), CodeManager.userOBJ(mContext).tenant_id);
            } else {
                photo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sku_icon));
            }

            // Reuses the tag already on the view when there is one, and each bind overwrites both
            // flags.
            AllItemBean tag = null;
            if (howViewHolder.itemView.getTag() == null) {
                tag = new AllItemBean();
            } else {
                tag = (AllItemBean) howViewHolder.itemView.getTag();
            }
            // A row starts a group when its product name differs from the previous row, and ends
            // one when it differs from the next; the list edges count as boundaries. For names A,
            // A, B: row 0 is start only, row 1 is end only, row 2 is both. The one-row case is
            // checked first, so data.get(1) is never read on a one-item list.
            if( data.size() == 1) {
                tag.isGroupStart = true;
                tag.isGroupEnd = true;
            } else if(position == 0) {
                tag.isGroupStart = true;
                tag.isGroupEnd = !obj.getProduct_name().equals(data.get(1+position).getProduct_name());
            } else if(position == data.size()-1) {
                tag.isGroupStart = !obj.getProduct_name().equals(data.get(position-1).getProduct_name());
                tag.isGroupEnd = true;
            } else {
                tag.isGroupStart = !obj.getProduct_name().equals(data.get(position-1).getProduct_name());
                tag.isGroupEnd = !obj.getProduct_name().equals(data.get(position+1).getProduct_name());
            }
            howViewHolder.itemView.setTag(tag);

            // With isShow false, visibility stays as the layout sets it. The checkbox is ticked
            // only when status is exactly ACTIVE.
            if (isShow) {
                check.setVisibility(View.VISIBLE);
                arrow.setVisibility(View.INVISIBLE);
                if (obj.getStatus().equals("ACTIVE")) {
                    check.setChecked(true);
                } else {
                    check.setChecked(false);
                }
            }

        }
    }
}
