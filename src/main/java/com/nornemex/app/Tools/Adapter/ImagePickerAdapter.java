/*
 * Backs a grid of picked images in a RecyclerView, optionally followed by one blank "add" cell.
 * setImages copies the incoming list and appends that placeholder only while adding is enabled and
 * the list holds fewer than maxImgCount images; getImages hands the list back without it. Each
 * holder sizes its image square from spanCount when it is created. bind then loads either a remote
 * image by id or a local file by path. Clicks go to the registered listener with the bound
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

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private OnRecyclerViewItemClickListener listener;
    private List<ImageItem> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean isAdded;
    private int layout;
    private boolean isShowAdd;
    /**
     * The shorter constructor keeps this default of 4, which selects the four-column sizing.
     */
    private int spanCount = 4;
    /**
     * Position reported to the listener when the add cell is tapped.
     */
    private int IMAGE_ITEM_ADD = -1;
    private int maxImgCount;

    public ImagePickerAdapter(Context mContext, int layout, List<ImageItem> data, boolean isShowAdd, int spanCount, int maxImgCount) {
        this.mContext = mContext;
        this.layout = layout;
        this.spanCount = spanCount;
        this.maxImgCount = maxImgCount;
        this.isShowAdd = isShowAdd;
        mInflater = LayoutInflater.from(mContext);
        // isShowAdd and maxImgCount are assigned first because setImages reads them.
        setImages(data);
    }

    public ImagePickerAdapter(Context mContext, List<ImageItem> data, boolean isShowAdd, int maxImgCount) {
        this.mContext = mContext;
        // Uses the default item layout and leaves spanCount at 4.
        this.layout = R.layout.list_item_image;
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
        // getItemCount here is the size of the copy just made. With maxImgCount 9, three images
        // give four items, the fourth being the add cell. Nine images give nine items and no add
        // cell.
        if (isShowAdd && getItemCount() < maxImgCount) {
            ImageItem imageItem = new ImageItem();
            mData.add(imageItem);
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        if (isAdded) {
            // Copies everything but the trailing placeholder into a new list. Without a
            // placeholder the internal list itself is returned, so edits to it change the
            // adapter's data.
            return new ArrayList<ImageItem>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(this.layout, parent, false);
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
        private int clickPosition;


        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            // Cells are square. With a width of 1080 from ViewBusiness.getWidth and spanCount 4,
            // each side is (1080 - 19) / 4 = 265 after integer division. For spanCount 2 and 3, 32
            // and 76 are subtracted and the result is divided by three.
            if (spanCount == 2) {
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.width = (ViewBusiness.getWidth(mContext) - 32) / 3;
                layoutParams.height = (ViewBusiness.getWidth(mContext) - 32) / 3;
                iv_img.setLayoutParams(layoutParams);
            } else if (spanCount == 3) {
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.width = (ViewBusiness.getWidth(mContext) - 76) / 3;
                layoutParams.height = (ViewBusiness.getWidth(mContext) - 76) / 3;
                iv_img.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                layoutParams.width = (ViewBusiness.getWidth(mContext) - 19) / 4;
                layoutParams.height = (ViewBusiness.getWidth(mContext) - 19) / 4;
                iv_img.setLayoutParams(layoutParams);
            }
        }

        //可在此进行图片的处理，数据的绑定,点击事件等

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);

            // When isAdded is set the placeholder is always the last item, so only that position
            // draws the add icon.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.add_picture);
                clickPosition = IMAGE_ITEM_ADD;
            } else {
                // No local path means the image is fetched by id and tenant. Otherwise the path is
                // shown through ImagePicker's loader, which needs mContext to be an Activity.
                if (item.getImagePath() == null) {
                    new ImgPickerLoaderManager(mContext, false, R.drawable.pic_off).showImages(iv_img, item.getImageId(), CodeManager.userOBJ(mContext).tenant_id);
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.getImagePath(), iv_img, 0, 0);
                }

                // Saved at bind time, so onClick reports the position this holder last showed.
                clickPosition = position;
            }

        }

        /**
         * Clicks are dropped while no listener is registered.
         */
        @Override
        public void onClick(View v) {
            //因为v有回调的过程所以适合在这个地方作为item的点击事件，而上面的bind方法只是model初始化
            if (listener != null) {
                //回调传入参数,把点击的view和位置回传回去
                listener.onItemClick(v, clickPosition);
            }
        }
    }
}
