/*
 * Builds the thumbnail cells of an inspection photo grid and sends each tap to the hosting Context
 * with a numeric tag. In "down" mode the items are RmsInspectionPhoto objects: a Click-type item
 * becomes an add-image button, and any other photo loads through ImageLoader. In any other mode
 * the items are rms_inspection_sample records shown by their photo_id. Taps go to the Context cast
 * to DidBtnDelegate, or to DidBtnDelegateSecond for the add button. Every tag is built as position
 * + topOrDownCount + (section + 1) * 1000000, so the receiver can tell the section, the grid and
 * the cell apart.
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
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_sample;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.FileCache;

import java.util.ArrayList;

public class InspectionItemsTopGridViewAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList array;
    private String type;
    private int section;
    private int touchImageTag;
    public ImageView touchImageViewBtn;

    /**
     * Created once in the constructor and shared by every cell, so all thumbnails load through one
     * loader.
     */
    public ImageLoader imageLoader = null;
    /**
     * Set from outside; when false, the add button ignores taps while photo cells still respond.
     */
    public boolean canEdit = true;
    public rms_inspection inspectionObj;

    public InspectionItemsTopGridViewAdapter(Context context_, ArrayList array_,String type_,int section_,rms_inspection inspectionObj_) {
        super();
        this.context = context_;
        array = array_;
        type = type_;
        layoutInflater = LayoutInflater.from(context);
        section = section_;
        imageLoader = new ImageLoader(context);
        inspectionObj = inspectionObj_;
        // Field initializers run before the constructor body, so this 20000 replaces the 10000
        // declared on topOrDownCount and keeps "down" tags apart from the other grid's tags.
        if (type.equals("down")) {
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
    /**
     * Offset added to every click tag: 10000 by default, 20000 in "down" mode.
     */
    public int topOrDownCount = 10000;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new cell is inflated on every call and convertView is not reused, so listeners and
        // image state never carry over from another position.
        convertView = layoutInflater.inflate(R.layout.imageview_item_layouy, null);
        ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
        ViewGroup.LayoutParams imageParms = imageView.getLayoutParams();
        // Fits three cells across the screen width less 40 px, with each cell 20 px shorter than
        // it is wide; for a 1080 px width that is (1080 - 40) / 3 = 346 wide and 326 high.
        imageParms.height = (ViewBusiness.getWidth(context) - 40) / 3 - 20;
        imageParms.width = (ViewBusiness.getWidth(context) - 40)/3  ;
        imageView.setLayoutParams(imageParms);
        imageView.setClickable(false);
        if (type.equals("down")) {
            final RmsInspectionPhoto photoObj = (RmsInspectionPhoto)array.get(position);
            if (photoObj.type == RmsInspectionPhoto.PhotoType.Click) {
                imageView.setClickable(true);
                imageView.setImageResource(R.drawable.add_image);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An inspection marked completed ("T") or a cleared canEdit flag stops the
                        // add button from reaching the delegate.
                        if (inspectionObj.completed.equals("T")) {
                            return;
                        }
                        if (!canEdit) {
                            return;
                        }
                        // Example: section 0, position 2 in "down" mode gives 2 + 20000 + 1000000
                        // = 1020002, passed together with the raw section and position.
                        if (context != null) {
                            ((DidBtnDelegateSecond) context).didBtnActionSecond(position + topOrDownCount + (section + 1) * 1000000, section, position);
                        }
                    }
                });
                // Keeps the most recently rendered add button so outside code can reach it.
                touchImageViewBtn = imageView;
            }else {
                FileCache fileCache = new FileCache(context);
                // Asks FileCache whether a high-definition copy of this file_id is available, and
                // passes the answer to the loader to choose the image shown.
                boolean isCompleteHd = fileCache.getHdPic(photoObj.file_id);
                imageLoader.showAssociatesImg(context, "InspectionItemsActivity",imageView, photoObj.file_id,isCompleteHd);

                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (context != null) {
                            DidBtnDelegate did = (DidBtnDelegate) context;
                            did.didBtnAction(position + topOrDownCount + (section + 1) * 1000000);
                        }
                    }
                });
            }
        }else {
            // Non-"down" grids hold samples, and their tag uses the 10000 offset, e.g. section 1,
            // position 0 gives 0 + 10000 + 2000000 = 2010000.
            rms_inspection_sample sample = (rms_inspection_sample)array.get(position);
            FileCache fileCache = new FileCache(context);
            boolean isCompleteHd = fileCache.getHdPic(sample.photo_id);
            imageLoader.showAssociatesImg(context, "InspectionItemsActivity",imageView, sample.photo_id,isCompleteHd);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        ((DidBtnDelegate) context).didBtnAction(position + topOrDownCount + (section + 1) * 1000000);
                    }
                }
            });

        }


        return convertView;
    }

}
