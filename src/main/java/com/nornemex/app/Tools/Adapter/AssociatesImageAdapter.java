/*
 * Feeds a list of photo ids to image cells, sizing each cell from a given height and handing the
 * id to ImageLoader, which loads the picture into the cell. FileCache decides per photo whether
 * the high-definition copy is already cached and should be requested. The public handler puts a
 * finished bitmap into its ImageView when it gets message 10.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.FileCache;

import java.util.ArrayList;

public class AssociatesImageAdapter extends BaseAdapter {
    public ImageLoader imageLoader = null;
    private Context context = null;
    public ArrayList<String> imageList;
    private LayoutInflater layoutInflater;

    /**
     * itemHeight is in pixels and sets the height of each cell, and its width too when there is
     * more than one image.
     */
    public AssociatesImageAdapter(Context context, ArrayList<String> imageList, int itemHeight) {
        super();
        this.context = context;
        this.imageList = imageList;
        this.itemHeight = itemHeight;
        layoutInflater = LayoutInflater.from(this.context);
        this.imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int itemHeight;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.associates_up_image,
                    null);
            viewHolder.up_image = (ImageView) convertView
                    .findViewById(R.id.up_image);
            //动态设置每个item的 ImageView的宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.up_image.getLayoutParams();
            // Sizing happens only when a cell is inflated: a lone image keeps the layout's width
            // and takes only the height, while several images become itemHeight squares.
            if (getCount() == 1) {
                params.height = itemHeight;
            } else {
                params.height = itemHeight;
                params.width = itemHeight;
            }
            viewHolder.up_image.setLayoutParams(params);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String photo_id = imageList.get(position);
        // Blank ids are skipped, so a reused cell keeps whatever picture it showed before.
        if (photo_id != null && !photo_id.trim().equals("")) {
            FileCache fileCache = new FileCache(context);
            // The cache check decides whether showAssociatesImg is asked for the high-definition
            // picture.
            boolean isCompleteHd = fileCache.getHdPic(photo_id);
            imageLoader.showAssociatesImg(context, "AssociatesActivity",
                    viewHolder.up_image, photo_id, isCompleteHd);
        }

        return convertView;
    }

    class ViewHolder {
        public ImageView up_image;
    }

    /**
     * @Description 图片加载完成后显示图片的handler
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!((Activity) context).isDestroyed()) {
                switch (msg.what) {
                    case 10:
                        ImageView imageView = (ImageView) msg.obj;
                        Bitmap bitmap = msg.getData().getParcelable("bitmap");

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                        break;
                    default:
                        break;
                }
            }
        }
    };

}
