/*
 * Feeds a list of inspection templates grouped by their group value. Each row shows the template
 * title, then one line per item in obj.array (with its count when positive), then one line per
 * string in obj.array2 in a second colour, and finally a thin divider. A row shows a section
 * header only when it is the first position in data with its group, so headers line up with runs
 * only when entries of the same group are adjacent. Rows are recycled through a Component holder
 * kept in the view tag, and getView rebuilds the dynamic lines on every bind.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.util.ArrayList;

public class InspetionTemplateSettingAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater layoutInflater;
    /**
     * Elements are read as InspetionTemplateObj, so the raw list handed to the constructor or
     * setArray must hold only that type or getView throws ClassCastException.
     */
    private ArrayList<InspetionTemplateObj> data;

    /**
     * Swaps only the list reference; the caller has to call notifyDataSetChanged before the list
     * redraws with it.
     */
    public void setArray(ArrayList array) {
        this.data = array;
    }

    public InspetionTemplateSettingAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.data = array;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component;
        if (convertView == null) {
            component = new Component();
            convertView = layoutInflater.inflate(R.layout.inspection_template_adapter_layout,null);


            component.layout = (LinearLayout) convertView.findViewById(R.id.linearLayout);

            component.textView = (TextView) convertView.findViewById(R.id.textView);
            component.title = (TextView) convertView.findViewById(R.id.title);


            // Keeping the holder on the view lets a recycled convertView skip the findViewById
            // lookups.
            convertView.setTag(component);
        }else {
            component = (Component) convertView.getTag();
        }



        InspetionTemplateObj obj = data.get(position);


        // A recycled row still carries the lines added for the template it showed before, so they
        // are cleared before this template's lines are added.
        component.layout.removeAllViews();


        // Example: groups [1,1,0,0] give headers at positions 0 and 2 only; group 1 selects the
        // first label and any other group value selects the second.
        if (position == getFirstLetterPosition(position)) {
            component.title.setText((obj.group == 1) ? "启用" : "未启用");
            component.title.setVisibility(View.VISIBLE);
        } else {
            component.title.setVisibility(View.GONE);
        }


        component.textView.setText(obj.title);
        component.textView.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));







        // Entries are cast to InspectionItemObj; a count of zero or less drops the bracketed item
        // count and keeps just the title.
        for (int i = 0 ; i < obj.array.size(); i++) {
            InspectionItemObj sObj = (InspectionItemObj) obj.array.get(i);


            String str = "－"+sObj.title;


            if (sObj.count>0){
                str = str +"（"+String.valueOf(sObj.count)+"个项目）";
            }
            component.layout.addView(createView(str,context.getResources().getColor(R.color.color_font_t)));
        }


        // Entries of array2 are cast to String and shown in the blue colour, after all items from
        // array.
        for (int i = 0 ; i < obj.array2.size(); i++) {
            String s = (String) obj.array2.get(i);

            String str = "－"+s;
            component.layout.addView(createView(str,context.getResources().getColor(R.color.inspectionBlue)));
        }


        // The divider is added last: full width, 1dp high, with a 5dp top margin, both converted
        // to pixels by ViewBusiness.dip2px.
        View v = new View(context);
        v.setBackgroundColor(context.getResources().getColor(R.color.inspectionLineColor));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(context,1));
        lp.setMargins(0, ViewBusiness.dip2px(context,5),0,0);
        component.layout.addView(v,lp);









        return convertView;
    }




    /**
     * Wraps one single-line TextView in a full-width horizontal LinearLayout; the padding values
     * (30 left, 10 top and bottom) are raw pixels, not dp.
     */
    private View createView(String title, int color) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(lp);
        view.setOrientation(LinearLayout.HORIZONTAL);


        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(context);
        tv.setTextColor(color);
        tv.setPadding(30, 10, 0, 10);
        tv.setMaxLines(1);
        tv.setLayoutParams(vlp);
        tv.setText(title);
        view.addView(tv);

        return view;
    }


    /**
     * Builds a full-width bar 1px high with a 30px top margin, filled with the line colour.
     */
    private View createLine() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        LinearLayout view = new LinearLayout(context);
        lp.topMargin = 30;
        view.setLayoutParams(lp);
        view.setOrientation(LinearLayout.HORIZONTAL);

        view.setBackgroundColor(context.getResources().getColor(R.color.line));

        return view;
    }




    /**
     * Scans from index 0 for the first entry whose group equals the group at position; position
     * itself matches, so for a valid position the result is always between 0 and position and -1
     * is not reached.
     */
    private int getFirstLetterPosition(int position) {
        int type = data.get(position).group;
        int count = data.size();
        for (int i = 0; i < count; i++) {
            if (type == data.get(i).group) { // 该分组的第一个位置
                return i;
            }
        }
        return -1;
    }


    /**
     * View holder for one row; the fields are set once when the row is inflated.
     */
    public class Component {
        private LinearLayout layout;
        private TextView textView;
        private TextView title;
    }
}
