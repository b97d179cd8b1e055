package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.FileCache;

import java.util.ArrayList;

/**
 * Photo grid of a coaching item: one cell per file id, and the "BTN" entry the screen appends for
 * managers is the add-image tile.
 */
public class AddCEGridAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array = new ArrayList();   //file ids, "BTN" for the add tile
    LayoutInflater layoutInflater;
    public ImageLoader imageLoader = null;

    public AddCEGridAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
        imageLoader = new ImageLoader(context);
    }

    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.imageview_item_layouy, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        // Cells match the grid height the screen sets: a quarter of the width per row.
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Example: a screen 1080 px wide gives cells 270 wide and 250 high, each with 10 px
        // padding on every side.
        lp.height = ViewBusiness.getWidth(context) / 4 - 20;
        lp.width = ViewBusiness.getWidth(context) / 4;
        imageView.setLayoutParams(lp);
        imageView.setPadding(10, 10, 10, 10);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Every entry must be a String; anything else in the list throws ClassCastException here.
        String id = (String) array.get(position);
        // The literal "BTN" marks the add tile, so a file id equal to it would show the add image
        // too.
        if (id.equals("BTN")) {
            imageView.setImageResource(R.drawable.add_image);
        } else {
            // The file cache is asked afresh on each bind; its answer goes to the loader as
            // isCompleteHd.
            boolean isCompleteHd = new FileCache(context).getHdPic(id);
            imageLoader.showAssociatesImg(context, "AddCoachingAndEcaluationItemActivity", imageView, id, isCompleteHd);
        }
        return view;
    }
}
