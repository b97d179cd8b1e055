package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView of the application menu: as tall as all its rows, so the page around it scrolls.
 */
public class ApplicationGridView extends GridView {

    public ApplicationGridView(Context context) {
        super(context);
    }

    public ApplicationGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size makes GridView measure all its rows, not one screen. Shifting
        // right by 2 keeps the value within a MeasureSpec's 30 size bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
