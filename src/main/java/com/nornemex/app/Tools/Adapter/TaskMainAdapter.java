/*
 * Shows a list of LogBookObj entries, one task_item row each, with the entry's date, creator, a
 * coloured icon badge and one text line per custom field. getView reuses or inflates the row,
 * clears the field container and hands the row's views to getDataList, which fills them.
 * getDataList turns LIST fields into readable text through getListData, which looks up each
 * pipe-separated key with dictionaryManager, and it builds each field line with addView. The
 * badge's colour and text come from the entry's dictionary object.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityManager.dictionaryManager;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;

public class TaskMainAdapter extends BaseAdapter {
    private ArrayList<LogBookObj> data;
    private Context context;

    /**
     * 任务数据适配器
     *
     * @param context
     * @param data
     */
    public TaskMainAdapter(Context context, ArrayList<LogBookObj> data) {

        this.context = context;
        this.data = data;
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
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ViewHolder holder;
        // The row layout is inflated only for a fresh view; a recycled view brings its ViewHolder
        // in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.task_item, null);
            holder.tv_bg = (TextView) convertView.findViewById(R.id.tv_bg);
            holder.red_icon = (ImageView) convertView.findViewById(R.id.red_round_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.ll_date = (LinearLayout) convertView.findViewById(R.id.ll_date);
            holder.type = (TextView) convertView.findViewById(R.id.type);
            holder.type_content = (TextView) convertView.findViewById(R.id.type_content);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.createPeople = (TextView) convertView.findViewById(R.id.tv_createPeople);
            holder.category = (LinearLayout) convertView.findViewById(R.id.category);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogBookObj obj = data.get(position);
        // A recycled row still holds the field lines of the entry it showed before; without
        // clearing them, lines from several entries would pile up in one row.
        holder.category.removeAllViews();

        getDataList(obj, holder.date, holder.createPeople, holder.name, holder.category, holder.tv_bg);

        return convertView;
    }

    class ViewHolder {
        public TextView type, name, date, type_content, createPeople, tv_bg;
        public LinearLayout category, ll_dataReported, ll_date;
        public ImageView red_icon;
    }

    /**
     * Any exception thrown while filling is caught and printed. The steps after the failing one
     * are skipped, so those views keep what the recycled view showed before.
     */
    private void getDataList(LogBookObj obj, TextView date, TextView createPeople, TextView name, LinearLayout category, TextView tv_bg) {
        try {
            date.setText(obj.getDateStr());
            createPeople.setText("创建人:" + obj.getCreatePeople());

            ArrayList<CustomFieldsObj> fieldArry = obj.getFieldArray();

            for (int i = 0; i < fieldArry.size(); i++) {
                CustomFieldsObj customFieldsObj = fieldArry.get(i);
                // The container is made visible only when at least one field exists; for an entry
                // with no fields its visibility is left as it was.
                category.setVisibility(View.VISIBLE);
                // Fields whose category summary flag is "F" get no line.
                if (!customFieldsObj.getLogbookCategory().summary.equals("F")) {

                    // LIST fields hold dictionary keys, so their text is replaced by the looked-up
                    // values before display.
                    if (customFieldsObj.getLogbookCategory().input_type.equals("LIST")) {
                        String listStr = getListData(String.valueOf(customFieldsObj.getDetailStr()));
                        category.addView(addView(customFieldsObj.getLogbookCategory().label, listStr));
                    } else {
                        category.addView(addView(customFieldsObj.getLogbookCategory().label, customFieldsObj.getDetailStr()));
                    }


                }

            }

            GradientDrawable myGrad;
            if (!obj.getDictionaryObj().value5.equals("")) {
                // value5 holds the badge colour as comma-separated decimal red, green and blue
                // parts: "255,128,0" gives Color.rgb(255, 128, 0). Fewer than three parts, or a
                // part that is not a number, throws and is caught above.
                String[] colors = obj.getDictionaryObj().value5.split("\\,");
                // The background drawable is mutated first so its colour is not shared with other views.
                myGrad = (GradientDrawable) tv_bg.getBackground().mutate();
                myGrad.setColor(Color.rgb(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2])));
            } else {
                // Without a colour the badge falls back to white, which also overwrites the colour
                // a recycled view had.
                myGrad = (GradientDrawable) tv_bg.getBackground().mutate();
                myGrad.setColor(Color.rgb(255, 255, 255));
            }

            String iconText = obj.getDictionaryObj().value4;
            // Icon text is laid out as at most two lines of two characters. "ab" stays as is,
            // "abc" becomes "ab", newline, "c", and "abcdef" becomes "ab", newline, "cd", with the
            // rest dropped. Null or empty text leaves the badge text as the recycled view had it.
            if (iconText != null && !iconText.equals("")) {
                String value3 = "";
                if (iconText.length() <= 2) {
                    value3 = iconText;
                }
                if (iconText.length() == 3) {
                    value3 = iconText.substring(0, 2) + "\n" + iconText.substring(2, 3);
                }
                if (iconText.length() >= 4) {
                    value3 = iconText.substring(0, 2) + "\n" + iconText.substring(2, 4);
                }
                tv_bg.setText(value3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a pipe-separated list of dictionary keys into the matching value1 texts joined by
     * commas, with no trailing comma: keys "a|b" with values X and Y give "X,Y". Null or empty
     * input gives an empty string. Each key needs its own dictionaryManager lookup every time a
     * row is bound.
     */
    private String getListData(String str) {
        String listStr = "";
        if (str != null && !str.equals("")) {
            // The pipe is escaped because split takes a regular expression, in which a bare pipe
            // means alternation.
            String[] listArray = str.split("\\|");
            // A string made only of pipes, such as "|", splits into an empty array, so this check
            // keeps the result empty for it.
            if (listArray.length > 0) {
                for (int i = 0; i < listArray.length; i++) {
                    dictionary dicObj = new dictionary();
                    dicObj.key = listArray[i];
                    dicObj = new dictionaryManager().getEntityByParameter(context, dicObj);

                    if (i == listArray.length - 1) {
                        listStr = listStr + dicObj.value1;
                    } else {
                        listStr = listStr + dicObj.value1 + ",";
                    }
                }
            }

        }

        return listStr;
    }

    /**
     * Builds one field line: a full-width horizontal LinearLayout holding a single TextView with
     * the text "label : contents" in a fixed text colour.
     */
    private View addView(String label, String contents) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout view = new LinearLayout(context);
        view.setLayoutParams(lp);
        view.setOrientation(LinearLayout.HORIZONTAL);

        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tv = new TextView(context);
        tv.setTextColor(Color.parseColor("#4D586D"));
        tv.setLayoutParams(vlp);
        tv.setText(label + " : " + contents);
        view.addView(tv);
        return view;
    }
}
