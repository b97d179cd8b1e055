/*
 * Displays check-in photos in a RecyclerView, with an optional trailing blank "add" cell and,
 * while editing, a delete icon on each photo. setImages copies the list and appends the add cell
 * only when isShowAdd is set and fewer than maxImgCount images are present; getImages returns the
 * list without it. Tapping a delete icon asks for confirmation. Confirming hands a photo without
 * an id to callBackRefresh; a photo with an id is deleted through SignInSyncBusiness for the
 * current checkinId when a network is available. Other taps reach the item listener with the bound
 * position, or -1 for the add cell.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDelAdapter extends RecyclerView.Adapter<ImagePickerDelAdapter.SelectedPicViewHolder> {

    private OnRecyclerViewItemClickListener listener;
    private List<ImageItem> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isAdded;
    private boolean isShowAdd;
    private int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;
    /**
     * Sent with each server delete. If setCheckinId has not been called, the empty default is
     * sent.
     */
    private String checkinId = "";
    private CallBackRefresh callBackRefresh;

    public ImagePickerDelAdapter(Context mContext, CallBackRefresh callBackRefresh, List<ImageItem> data, boolean isShowAdd, int maxImgCount) {
        this.mContext = mContext;
        this.callBackRefresh = callBackRefresh;
        this.maxImgCount = maxImgCount;
        this.isShowAdd = isShowAdd;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position/*每一项item的位置*/);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<ImageItem>(data);
        // getItemCount is the size of the fresh copy. With maxImgCount 5, five images get no add
        // cell, while four images get a fifth blank item.
        if (isShowAdd && getItemCount() < maxImgCount) {
            ImageItem imageItem = new ImageItem();
            mData.add(imageItem);
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public void setEdit(boolean del) {
        // Only stores the flag, since nothing is redrawn here. The add cell changes at the next
        // setImages, and delete icons change at the next bind.
        this.isShowAdd = del;
    }

    public boolean getEdit() {
        return isShowAdd;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Without a placeholder the internal list itself is returned, so edits to it change
            // the adapter's data.
            return new ArrayList<ImageItem>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are only reused for the same position.
        return position;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_del_image, parent, false);
        return new SelectedPicViewHolder(view);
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
        private ImageView deleteIcon;
        private int clickPosition;


        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon);
        }

        //可在此进行图片的处理，数据的绑定,点击事件等

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);

            // The add cell never shows a delete icon, even while editing.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.add_picture);
                clickPosition = IMAGE_ITEM_ADD;
                deleteIcon.setVisibility(View.GONE);
            } else {
                // No local path means the photo is fetched by id and tenant. A path is displayed
                // through ImagePicker's loader, which requires mContext to be an Activity.
                if (item.getImagePath() == null) {
                    new ImgPickerLoaderManager(mContext, false, R.drawable.pic_off).showImages(iv_img, item.getImageId(), CodeManager.userOBJ(mContext).tenant_id);
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.getImagePath(), iv_img, 0, 0);
                }
                clickPosition = position;
                // A new delete listener is attached on each bind and keeps this bind's position.
                // The item is only looked up when deletion is confirmed.
                if (isShowAdd) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    deleteIcon.setOnClickListener(new DelImgClickListener(position));
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {
            //因为v有回调的过程所以适合在这个地方作为item的点击事件，而上面的bind方法只是model初始化
            if (listener != null) {
                //回调传入参数,把点击的view和位置回传回去
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    /**
     * Handles a tap on one photo's delete icon, using the position captured at bind.
     */
    private class DelImgClickListener implements View.OnClickListener {
        private int position;

        public DelImgClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // A dialog titled "Prompt" asks whether to delete this photo, with Cancel and Confirm
            // buttons. Only Confirm gets a handler here.
            final RemindDialag dialag = new RemindDialag((Activity) mContext, R.style.loading_dialog, "提示", "是否删除这张照片", true, true, "取消", "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialag.Dismiss();
                    // Read at confirmation time from the adapter's current list, at the captured
                    // position.
                    ImageItem item = mData.get(position);
                    // A photo with no id goes to callBackRefresh with its position and true, and
                    // no network request is made.
                    if (ProjectUtil.Filter(item.getImageId()).equals("")) {
                        callBackRefresh.callBackRefresh(position, true);
                    } else {
                        // A network type of "null" means no connection, and a toast then asks the
                        // user to check the network and retry. Otherwise a loading dialog is shown
                        // and the delete request carries checkinId, the image id and the position.
                        if (!NetworkTypeUtils.getCurrentNetType(mContext).equals("null")) {
                            RoundProcessDialog.showLoading(mContext);
                            SignInSyncBusiness signInSyncBusiness = new SignInSyncBusiness(mContext);
                            signInSyncBusiness.deleteCheckPhoto(checkinId, item.getImageId(), position);
                        } else {
                            Toast.makeText(mContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }
    }
}
