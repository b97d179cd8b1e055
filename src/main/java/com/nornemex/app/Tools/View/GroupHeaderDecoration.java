package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.nornemex.app.BussinessLayer.BusinessObject.AllItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a group title above each row that starts a group. The adapters mark those rows with an
 * AllItemBean tag (isGroupStart); the title comes from the row's item in the data list.
 */
abstract class GroupHeaderDecoration<T> extends RecyclerView.ItemDecoration {

    private final int height;
    private final int padding;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> datas = new ArrayList<>();

    /** heightDp: height of a group title. */
    GroupHeaderDecoration(int heightDp, Context context) {
        // Converted to pixels once; getItemOffsets and onDraw must use the same height, or titles
        // overlap rows.
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics());
        // Left inset of the text, half the band: e.g. 40 dp at density 2 gives an 80 px band and a
        // 40 px inset.
        padding = height / 2;
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    /** The adapter's data list (kept, not copied). */
    public void setDatas(ArrayList<T> datas) {
        // The same list the adapter holds, so its later changes show here without calling again.
        this.datas = datas;
    }

    abstract String title(T item);

    private static boolean startsGroup(View view) {
        return view.getTag() instanceof AllItemBean && ((AllItemBean) view.getTag()).isGroupStart;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Space reserved above a group-start row only; onDraw paints the title into exactly this
        // band.
        outRect.set(0, startsGroup(view) ? height : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips rows being removed (position -1) and positions past the end of the list, e.g.
            // while data and adapter are out of step.
            if (!startsGroup(child) || datas == null || position < 0 || position >= datas.size()) {
                continue;
            }
            int bottom = child.getTop();
            paint.setColor(Color.parseColor("#F2F2F2"));
            c.drawRect(parent.getPaddingLeft(), bottom - height, parent.getWidth() - parent.getPaddingRight(), bottom, paint);
            paint.setColor(Color.GRAY);
            String title = title(datas.get(position));
            // Centres the text in the band: ascent is negative, so subtracting (ascent + descent)
            // / 2 lowers the baseline by half the text height.
            c.drawText(title == null ? "" : title, parent.getPaddingLeft() + padding,
                    bottom - height / 2f - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    /** Title of a group of rows with the same status. */
    static String statusTitle(String status) {
        // Any status other than ACTIVE, null included, gets the disabled title.
        return "ACTIVE".equals(status) ? "已启用" : "未启用";
    }
}
