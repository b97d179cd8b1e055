package com.nornemex.app.Tools.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornemex.app.Tools.Adapter.MenuAdapter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Filter menu: a row of tabs, one per MenuAdapter title (children from the layout follow below
 * them). A tab opens its panel in a window under the tabs, over a dimmed screen; a second tap or a
 * tap on the dimmed part closes it. The first tab (cities) opens the
 * city picker screen instead: the store-list city picker, which answers by the "action.newData"
 * broadcast, or, when a city list and request code were given, the city check list, which answers
 * by the result "cityArry".
 */
public class DropDownMenu extends LinearLayout {

    private static final int ACCENT = Color.parseColor("#FF9836");

    private final LinearLayout tabs;
    private final FrameLayout container;
    private final PopupWindow popup;
    private View[] panels = new View[0];
    private Activity activity;
    private ArrayList<?> cityArray;
    private int requestCode = -1;
    private int current = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        container = new FrameLayout(context);
        // Half-transparent black behind the panels. A tap that no panel takes lands here and
        // closes the menu.
        container.setBackgroundColor(0x88000000);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        popup = new PopupWindow(container, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setMenuAdapter(final Activity activity, final MenuAdapter adapter) {
        // The store list sets its menu from a worker thread; the tabs are built on the UI thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Runs again on the UI thread with the same arguments.
                    setMenuAdapter(activity, adapter);
                }
            });
            return;
        }
        this.activity = activity;
        tabs.removeAllViews();
        container.removeAllViews();
        // One slot per tab; a tab whose adapter gives no view keeps null.
        panels = new View[adapter.getMenuCount()];
        for (int i = 0; i < panels.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(Color.DKGRAY);
            tab.setText(adapter.getMenuTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            View panel = adapter.getView(i, container);
            // A view that already has a parent is not moved into the popup. open() still toggles
            // its visibility where it is.
            if (panel != null && panel.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = adapter.getBottomMargin(i);
                panel.setVisibility(GONE);
                // Clickable so taps inside the panel don't fall through to the container and close
                // the menu.
                panel.setClickable(true);
                container.addView(panel, params);
            }
            panels[i] = panel;
        }
    }

    /** As setMenuAdapter; the city tab opens the city check list with cityArray and answers requestCode. */
    public void setMenuAdapter(Activity activity, MenuAdapter adapter, ArrayList<?> cityArray, int requestCode) {
        setMenuAdapter(activity, adapter);
        // Set at once even when the tab build is posted; both are read only when a tab is tapped.
        this.cityArray = cityArray;
        this.requestCode = requestCode;
    }

    private void open(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? ACCENT : Color.DKGRAY);
        }
        for (View panel : panels) {
            if (panel != null) {
                panel.setVisibility(GONE);
            }
        }
        // The city tab never shows a panel: the popup closes and a screen starts. activity stays
        // null until setMenuAdapter has run on the UI thread.
        if (position == 0 && activity != null) {
            popup.dismiss();
            Intent intent = new Intent();
            // requestCode stays -1 unless the four-argument setMenuAdapter gave one. Any value
            // from 0 up opens the check list.
            if (requestCode >= 0) {
                // The screen is named by a string, so renaming or moving that activity only shows
                // up at run time.
                intent.setClassName(activity, "com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages.NoTableSelectCityActivity");
                // Sent as a Serializable extra, so the elements must be Serializable as well.
                intent.putExtra("cityArray", (Serializable) cityArray);
                activity.startActivityForResult(intent, requestCode);
            } else {
                intent.setClassName(activity, "com.nornemex.app.Activity.LogBookPages.SelectCityActivity");
                activity.startActivity(intent);
            }
            return;
        }
        if (position < panels.length && panels[position] != null) {
            panels[position].setVisibility(VISIBLE);
        }
        // An open popup just switches panels. Without a window token the view isn't attached, and
        // the popup can't be shown.
        if (!popup.isShowing() && tabs.getWindowToken() != null) {
            popup.showAsDropDown(tabs);
        }
    }

    /** Closes the open panel (and clears the tab highlight). */
    public void close() {
        // Can be called when nothing is open; dismissing a hidden popup does nothing.
        current = -1;
        popup.dismiss();
        for (View panel : panels) {
            if (panel != null) {
                panel.setVisibility(GONE);
            }
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(Color.DKGRAY);
        }
    }

    public void setPositionIndicatorText(int position, String text) {
        // Positions outside the tabs are ignored.
        if (position >= 0 && position < tabs.getChildCount()) {
            ((TextView) tabs.getChildAt(position)).setText(text);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
