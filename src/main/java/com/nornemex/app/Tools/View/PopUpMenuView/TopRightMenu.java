/*
 * Each call to showAsDropDown builds the PopupWindow's rows anew from the stored MenuItems, so
 * items added or settings changed before that call take effect then. Dimming lowers the alpha of
 * the activity's window once the menu is shown. The dismiss listener set in the constructor puts
 * the alpha back to 1 whenever the popup closes, whether by a row tap, dismiss or a touch outside.
 * A row tap closes the menu before the listener gets the row's position.
 */
package com.nornemex.app.Tools.View.PopUpMenuView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pop-up menu at the top right: one row per MenuItem (icon and text); a tap closes it and reports
 * the row's position. Set up with the chained setters, then showAsDropDown.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final PopupWindow popup;
    private final List<MenuItem> items = new ArrayList<>();
    private OnMenuItemClickListener listener;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * 0 means no style was set, so the popup keeps its default animation.
     */
    private int animationStyle;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
        popup = new PopupWindow(activity);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and given a background drawable, the window closes on a
        // touch outside it or on the back key.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismiss, dimmed or not, so the activity never stays darkened.
                setAlpha(1f);
            }
        });
    }

    /** 0 keeps the height of the rows. */
    public TopRightMenu setHeight(int height) {
        // Any value of 0 or below falls back to wrap-content.
        popup.setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /** 0 keeps the width of the rows. */
    public TopRightMenu setWidth(int width) {
        popup.setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        showIcon = show;
        return this;
    }

    /** Dims the screen behind the menu while it is open. */
    public TopRightMenu dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        // Appends to the items already there, so calling it twice with the same list shows each
        // entry twice.
        items.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        popup.setContentView(rows());
        // The style applies only when animation is wanted and a non-zero style was given.
        if (needAnimationStyle && animationStyle != 0) {
            popup.setAnimationStyle(animationStyle);
        }
        popup.showAsDropDown(anchor, xoff, yoff);
        if (dimBackground) {
            // Called after showing; only the activity's window fades, because the popup is a
            // separate window.
            setAlpha(0.7f);
        }
        return this;
    }

    public void dismiss() {
        popup.dismiss();
    }

    private View rows() {
        int pad = dp(12);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.parseColor("#4D586D"));
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 12 dp padding on each side, doubled on the right.
            row.setPadding(pad, pad, pad * 2, pad);
            // An icon id of 0 means no icon, and the row shows only its text.
            if (showIcon && items.get(i).getIcon() != 0) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(items.get(i).getIcon());
                row.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
            }
            TextView text = new TextView(activity);
            text.setText(items.get(i).getText());
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setPadding(pad, 0, 0, 0);
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first runs the dismiss listener, so the screen is un-dimmed
                    // before the item listener is called.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        return list;
    }

    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The alpha applies to the whole activity window, from 0.7 while the menu is open back to
        // 1 after.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
