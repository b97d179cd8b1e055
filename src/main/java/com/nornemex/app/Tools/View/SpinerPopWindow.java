/*
 * Shows the names of a list of country-code objects as a white list inside a popup window. The
 * adapter reads the given list on demand, so the list must be non-null and fit the list view's
 * expectations whenever it is shown. Item taps go straight to the supplied listener, which
 * receives the row's position in that list. Whoever creates the popup decides where to show it and
 * what a tap does, such as closing the popup.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;

import java.util.List;

/**
 * Drop-down list of country calling codes (their names) under a text view; a tap goes to the
 * given OnItemClickListener.
 */
public class SpinerPopWindow extends PopupWindow {

    public SpinerPopWindow(Context context, final List<CountrieCodeObj> list, AdapterView.OnItemClickListener click) {
        super(context);
        // The 12dp padding is worked out once here and used for every row.
        final int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // The count comes from the list on each call, so items changed later show only
                // after the list view is refreshed.
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Row id equals position, so the listener's id and position arguments agree.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled TextView is reused and anything else is replaced, so every row is a
                // single TextView.
                TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                text.setPadding(pad, pad, pad, pad);
                text.setTextColor(Color.DKGRAY);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                // The row shows only the value returned by getName.
                text.setText(list.get(position).getName());
                return text;
            }
        });
        listView.setOnItemClickListener(click);
        setContentView(listView);
        // Wrap content sizes the popup to the widest row and the full list height.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Focusable, outside-touchable and with a background set, the popup closes on a tap
        // outside it or on back, while the transparent drawable adds nothing visible around the
        // list.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
