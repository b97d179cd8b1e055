/*
 * Grid of image cells for one InspectionItemSmollObj. Existing images from imageArray come first,
 * then newly added images from addImageArray, then one trailing add-button cell. Each cell is an
 * ImageView sized to a quarter of the screen width. Tapping a cell passes its position to the host
 * context, which is cast to DidBtnDelegate. Images are drawn through ImageLoader, with an HD flag
 * read from FileCache.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.FileCache;

/**
 * 添加检查内容Adapter
 */
public class AddInspectionItemsGridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Replaced by the constructor argument; setObj swaps it without refreshing the grid.
	 */
	private InspectionItemSmollObj obj = new InspectionItemSmollObj();

	public ImageLoader imageLoader = null;
	public boolean isManager = false;

	public AddInspectionItemsGridViewAdapter(Context context,InspectionItemSmollObj obj,boolean isManager) {
		super();
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.obj = obj;
		imageLoader = new ImageLoader(context);
		this.isManager = isManager; 
	}

	public void setObj(InspectionItemSmollObj obj) {
		this.obj = obj;
	}

	@Override
	public int getCount() {
		// One extra cell for the add button. For example, 2 existing and 1 added image give 4
		// cells, and position 3 is the button.
		return obj.imageArray.size()+obj.addImageArray.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Cells carry no item object, so callers must work from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new cell is inflated on every call, and the inner ImageView rather than the inflated
		// root is returned as the cell.
		convertView = layoutInflater.inflate(R.layout.imageview_item_layouy,null);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);

		LayoutParams lp1 = imageView.getLayoutParams();
		// Cells are a quarter of the screen wide and 20 px shorter. For example, a width of 1080
		// gives a 270 by 250 cell.
		lp1.height = ViewBusiness.getWidth(context)/4 -20;
		lp1.width = ViewBusiness.getWidth(context)/4;
		imageView.setLayoutParams(lp1);

		imageView.setPadding(10, 10, 10, 10);
		imageView.setClickable(false);
        imageView.setScaleType(ScaleType.FIT_XY);
        
		imageView.setClickable(true);
		// Every cell, image or button, forwards taps to the host. The context must implement
		// DidBtnDelegate or the cast fails on tap.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(AddInspectionItemsGridViewAdapter.this.context != null){
					((DidBtnDelegate) AddInspectionItemsGridViewAdapter.this.context)
							.didBtnAction(position);
				}
			}
		});
		String type = "";
		// The cell whose position equals the image total is the last one, which is the add button.
		if((obj.imageArray.size()+obj.addImageArray.size())==position){
	        type = "Btn";
		}else{
	        type = "image";
		}
		if (type.equals("image")) {
			String id = "";
			// Positions below imageArray.size index imageArray, and later ones index addImageArray
			// offset by that size. For example, with 2 existing images, position 2 reads
			// addImageArray.get(0).
			if(position<obj.imageArray.size()){
				id = (String) obj.imageArray.get(position);
			}else if(position<(obj.imageArray.size()+obj.addImageArray.size())){
				id = (String) obj.addImageArray.get(position-obj.imageArray.size());
			}
			
			FileCache fileCache = new FileCache(context);
			// getHdPic's answer is passed on to showAssociatesImg as the flag for this id.
			boolean isCompleteHd = fileCache.getHdPic(id);

			imageLoader.showAssociatesImg(context,
					"AddInspectionItemSmollActivity", imageView, id,isCompleteHd);

		} else {
			imageView.setClickable(true);
			imageView.setImageResource(R.drawable.add_image);
			// For managers the forwarding listener is set again. For others the listener set above
			// stays, so a tap on the add cell reaches the delegate either way.
			if(isManager){
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(AddInspectionItemsGridViewAdapter.this.context != null){
							((DidBtnDelegate) AddInspectionItemsGridViewAdapter.this.context)
									.didBtnAction(position);
						}
					}
				});
			}
		}
		return imageView;
	}
}
