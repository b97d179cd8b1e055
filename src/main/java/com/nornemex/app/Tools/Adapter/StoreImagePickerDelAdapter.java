/*
 * Shows a store's photos in a RecyclerView, optionally followed by an add tile, and lets the user
 * request that a photo be deleted. setImages copies the incoming list and appends an empty
 * ImageItem as the add tile while fewer than maxImgCount photos exist; getImages strips that tile
 * back off. Each holder binds either the add tile or a photo, loaded by id from the server or from
 * a local path, and wires a delete icon. The delete icon's listener confirms through a dialog and
 * then asks ManageStoreBusiness to delete the photo, passing the supplied Handler for the result.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreImagePickerDelAdapter extends RecyclerView.Adapter<StoreImagePickerDelAdapter.SelectedPicViewHolder> {

    /**
     * Receives row taps; the add tile reports IMAGE_ITEM_ADD (-1) instead of a position.
     */
    private OnRecyclerViewItemClickListener listener;
    private List<ImageItem> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * True when the last entry of mData is the placeholder add tile rather than a real photo; bind
     * and getImages both rely on it.
     */
    private boolean isAdded;
    /**
     * Editing mode: when false, neither the add tile nor any delete icon appears.
     */
    private boolean isShowAdd;
    private int maxImgCount;//允许选择图片最大数
    /**
     * Click position reported for the add tile, kept apart from every real index, which is 0 or
     * above.
     */
    private int IMAGE_ITEM_ADD = -1;
    private String store_id;
    /**
     * Passed to delStore_photo for its result; this class never removes the deleted item from
     * mData itself.
     */
    private Handler handler;
    private CallBackRefresh callBackRefresh;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public StoreImagePickerDelAdapter(Context context, CallBackRefresh callBackRefresh, String store_id, List<ImageItem> data, boolean isShowAdd, int maxImgCount, Handler handler) {
        mContext = context;
        this.handler = handler;
        this.callBackRefresh = callBackRefresh;
        this.store_id = store_id;
        this.maxImgCount = maxImgCount;
        this.isShowAdd = isShowAdd;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // getItemCount reads mData, which at this point holds only the real photos. With
        // maxImgCount 9, three photos gain an add tile and nine photos do not.
        if (isShowAdd && getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Drops the trailing add tile. When there is no tile, the internal list itself is
        // returned, so changes to it alter the adapter's data.
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is never reused at a different
        // position.
        return position;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_del_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private TextView title;
        private int clickPosition;
        private ImageView deleteIcon;//删除按钮

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The add tile is always the last entry, so only the final position, and only while
            // isAdded is set, is treated as the tile.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.add_picture);
                clickPosition = IMAGE_ITEM_ADD;
                deleteIcon.setVisibility(View.GONE);
            } else {
                // A photo with no local path is fetched by image id and the user's tenant id, with
                // pic_off as the fallback drawable.
                if (item.getImagePath() == null) {
                    ImgPickerLoaderManager manager = new ImgPickerLoaderManager(mContext, false, R.drawable.pic_off);
                    manager.showImages(iv_img, item.getImageId(), CodeManager.userOBJ(mContext).tenant_id);
                } else {
                    // A photo with a local path goes through the picker's image loader, which
                    // needs mContext to be an Activity.
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.getImagePath(), iv_img, 0, 0);
                }
                clickPosition = position;
                if (isShowAdd) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    // A new listener is made on each bind and captures this position, so the
                    // delete request targets the row as it was bound.
                    deleteIcon.setOnClickListener(new DelImgClickListener(position));
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }

            // The title is hidden and cleared when the filtered title is empty, so a recycled
            // holder keeps no old text.
            if (ProjectUtil.Filter(item.getImgTitle()).equals("")) {
                title.setVisibility(View.GONE);
                title.setText("");
            } else {
                title.setVisibility(View.VISIBLE);
                title.setText(item.getImgTitle());
            }
        }

        @Override
        public void onClick(View v) {
            if (listener != null) listener.onItemClick(v, clickPosition);
        }
    }

    /**
     * Confirms a photo deletion and, when a network is present, sends the delete request for the
     * photo at the captured position.
     */
    private class DelImgClickListener implements View.OnClickListener {

        private int position;

        public DelImgClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            final RemindDialag dialag = new RemindDialag((Activity) mContext, R.style.loading_dialog, "提示", "是否删除这张照片", false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                    final ImageItem item = mData.get(position);
                    // The network type is compared with the string "null"; on a match, a toast
                    // asks the user to check the network and retry.
                    if (!NetworkTypeUtils.getCurrentNetType(mContext).equals("null")) {
                        // Shows a loading dialog, then passes the store id, the image id and the
                        // row position to delStore_photo together with the handler.
                        RoundProcessDialog.showLoading(mContext);
                        ManageStoreBusiness storeBusiness = new ManageStoreBusiness(mContext);
                        storeBusiness.delStore_photo(store_id, item.getImageId(), position, handler);
                    } else {
                        Toast.makeText(mContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
