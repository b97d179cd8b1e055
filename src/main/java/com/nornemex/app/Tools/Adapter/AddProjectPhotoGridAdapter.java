/*
 * Backs a photo grid for a store project. Each ImageItem in the shared list becomes a cell with a
 * thumbnail, a title and a delete icon. In edit mode one extra "add" cell follows the photos.
 * getView picks an image source for each item: the image loader for uploaded photos that have an
 * id, or a resized local file otherwise. Tapping a delete icon opens a confirmation dialog and,
 * when a network is present, asks NewStoreBusiness to delete the photo on the server, passing
 * along the caller's Handler; the adapter's list is not edited here. setEdit, update and loading
 * only redraw the current list.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.FileCache;

import java.util.ArrayList;

public class AddProjectPhotoGridAdapter extends BaseAdapter {

    /**
     * Kept only for callers. It starts at -1, meaning nothing is chosen, and getView never reads
     * it.
     */
    private int selectedPosition = -1;
    private Context context;
    /**
     * This is the same list object the caller passed in, so the caller's changes to it show after
     * the next notifyDataSetChanged.
     */
    private ArrayList<ImageItem> data;
    private LayoutInflater inflater;
    /**
     * Edit mode decides both whether the add cell exists and whether delete icons are visible.
     */
    private boolean isEdit;
    private String store_id;
    private Handler handler;
    public ImageLoader imageLoader;
    /**
     * Stored and returned through isShape and setShape; nothing else in this adapter reads it.
     */
    private boolean shape;

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public AddProjectPhotoGridAdapter(Context context, ArrayList<ImageItem> imgUploadedArray, String store_id, boolean isEdit, Handler handler) {
        this.context = context;
        this.store_id = store_id;
        this.isEdit = isEdit;
        this.handler = handler;
        this.data = imgUploadedArray;
        imageLoader=new ImageLoader(context);
        inflater = LayoutInflater.from(context);
    }

    public void update() {
        loading();
    }

    /**
     * Redraws right away because the flag changes getCount and the icon state of every visible
     * cell.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /**
     * Edit mode adds one cell after the photos. For example, 3 photos give 3 cells normally and 4
     * in edit mode, where the fourth cell is at position 3.
     */
    public int getCount() {
        int count = 0;
            if (isEdit) {
                count = data.size() + 1;
            } else {
                count = data.size();
            }
        return count;
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled cells reuse the views looked up once and stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_store_drawings, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_deleteIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Position data.size() exists only in edit mode, where it is the trailing add cell; its
        // title and delete icon are hidden.
        if (position == data.size() && isEdit==true) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.add_picture));
            holder.title.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            // The placeholder is set first, so a recycled cell starts from it rather than from the
            // previous item's bitmap.
            holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.pic_off));
            // Uploaded items with a non-empty imageId load through the image loader, which
            // FileCache tells whether the HD version for that id is complete. All other items
            // decode their local path.
            if (data.get(position).isUpload()&&!data.get(position).imageId.equals("")) {
                FileCache fileCache=new FileCache(context);
                boolean isCompleteHd=fileCache.getHdPic(data.get(position).imageId);
                imageLoader.showAssociatesImg(context,"PhotoPaperFragment", holder.image, data.get(position).imageId,isCompleteHd);
            } else {
                holder.image.setImageBitmap(ImgLoaderManager.revitionImageSize(data.get(position).getImagePath()));
            }
            holder.title.setVisibility(View.VISIBLE);
            if (isEdit) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.GONE);
            }
            holder.title.setText(data.get(position).getImgTitle());
        }
        // A new listener is bound on every call because recycled views change position. It is also
        // bound on the add cell, whose icon is hidden.
        holder.deleteIcon.setOnClickListener(new deleteListener(position));

        return convertView;
    }

    public void loading() {
        notifyDataSetChanged();
    }

    private class deleteListener implements View.OnClickListener {
        private int position;

        public deleteListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The context must be an Activity for this cast. The dialog asks the user to confirm
            // deleting the photo.
            final RemindDialag dialag = new RemindDialag((Activity) context, R.style.loading_dialog, "提示", "是否删除这张照片", false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                    // NetworkTypeUtils reports no connection as the string "null", and in that
                    // case only a retry toast is shown.
                    if (!NetworkTypeUtils.getCurrentNetType(context).equals("null")) {
                        RoundProcessDialog.showLoading(context);
                        // The loading dialog is not dismissed anywhere in this adapter. The store
                        // id, image id, position and handler go with the deletion request.
                        new NewStoreBusiness(context).delProject_photo(store_id, data.get(position).getImageId(), position, handler);
                    } else {
                        Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public class ViewHolder {
        public ImageView image;
        public TextView title;
        public ImageView deleteIcon;
    }
}
