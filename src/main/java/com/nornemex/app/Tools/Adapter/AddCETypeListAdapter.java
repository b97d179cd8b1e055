/*
 * Offers four fixed answer types as rows: TRUE-FALSE, STAR, SCORE and OPTION. Each row shows an
 * icon, a Chinese label and a tick. The tick is filled only for the row whose key equals the
 * current type. setType changes which key counts as selected.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 检查项类型列表Adapter
 */
public class AddCETypeListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private ArrayList array = new ArrayList();
	
	/**
	 * Holds the key of the selected row, compared with equals against each row key in getView.
	 */
	private String type = "";
	public ImageLoader imageLoader = null;

	public AddCETypeListAdapter(Context context,String type) {
		super();
		this.context = context;
		this.type = type;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        
        // The loop adds keys in index order, so position 0 is TRUE-FALSE, 1 is STAR, 2 is SCORE
        // and 3 is OPTION.
        array = new ArrayList();
        for(int i=0;i<4;i++){
        	if(i==0){
        		array.add("TRUE-FALSE");
        	}else if(i==1){
        		array.add("STAR");
        	}else if(i==2){
        		array.add("SCORE");
        	}else if(i==3){
        		array.add("OPTION");
        	}
        }
	}

	/**
	 * Does not notify the list, so the caller must call notifyDataSetChanged for the tick to move.
	 */
	public void setType(String type) {
		this.type = type;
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = layoutInflater.inflate(R.layout.inspection_type_item_layout, null);
		ImageView imageView = (ImageView)convertView.findViewById(
				R.id.imageView);
		ImageView selectImageView = (ImageView)convertView.findViewById(
				R.id.selectImageView);
		TextView titleTextView=(TextView)convertView.findViewById(R.id.titleTextView);
		
		// For example, with type "STAR", row 1 gets gou_true and rows 0, 2 and 3 get
		// orange_sincere_tick_off.
		String id = (String)array.get(position);
		if(id.equals(type)){
			selectImageView.setImageResource(R.drawable.gou_true);
		}else{
	    	selectImageView.setImageResource(R.drawable.orange_sincere_tick_off);
		}
    	
		// Picks the icon and label by key. Each of the four built-in keys matches one branch.
		if(id.equals("TRUE-FALSE")){
            imageView.setImageResource(R.drawable.ture_false);
            titleTextView.setText("合格／不合格");
            
        }else if(id.equals("STAR")){
        	imageView.setImageResource(R.drawable.star_set);
        	// The label tells the user that each star is worth 2 points, so a STAR answer maps
        	// onto the same 10-point range as SCORE.
        	titleTextView.setText("星级（每颗星2分）");
        	
        }else if(id.equals("SCORE")){
        	imageView.setImageResource(R.drawable.score_set);
        	titleTextView.setText("评分（1到10分）");
        	
        }else if(id.equals("OPTION")){
        	imageView.setImageResource(R.drawable.option_set);
        	titleTextView.setText("选项（自定义）");
        }
		
        return convertView;
	}
}
