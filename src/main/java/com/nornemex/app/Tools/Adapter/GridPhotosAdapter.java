/*
 * Shows a grid of photos, one cell per photo id in a string array. Each cell reuses convertView
 * when one is given and then asks a new ImgPickerLoaderManager to put the photo into the cell's
 * ImageView, passing the signed-in user's tenant id from CodeManager.userOBJ. The array is public
 * and read on every call, so it can be replaced and the grid redrawn with notifyDataSetChanged.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

/**
 * Grid of photos by their ids (a logbook entry's photos); each cell loads its photo from the
 * server through ImgPickerLoaderManager.
 */
public class GridPhotosAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public and read directly by getCount, so it must not be null; its length is the number of
     * cells.
     */
    public String[] data;
    private LayoutInflater layoutInflater;

    public GridPhotosAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int position) {
        return data[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, so its ImageView may still hold the previous photo until the
        // new load fills it.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.imageview_item_layouy, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        // A new loader is made for every cell bind.
        ImgPickerLoaderManager loadManager = new ImgPickerLoaderManager(context, false, R.drawable.pic_off);
        // The tenant id is looked up again on each bind through CodeManager.userOBJ for the
        // current context.
        loadManager.showImages(imageView, data[position], CodeManager.userOBJ(context).tenant_id);
        return convertView;
    }
}
