/*
 * Shows options as rows with a title, a score in "分" and a check mark on the one row whose
 * position equals selectCount. The caller gives the option list, the maximum option score and the
 * selected position; setSelectCount and setArray replace the list and the position later, and the
 * next getView reflects them.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SelectOptionItemAdapter  extends BaseAdapter{

    private Context context;
    /**
     * Must hold OptionObj items, since getView casts each element.
     */
    private ArrayList arrayList;
    /**
     * Only compared with zero: while it is 0, every row shows "0 分".
     */
    private double maxOptionScore = 0;
    //选择状态
    private int selectCount = 0;

    /**
     * 指定用于实例化布局 XML 文件的对象。
     */
    private LayoutInflater layoutInflater;

    /**
     * m is the maximum option score. A selectCount of 0 marks the first row.
     */
    public SelectOptionItemAdapter(Context context, ArrayList arrayList,double m, int selectCount){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.maxOptionScore = m;
        this.selectCount = selectCount;
    }

    /**
     * 设置选择事件
     * @param selectCount
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setArray(ArrayList array) {
        this.arrayList = array;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }
    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        Component component;
        if (view == null) {
            component = new Component();
            view = layoutInflater.inflate(R.layout.select_option_items_adapter, null);
            component.titleTextView = (TextView) view.findViewById(R.id.titleTextView);
            component.scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
            component.checkmark = (ImageView) view.findViewById(R.id.checkmark);
            view.setTag(component);
        } else {
            component = (Component) view.getTag();
        }

        OptionObj obj = (OptionObj)arrayList.get(position);

        component.titleTextView.setText(obj.title);
        // Example: with maxOptionScore 10 and a score of 5 the row shows "5 分"; with
        // maxOptionScore 0 or a score of 0 it shows "0 分", whatever else the option holds.
        if (maxOptionScore != 0 && Double.valueOf(obj.score) != 0){
            component.scoreTextView.setText(obj.score+" 分");
        }else {
            component.scoreTextView.setText("0 分");
        }
        // The mark is set in both branches, so a recycled row loses a mark left from an earlier
        // position; a selectCount of -1, or one beyond the list, marks no row.
        if(selectCount == position){
            component.checkmark.setVisibility(View.VISIBLE);
        } else {
            component. checkmark .setVisibility(View.INVISIBLE);
        }
        return view;
    }

    // 内部类中间变量。
    public class Component {
        private TextView titleTextView;
        private TextView scoreTextView;
        private ImageView checkmark;
    }
}
