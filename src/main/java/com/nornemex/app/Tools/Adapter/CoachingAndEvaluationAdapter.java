/*
 * Turns a list of coaching and evaluation settings into rows, one per item, each showing the item
 * title and a line that combines a scoring-type label with the pass score. The list is held by
 * reference; setArray swaps it, and a caller then calls notifyDataSetChanged for the change to be
 * drawn. Each row is inflated fresh, and every element must be a CoachingAndEcaluationSettiingObj.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Coaching and evaluation items of the tenant: name, scoring type and pass score.
 */
public class CoachingAndEvaluationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array = new ArrayList();   //ArrayList<CoachingAndEcaluationSettiingObj>
    LayoutInflater layoutInflater;

    public CoachingAndEvaluationAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    /**
     * Only replaces the reference; the list is not redrawn until notifyDataSetChanged is called.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, so nothing asks for its items; getItem and getView
        // still assume a non-null list.
        return array == null ? 0 : array.size();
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
        CoachingAndEcaluationSettiingObj obj = (CoachingAndEcaluationSettiingObj) array.get(position);
        // Inflated fresh on every call; convertView is ignored, so rows are never recycled.
        View view = layoutInflater.inflate(R.layout.coaching_and_evaluation_item_layout, null);
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        titleTextView.setText(obj.title);
        // Same labels as the type list of the edit screen.
        String typeStr = "合格／不合格";
        // type must not be null, since equals is called on it; any value other than STAR, SCORE or
        // OPTION keeps the pass/fail label.
        if (obj.type.equals("STAR")) {
            typeStr = "星级";
        } else if (obj.type.equals("SCORE")) {
            typeStr = "评分";
        } else if (obj.type.equals("OPTION")) {
            typeStr = "选项";
        }
        // For example, type SCORE with value4 "80" shows "评分  合格分数：80"; value4 is printed exactly
        // as stored.
        contentTextView.setText(typeStr + "  合格分数：" + obj.value4);
        return view;
    }
}
