/*
 * A touch down on a row's handle is caught in onInterceptTouchEvent. startDrag then draws the row
 * into a bitmap and stores the item index in from, which sends every later event to the drag
 * branch of onTouchEvent. A move shifts floatTop, and dispatchDraw paints the copy over the list
 * at that height. Release or cancel both call stopDrag to clear from and the bitmap, but only a
 * release calls the DropListener.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nornemex.app.R;

/**
 * ListView whose rows can be dragged to another place by their drag handle (the visible view with
 * id drag_handle in the row). A copy of the row follows the finger; on release the DropListener
 * gets the row's old and new positions (adapter positions, headers not counted).
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private DropListener dropListener;
    private final Paint paint = new Paint();
    private Bitmap floating;
    /**
     * -1 means no drag is running; otherwise it holds the dragged item index, with headers not
     * counted.
     */
    private int from = -1;
    private float floatTop;
    /**
     * Distance from the row's top to the finger, so the copy keeps the same spot under the finger.
     */
    private float grabOffset;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startDrag(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        int item = position - getHeaderViewsCount();
        // Rejects touches that hit no row, header rows (item < 0) and footer rows (item at or past
        // the item count).
        if (position == INVALID_POSITION || item < 0 || item >= itemCount()) {
            return false;
        }
        // getChildAt counts only visible children; position 12 with first visible 9 gives child 3.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(R.id.drag_handle);
        if (handle == null || !handle.isShown()) {
            return false;
        }
        Rect hit = new Rect();
        handle.getHitRect(hit);
        // The hit rectangle comes in the handle parent's coordinates, so it is moved into the
        // list's coordinates before it is compared with the touch.
        offsetDescendantRectToMyCoords((View) handle.getParent(), hit);
        if (!hit.contains((int) ev.getX(), (int) ev.getY())) {
            return false;
        }
        from = item;
        // Each size is kept at least 1 because createBitmap rejects a zero width or height.
        floating = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floating));
        grabOffset = ev.getY() - row.getTop();
        floatTop = row.getTop();
        return true;
    }

    private int itemCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (from < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With the finger at y 350 and grabOffset 20, the copy's top goes to 330.
                floatTop = ev.getY() - grabOffset;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                int to;
                if (position == INVALID_POSITION) {
                    // A release on no row goes to item 0 when it is above the list's top, and to
                    // the last item otherwise.
                    to = ev.getY() < 0 ? 0 : itemCount() - 1;
                } else {
                    // Clamps header and footer positions into the item range; with 2 headers, a
                    // drop on position 1 gives -1, which becomes 0.
                    to = Math.max(0, Math.min(itemCount() - 1, position - getHeaderViewsCount()));
                }
                // from is copied before stopDrag resets it to -1.
                int dragged = from;
                stopDrag();
                if (dropListener != null) {
                    dropListener.drop(dragged, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void stopDrag() {
        from = -1;
        floating = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floating != null) {
            // An alpha of 180 out of 255 makes the copy partly see-through; it is drawn at x 0.
            paint.setAlpha(180);
            canvas.drawBitmap(floating, 0, floatTop, paint);
        }
    }
}
