/*
 * Lists logbook groups as a title with an item count and places a section header above the first
 * row of each type. Type 1 is labelled "已启用" (enabled) and any other type "未启用" (not enabled).
 * Rows are reused through a Component holder kept in the view tag. A header appears only on the
 * first row of each type, so rows of one type must be adjacent to sit under a single header.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SetLogBookItemsAdapter extends BaseAdapter {


    private ArrayList<LogbookBigObj> array;
    LayoutInflater layoutInflater;


    /**
     * Only swaps the list reference. The caller must call notifyDataSetChanged to redraw.
     */
    public void setArray(ArrayList array){
        this.array=array;
    }
    public SetLogBookItemsAdapter(Context context,ArrayList array){
        this.layoutInflater=LayoutInflater.from(context);
        this.array=array;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        Component component;
        // Inflates a row and caches its two TextViews on first use. A recycled row gets them back
        // from its tag.
        if(convertView==null){

            component=new Component();
            convertView=layoutInflater.inflate(R.layout.inspection_items_adapter,null);
            component.textView=(TextView)convertView.findViewById(R.id.textView);
            component.title=(TextView)convertView.findViewById(R.id.title);
            convertView.setTag(component);
        }else {
            component=(Component)convertView.getTag();
        }

        LogbookBigObj obj = array.get(position);

        // A count of 0 shows value1 alone. For example, value1 "Daily" with a count of 4 shows
        // "Daily (4个项目)" ("4 items").
        if(obj.getCount()==0){

            component.textView.setText(obj.getValue1());
        }else {
            component.textView.setText(obj.getValue1()+" ("+String.valueOf(obj.getCount())+"个项目)");
        }

        // Section header shown only on the first item of each type group
        if(position==getFirstLetterPosition(position)){
            component.title.setText(obj.getType()==1? "已启用": "未启用");
            component.title.setVisibility(View.VISIBLE);
        }else {
            // The header is hidden explicitly because a recycled row may still show a header from
            // an earlier position.
            component.title.setVisibility(View.GONE);
        }


        return convertView;
    }

    /**
     * Linear scan for the first index with the same type. The row itself always matches, so the
     * result is at most position.
     */
    private int getFirstLetterPosition(int position) {

        int currentItem ;


        int type = array.get(position).getType();
        int size = array.size();
        for (int i = 0; i <size; i++) {
            currentItem = array.get(i).getType();
            if (type == currentItem) {
                return i;
            }
        }


        return -1;

    }


    /**
     * Per-row view cache stored as the row's tag.
     */
    class Component{
        public TextView title;
        public TextView textView;
        public ImageView to_go;
    }

}
