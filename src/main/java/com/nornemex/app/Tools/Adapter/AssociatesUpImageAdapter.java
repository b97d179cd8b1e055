/*
 * Backs a grid of images picked for upload plus one trailing cell showing the add_image button.
 * Each image cell shows the bitmap held by the entity's soft reference. When that reference has
 * been cleared, the cell reloads the bitmap from the entity's url through ImgLoaderManager.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesImageEntity;
import com.nornemex.app.R;

import java.util.ArrayList;

/***
 * 上传图片列表适配器
 *
 */
public class AssociatesUpImageAdapter extends BaseAdapter{

	private Context context = null;
	private int itemWidth;
	private LayoutInflater layoutInflater = null;
	private ArrayList<AssociatesImageEntity> imageEntities=null;
	ImgLoaderManager loaderManager = null;
    
	public  AssociatesUpImageAdapter(Context context,ArrayList<AssociatesImageEntity> imageEntities,int itemWidth){
		this.context=context;
		this.imageEntities=imageEntities;
		this.itemWidth=itemWidth;
		layoutInflater = LayoutInflater.from(context);
		loaderManager = new ImgLoaderManager();
	}

	@Override
	public int getCount() {
		// The extra cell makes two images give 3 cells: positions 0 and 1 are images and position
		// 2 is the add button.
		return imageEntities.size()+1;
	}

	@Override
	public Object getItem(int position) {
		return imageEntities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder = null;
	        if (convertView == null) {
	            holder = new ViewHolder();
	            convertView = layoutInflater.inflate(R.layout.associates_up_image, null);
	            holder.up_image = (ImageView) convertView
	                    .findViewById(R.id.up_image);
	            LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) holder.up_image.getLayoutParams();
	            // The height is set to itemWidth only when a cell is inflated; recycled cells keep
	            // that height.
	            linearParams.height=itemWidth;
	            holder.up_image.setLayoutParams(linearParams);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        
	        // Any exception while binding is swallowed and the cell is returned as it stands.
	        try {
				// the extra last cell is the "add image" button
				if((imageEntities.size()<=position)){
					holder.up_image.setImageResource(R.drawable.add_image);		
				}else{
					AssociatesImageEntity imageEntity=imageEntities.get(position);
					if(imageEntity!=null){
						 // The garbage collector may clear a soft reference under memory pressure;
						 // the reloaded bitmap is not stored back, so each bind repeats the load
						 // while the reference stays cleared.
						 Bitmap  bitmap=imageEntity.bitmapSoftReference.get();
						  if(bitmap==null){
							int url=loaderManager.setImageCompression(imageEntity.url,100);
							 bitmap=loaderManager.getImageByUrl(url, imageEntity.url, false);
							if(bitmap!=null){
								// If the reload also yields null, the view keeps the image it
								// showed before.
								holder.up_image.setImageBitmap(bitmap);
							}
						}else holder.up_image.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {}
	        return convertView;
	}
	  class ViewHolder {
	        public ImageView up_image;
	    }
}
