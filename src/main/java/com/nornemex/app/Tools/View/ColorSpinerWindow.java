/*
 * Shows a list of color-and-label entries in a popup with a checkbox per row, checking each row
 * whose label equals a given id. The constructor stores the list and a new selection map in static
 * fields, fills the map through initData, and then inflates the layout and attaches MyAdapter,
 * which reads both static fields whenever it binds a row. Because list, mAdapter and isSelected
 * are static, building another window replaces the state that every instance and the static
 * helpers see. To move the check marks, callers re-run initData and then call notifyChanged. Item
 * clicks go straight to the listener passed in.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CategoryColorTextObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

public class ColorSpinerWindow extends PopupWindow {
	private View view;
	private ListView mListView;
	/**
	 * Static, so initData, getIsSelected and the adapter all share it; each new window replaces
	 * it.
	 */
	private static List<CategoryColorTextObj> list;
	private static MyAdapter mAdapter;
	/**
	 * Maps row position to checked flag. getView unboxes the entry for its position, so every
	 * position from 0 to list.size()-1 needs an entry, which initData provides.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	private LayoutInflater inflater;
	public View getView() {
		return view;
	}
	public ColorSpinerWindow(Context context, String id, List<CategoryColorTextObj> list_c, AdapterView.OnItemClickListener click) {
		super(context);
		this.inflater    	= LayoutInflater.from(context);
		// Must be set before initData, because initData walks this list.
		list			= list_c;
		// A fresh map per window, so flags from an earlier window are dropped.
		isSelected = new HashMap<Integer,Boolean>();
		initData(id);
		// init comes after initData so the adapter's first bind already finds a flag for every
		// position.
		init(click);
	}

	/**
	 * Rebuilds the flag for every position: true where the entry's icon text equals id, false
	 * otherwise, and all false when id is null. Duplicate texts are all checked; for example,
	 * texts [A, B, A] with id A give {0:true, 1:false, 2:true}.
	 */
	public static void initData(String id){
		for (int i = 0; i < list.size(); i++) {

			if (id!=null&&list.get(i).getIcon_text().equals(id)) {
				getIsSelected().put(i, true);
			}else {
				getIsSelected().put(i, false);
			}
		}

	}

	/**
	 * Rebinds the rows with the current flags. It needs mAdapter, which is assigned only in init.
	 */
	public static void notifyChanged(){
		mAdapter.notifyDataSetChanged();
	}

	private void init(AdapterView.OnItemClickListener click) {


		view = inflater.inflate(R.layout.spiner_window_layout, null);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Transparent background, so only the inflated layout shows.
		ColorDrawable dw = new ColorDrawable(0x00);
		this.setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(R.id.listview);
		// Also assigns the static mAdapter that notifyChanged uses.
		mListView.setAdapter(mAdapter=new MyAdapter());
		// The listener receives the ListView position. This window never changes isSelected on a
		// click, so the listener must do that itself.
		mListView.setOnItemClickListener(click);
	}
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public CategoryColorTextObj getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its ViewHolder as a tag, so findViewById runs only
            // when a row is first inflated.
            ViewHolder viewHolder=null;
            if(convertView==null){
                //获得ViewHolder对象
                viewHolder=new ViewHolder();
                //导入布局并赋值给convertview
                convertView=inflater.inflate(R.layout.item_color_text, null);
                viewHolder.tv_color=(TextView) convertView.findViewById(R.id.tv_color);
                viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.check=(CheckBox) convertView.findViewById(R.id.check);
                //为view设置标签
                convertView.setTag(viewHolder);
            }else{
                //取出holder
                viewHolder=(ViewHolder) convertView.getTag();
            }
            CategoryColorTextObj colorObj = list.get(position);
            // mutate() gives this row's drawable its own state, so setting the color does not
            // change other rows that share the same background.
            GradientDrawable myGrad = (GradientDrawable)viewHolder.tv_color .getBackground().mutate();
            // Each of the first three icon_color elements is turned into text and parsed as an int
            // for red, green and blue; for example, 255, 0, 0 gives Color.rgb(255, 0, 0). Text
            // that is not a number throws NumberFormatException.
            myGrad.setColor(Color.rgb(Integer.parseInt(String.valueOf(colorObj.getIcon_color()[0])), Integer.parseInt(String.valueOf(colorObj.getIcon_color()[1])),Integer.parseInt(String.valueOf(colorObj.getIcon_color()[2]))));//设置颜色
			viewHolder.tv_title.setText(colorObj.getIcon_text());
            viewHolder.check.setChecked(getIsSelected().get(position));
			return convertView;
		}
	}
	/**
	 * Holds the child views of one row. tv_color's background must be a GradientDrawable for the
	 * cast in getView to work.
	 */
	public class ViewHolder{
        public TextView tv_color;
        public TextView tv_title;
        public CheckBox check;
    }


    /**
     * Returns the live map, not a copy, so callers can change flags here and then call
     * notifyChanged.
     */
    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

}
