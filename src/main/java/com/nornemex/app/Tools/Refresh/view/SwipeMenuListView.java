/*
 * RowAdapter wraps the screen's adapter, so each of its views sits inside a Row, with a strip of
 * buttons laid out just past the row's right edge. dispatchTouchEvent follows one gesture at a
 * time. A down picks the row under the finger and closes any other open row. A mostly sideways
 * move past the touch slop starts a swipe; the swipe takes the gesture from parents and cancels
 * the list's own handling. An up then settles the row open or shut at half the menu width. A swipe
 * moves the content and the menu left by the same amount, and openRow remembers the one row left
 * open.
 */
package com.nornemex.app.Tools.Refresh.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView whose rows have a menu (made by the SwipeMenuCreator per view type) behind their right
 * edge: a sideways swipe to the left opens it, a tap elsewhere or a swipe back closes it. A tap on
 * a menu item reports the row's adapter position and the item's index; the menu closes unless
 * the listener returns true.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /**
         * Return true to keep the menu open after the tap; false, or no listener at all, closes
         * it.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        /**
         * Receives the adapter position of the touched row, at the start and at the end of one
         * swipe.
         */
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Called on each up or cancel that reaches this list, before the swipe is settled; the
     * argument is always true.
     */
    public interface OnFinishListener {
        /** A touch on the list ended (after a swipe or not). */
        void onFinish(boolean isFinish);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnSwipeListener onSwipeListener;
    private OnFinishListener onFinishListener;
    /**
     * Minimum sideways travel in pixels before a move counts as a swipe.
     */
    private final int touchSlop;
    /**
     * Row under the finger at the last down; null when the down landed outside any Row.
     */
    private Row touchedRow;
    /**
     * Row left open by the last swipe; it is closed by the next down elsewhere or by a tap on its
     * menu.
     */
    private Row openRow;
    private boolean swiping;
    private float downX;
    private float downY;
    /**
     * Swipe of touchedRow at the down, so dragging a row that is already open carries on from its
     * open offset.
     */
    private int startSwipe;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        onSwipeListener = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Wrapping makes every row come back as a Row; a null adapter is passed through as null.
        super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    private Row rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        // pointToPosition gives an adapter position; subtracting the first visible position turns
        // it into a child index.
        View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        return view instanceof Row ? (Row) view : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                touchedRow = rowAt(downX, downY);
                startSwipe = touchedRow != null ? touchedRow.swipe : 0;
                // A down on another row, or on no row, closes the open row without animation; a
                // down on the open row keeps it, so it can be dragged shut.
                if (openRow != null && openRow != touchedRow) {
                    openRow.setSwipe(0);
                    openRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A swipe starts at most once per gesture, and only on a row whose menu has a
                // measured width. The sideways travel must also beat both the slop and the
                // vertical travel: with a slop of 8, dx -20 and dy 5 starts one, but dx -20 and dy
                // 25 does not.
                if (!swiping && touchedRow != null && touchedRow.menuWidth() > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeStart(touchedRow.position);
                    }
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // A parent that honours this, such as PullToRefreshLayout, starts no pull
                        // for the rest of this touch.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // The list gets a cancel, so it drops its press, scroll and click for this
                    // gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A drag to the left gives a negative dx, so swipe grows: from a startSwipe of
                    // 0, a dx of -50 asks for 50, which setSwipe clamps to the menu width.
                    touchedRow.setSwipe(startSwipe - (int) dx);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onFinishListener != null) {
                    onFinishListener.onFinish(true);
                }
                if (swiping) {
                    swiping = false;
                    // Snaps at half the menu: with a 180 px menu, a swipe of 91 opens to 180 and
                    // one of 90 shuts to 0.
                    boolean open = touchedRow.swipe > touchedRow.menuWidth() / 2;
                    touchedRow.setSwipe(open ? touchedRow.menuWidth() : 0);
                    // Only a row left open is remembered; a row that closed clears openRow.
                    openRow = open ? touchedRow : null;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeEnd(touchedRow.position);
                    }
                    // The up is consumed, so the list handles nothing more for this gesture.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row of the screen's adapter in a Row with its menu. */
    private class RowAdapter extends BaseAdapter {
        private final ListAdapter inner;

        RowAdapter(ListAdapter inner) {
            this.inner = inner;
            // Passes on the changes of the screen's adapter, so the list refreshes through this
            // wrapper.
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // Uses the inner adapter's view types, so recycled Rows come from the same type and
            // menus are built per type.
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled Row is kept only if the inner adapter hands back that Row's own content
            // view; new content gets a new Row and a newly built menu.
            Row row = convertView instanceof Row ? (Row) convertView : null;
            View content = inner.getView(position, row != null ? row.content : null, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(inner.getItemViewType(position));
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new Row(getContext(), content, menu);
            }
            // Set on every bind, so swipe callbacks and menu taps report the current adapter
            // position.
            row.position = position;
            // Every bound row starts closed, even one recycled while open.
            row.setSwipe(0);
            return row;
        }
    }

    /** A row: the adapter's view, with the menu just beyond its right edge. */
    private class Row extends ViewGroup {
        final View content;
        final SwipeMenu menu;
        final LinearLayout menuView;
        int position;
        int swipe;

        Row(Context context, View content, final SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            // A view can have only one parent, so content coming from another parent is detached
            // first.
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content);
            menuView = new LinearLayout(context);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                // Copied to a final so that each button's listener reports its own index.
                final int index = i;
                SwipeMenuItem item = menu.getMenuItems().get(i);
                TextView button = new TextView(context);
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                button.setBackground(item.getBackground());
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is read at tap time, so the listener sees the latest bind of
                        // this row.
                        boolean keepOpen = onMenuItemClickListener != null
                                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen) {
                            setSwipe(0);
                            if (openRow == Row.this) {
                                openRow = null;
                            }
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            // Stays 0 until the row is measured, and also when there are no items; both keep a
            // swipe from starting.
            return menuView.getMeasuredWidth();
        }

        void setSwipe(int value) {
            // Clamped to 0..menuWidth: with a 180 px menu, 250 becomes 180 and -30 becomes 0.
            swipe = Math.max(0, Math.min(menuWidth(), value));
            // Both move left together, so the menu slides in from the right as the content slides
            // out.
            content.setTranslationX(-swipe);
            menuView.setTranslationX(-swipe);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            LayoutParams params = content.getLayoutParams();
            // An exact pixel height from the content's params is kept; match_parent, wrap_content
            // or no params measure it unbounded, so its own height is used.
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            // The menu takes its natural width, the sum of the button widths, and the content's
            // height, so the buttons fill the row's height.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row's width leaves out the menu, which lies beyond the row's bounds.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, content.getMeasuredHeight());
            // Placed from width to width plus the menu width, just past the right edge, where the
            // translation brings it into view.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), content.getMeasuredHeight());
        }
    }
}
