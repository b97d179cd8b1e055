/*
 * Shows a project's photos in a RecyclerView. When editing is allowed and the list is below its
 * limit, it adds a trailing "add picture" cell. Clicks on a photo report its position to the
 * listener, while a click on the add cell reports IMAGE_ITEM_ADD. The delete icon asks for
 * confirmation, then requests deletion of that photo under setup_id and reports through the given
 * Handler; the adapter's own list is left unchanged. Remote photos load by id for the user's
 * tenant, and local ones load from their path through ImagePicker.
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
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectImagePickerDelAdapter extends RecyclerView.Adapter<ProjectImagePickerDelAdapter.SelectedPicViewHolder> {

    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;
    private List<ImageItem> mData;//图片集合
    private Context mContext;
    /**
     * True when mData ends with a placeholder ImageItem for the add cell. getImages uses it to
     * drop that last entry.
     */
    private boolean isAdded;//是否额外添加了最后一个图片
    private boolean isShowAdd;//是否显示添加按钮
    private int maxImgCount;//图片最大数量
    private String setup_id;
    private Handler handler;
    private CallBackRefresh callBackRefresh;
    /**
     * 设置添加图片item点击事件id
     */
    private int IMAGE_ITEM_ADD = -1;

    /**
     * isShowAdd and maxImgCount are assigned before setImages runs, because setImages reads both
     * to decide whether to append the add cell.
     */
    public ProjectImagePickerDelAdapter(Context mContext, CallBackRefresh callBackRefresh, String setup_id, List<ImageItem> data, boolean isShowAdd, int maxImgCount, Handler handler) {
        this.mContext = mContext;
        this.handler = handler;
        this.callBackRefresh = callBackRefresh;
        this.setup_id = setup_id;
        this.maxImgCount = maxImgCount;
        this.isShowAdd = isShowAdd;
        mInflater = LayoutInflater.from(mContext);
        setImages(data);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * getItemCount is called after the copy, so it counts only the real photos. For example, with
     * maxImgCount 9, three photos gain a placeholder and show four cells, but nine photos get no
     * add cell.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (isShowAdd && getItemCount() < maxImgCount) {
            //未达到最大数时，在最后一个位置加上添加按钮
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Only changes the flag. Rows rebind with it on the next refresh, but the add cell is added or
     * removed only by the next setImages call.
     */
    public void setEdit(boolean delete) {
        isShowAdd = delete;
    }

    /**
     * With the add cell present it returns a new list without the last entry. Otherwise it returns
     * mData itself, so changes to the result change the adapter's data.
     */
    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选图片
        return isAdded ? new ArrayList<>(mData.subList(0, mData.size() - 1)) : mData;
    }

    /**
     * Position as view type keeps each holder tied to one position.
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
     * @return SelectedPicViewHolder
     */
    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_del_image, parent, false));
    }

    /**
     * 进行绑定数据
     *
     * @param holder   SelectedPicViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    /**
     * 返回数据的个数
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private TextView title;
        private ImageView deleteIcon;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);

            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteIcon = (ImageView) itemView.findViewById(R.id.deleteIcon);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }

        /**
         * 进行绑定数据操作
         *
         * @param position int
         */
        public void bind(int position) {
            // The holder handles its own clicks and reports the clickPosition stored at the last
            // bind.
            itemView.setOnClickListener(this);

            ImageItem item = mData.get(position);
            // The add cell is the last position, but only while isAdded is true.
            if (isAdded && position == getItemCount() - 1) {
                //最后的图片
                iv_img.setImageResource(R.drawable.add_picture);
                //被添加图片，处理方式进行点击添加
                clickPosition = IMAGE_ITEM_ADD;
                //隐藏删除按钮
                deleteIcon.setVisibility(View.GONE);
            } else {
                //正常图片
                if (item.getImagePath()==null) {
                    new ImgPickerLoaderManager(mContext, false, R.drawable.pic_off).showImages(iv_img, item.getImageId(), CodeManager.userOBJ(mContext).tenant_id);
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.getImagePath(), iv_img, 0, 0);

                }
                //添加图片，处理方式进行预览
                clickPosition = position;
                if (isShowAdd) {
                    deleteIcon.setVisibility(View.VISIBLE);
                    // The listener captures the position at bind time. It stays correct only until
                    // the list changes and the rows are bound again.
                    deleteIcon.setOnClickListener(new DelImgClickListener(position));
                } else {
                    deleteIcon.setVisibility(View.GONE);
                }
            }
            // 增加标题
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
            // With no listener set, row clicks are ignored.
            if (listener != null) {
                listener.onItemClick(v, clickPosition);
            }
        }
    }

    /**
     * Confirms and then starts deletion of the photo at the captured position.
     */
    private class DelImgClickListener implements View.OnClickListener {
        private int position;

        public DelImgClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The dialog needs an Activity, so mContext must be one.
            final RemindDialag dialag = new RemindDialag((Activity) mContext, R.style.loading_dialog,
                    "提示", "是否删除这张照片", true, true,
                    "取消", "确定");

            // The request runs only when the confirm button is pressed.
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog before the request starts, whether or not the network is
                    // available.
                    dialag.Dismiss();
                    ImageItem item = mData.get(position);
                    //有网络时走删除接口，否则提示检查网络
                    if (!NetworkTypeUtils.getCurrentNetType(mContext).equals("null")) {
                        RoundProcessDialog.showLoading(mContext);
                        // Sends setup_id, the photo's id and its position, with the handler
                        // receiving the outcome. The loading dialog stays up until something else
                        // dismisses it.
                        new NewStoreBusiness(mContext).delProject_photo(setup_id, item.getImageId(), position, handler);
                    } else {
                        Toast.makeText(mContext, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }

    /**
     * 同ListView的onItemClickListener
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
