/*
 * Lists report types as rows of a title with a check mark shown for items whose isFirst flag is
 * set. getView inflates a new row on each call and hands it to setContent, which looks up the two
 * views and fills them from the StatementContentObj at that position.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SelectReportTypeAdapter extends BaseAdapter {
    private Context context;

    /**
     * Elements must be StatementContentObj, since getView casts each one.
     */
    private ArrayList dataArray = new ArrayList();

    /**
     * 指定用于实例化布局 XML 文件的对象。
     */
    LayoutInflater layoutInflater;

    public SelectReportTypeAdapter(Context context, ArrayList dataArray){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataArray = dataArray;
    }
    /**
     * 设置填充适配器的数据集合。
     * @param dataArray 填充适配器的数据集合。
     */
    public void setDataArray(ArrayList dataArray) {
        this.dataArray = dataArray;
    }

    @Override
    public int getCount() {
        return dataArray.size();
    }

    @Override
    public Object getItem(int position) {
        return dataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        StatementContentObj obj = (StatementContentObj)dataArray.get(position);
        // convertView is not reused, so setContent always works on freshly inflated views.
        View convertView = layoutInflater.inflate(R.layout.select_type_layout, null);
        // 显示默认的已经选择的图示。
        setContent(convertView, obj,position);
        return convertView;
    }
    /**
     * Public, so a caller can fill any view inflated from select_type_layout.
     */
    public void setContent(View convertView, StatementContentObj obj, final int position) {
        // 主標題。
        TextView contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
        ImageView checkMark = (ImageView) convertView.findViewById(R.id.checkMark);

        contentTextView.setText(obj.title);
        // Only isFirst decides the mark; the adapter keeps no selection of its own, and INVISIBLE
        // keeps the row layout the same either way.
        if (obj.isFirst){
            checkMark.setVisibility(View.VISIBLE);
        }else {
            checkMark.setVisibility(View.INVISIBLE);
        }
    }
}
