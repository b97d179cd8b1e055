/*
 * Lists the inspection templates by title, one row per RmsInspectionTemplate. A row is drawn as
 * selected, in the highlight colour with the check mark visible, only when that template's
 * selectBool is true. So choosing a template means setting selectBool on the items and calling
 * notifyDataSetChanged; the adapter itself keeps no selection. Rows are inflated fresh on each
 * call.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionTemplate;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Template list of the first-version inspection; rows marked selectBool (the preselected
 * template_id or the tapped row) show the check mark.
 */
public class InspectionTemplateAdapter extends BaseAdapter {

    private Context context;
    private String template_id = "";
    /**
     * Held by reference, and there is no setter for it, so a caller changes this same list and
     * then calls notifyDataSetChanged.
     */
    private ArrayList array = new ArrayList();   //ArrayList<RmsInspectionTemplate>
    LayoutInflater layoutInflater;

    public InspectionTemplateAdapter(Context context, String template_id, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.template_id = template_id;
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
        // A fresh row is inflated on every call, so there is no recycled colour or visibility to
        // reset.
        View view = layoutInflater.inflate(R.layout.inspection_template_adapter, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        ImageView imageView = (ImageView) view.findViewById(R.id.checkMark);
        RmsInspectionTemplate obj = (RmsInspectionTemplate) array.get(position);
        textView.setText(obj.title);
        // The selected look comes from the item's own selectBool flag, not from the position of
        // the row.
        if (obj.selectBool) {
            textView.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.gray));
            // INVISIBLE rather than GONE keeps the check mark's space, so the titles line up the
            // same in selected and unselected rows.
            imageView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
