/*
 * Shows inspection templates by title and marks the one whose isSelect is true with a check mark
 * and the selected colour. The list is raw, and getView casts each element to
 * InspetionTemplateObj.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Template list of the inspection (second version); the row whose isSelect is set shows the
 * check mark in the selected colour.
 */
public class SelectInspectionTemplateSecondAdapter extends BaseAdapter {

    private Context context;
    private ArrayList array = new ArrayList();   //ArrayList<InspetionTemplateObj>
    LayoutInflater layoutInflater;

    public SelectInspectionTemplateSecondAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    /**
     * Only swaps the list; the caller calls notifyDataSetChanged for the rows to show it.
     */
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
        // A fresh row is inflated on every call and convertView is not reused, so each row's
        // colour and mark are set from scratch.
        View view = layoutInflater.inflate(R.layout.inspection_template_adapter, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        ImageView imageView = (ImageView) view.findViewById(R.id.checkMark);
        InspetionTemplateObj obj = (InspetionTemplateObj) array.get(position);
        textView.setText(obj.title);
        if (obj.isSelect) {
            textView.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.notSelectColor));
            // INVISIBLE keeps the mark's space, so titles line up whether a row is selected or
            // not.
            imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
