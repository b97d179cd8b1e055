/*
 * Feeds the image grid of one check-item row, backed either by a "top" list of sample photo ids or
 * a "down" list of photo ids in which the entry "btn" becomes an add-image button. Each cell is
 * inflated fresh, sized from the screen width and filled through ImageLoader, using the HD flag
 * that FileCache reports. Taps are sent to the hosting Context, cast to DidBtnDelegate for images
 * and to DidBtnDelegateSecond for the add button, with a code that combines position, list kind
 * and section.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegateSecond;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.FileCache;

import java.util.ArrayList;

public class InspectionItemsTopGridSecondViewAdapter extends BaseAdapter {

    /**
     * Holds the add-button image view most recently built.
     */
    public ImageView touchImageViewBtn;
    public ImageLoader imageLoader = null;
    /**
     * The add button reports taps only while this is true; image taps ignore it.
     */
    public boolean canEdit = true;
    private Context context;
    private ArrayList array;
    private LayoutInflater layoutInflater;
    private String type;
    /**
     * Index of the parent list row that owns this grid.
     */
    private int section;
    /**
     * Offset added into tap codes: 10000 for top grids and 20000 for down grids.
     */
    public int topOrDownCount = 10000;
    private int touchImageTag;

    public InspectionItemsTopGridSecondViewAdapter(Context context,ArrayList array,String type,int section) {
        this.context = context;
        this.array = array;
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
        this.section = section;
        imageLoader = new ImageLoader(context);
        if(type.equals("down")){
            topOrDownCount = 20000;
        }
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
        convertView = layoutInflater.inflate(R.layout.imageview_item_layouy, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Cell width is (W - 40)/3 and cell height is 20 less. For example, W = 1080 gives a width
        // of 346 and a height of 326.
        params.height = ((ViewBusiness.getWidth(context) - 40)/3) - 20;
        params.width = ((ViewBusiness.getWidth(context) - 40)/3);
        imageView.setLayoutParams(params);
        // Cells start unclickable, and each branch below turns clicking back on for its own cell.
        imageView.setClickable(false);
        if(type.equals("down")){
            String photo_id = (String)array.get(position);
            // In down lists, "btn" marks the add-image cell rather than a photo id.
            if(photo_id.equals("btn")){
                imageView.setClickable(true);
                imageView.setImageResource(R.drawable.add_image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap code is position + topOrDownCount + (section + 1) * 1000000; for
                        // example, position 2 in the down grid of section 0 gives 1020002. Section
                        // and position are also passed on separately.
                        if(canEdit){
                            if(context != null){
                                ((DidBtnDelegateSecond)context).didBtnActionSecond(position+topOrDownCount+(section + 1)*1000000,section,position);
                            }
                        }
                    }
                });
                touchImageViewBtn = imageView;
            }else{
                FileCache fileCache  = new FileCache(context);
                boolean isCompleteHd = fileCache.getHdPic(photo_id);
                imageLoader.showAssociatesImg(context, "InspectionItemsActivity", imageView, photo_id, isCompleteHd);
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(context != null){
                            ((DidBtnDelegate)context).didBtnAction(position+topOrDownCount+(section + 1)*1000000);
                        }
                    }
                });
            }
        }else{
            // Top lists treat every entry as a photo id, with no add-button case.
            String photo_id = (String)array.get(position);
            FileCache fileCache  = new FileCache(context);
            boolean isCompleteHd = fileCache.getHdPic(photo_id);
            imageLoader.showAssociatesImg(context, "InspectionItemsActivity", imageView, photo_id, isCompleteHd);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(context != null){
                        ((DidBtnDelegate)context).didBtnAction(position+topOrDownCount+(section + 1)*1000000);
                    }
                }
            });
        }
        return convertView;
    }

}
