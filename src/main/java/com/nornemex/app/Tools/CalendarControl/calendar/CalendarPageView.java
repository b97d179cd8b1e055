package com.nornemex.app.Tools.CalendarControl.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;

/**
 * One page of a calendar (a month or a week), Monday first, under a row of weekday names. A
 * sideways swipe turns to the next or previous page, a tap reports the day under it. Days with a
 * shift in the schedule list show the shift's icon text on its colour.
 */
abstract class CalendarPageView extends View {

    private static final String[] WEEK_DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    /**
     * Fills the circle of the selected day and colours today's number.
     */
    private static final int ACCENT = Color.parseColor("#FF9836");

    /** First day of the page: the 1st of the month or the Monday of the week. */
    private LocalDate anchor;
    /** The day page events report; a tap or setDate sets it, a swipe moves it with the page. */
    private LocalDate focus;
    /** The highlighted day, or null. */
    private LocalDate selected;
    private ArrayList<SchedulingObj> schedules;
    private View parentView;
    /**
     * Set by subclasses. When true, days after today ignore taps and are drawn light grey.
     */
    boolean futureDisabled;
    /**
     * Makes sure the page event after layout is posted only once.
     */
    private boolean firstLayout = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float headerHeight;
    /** Row height when the layout leaves the height to the calendar. */
    private final float rowHeight;
    /**
     * A lift must move at least this far sideways, and more sideways than vertically, to turn the
     * page.
     */
    private final float swipeDistance;
    private final int touchSlop;
    private float downX;
    private float downY;

    CalendarPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = dp(24);
        rowHeight = dp(44);
        swipeDistance = dp(48);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        // Starts on today, highlighted, until setDate says otherwise.
        focus = selected = LocalDate.now();
        anchor = anchorOf(focus);
    }

    /** First day of the page that holds date. */
    abstract LocalDate anchorOf(LocalDate date);

    /** date moved by the given number of pages. */
    abstract LocalDate move(LocalDate date, int pages);

    abstract int rows();

    abstract void onPageSelected(LocalDate focus);

    abstract void onDayClicked(LocalDate day);

    /**
     * Shows the page holding the date and focuses it; select highlights it. A change of page is
     * reported. schedules (may be null) gives the shifts drawn in the days.
     */
    public void setDate(int year, int month, int day, boolean select, ArrayList<SchedulingObj> schedules) {
        LocalDate date = new LocalDate(year, month, day);
        this.schedules = schedules;
        focus = date;
        // Without select no day is highlighted, and later swipes keep it that way.
        selected = select ? date : null;
        showPage(anchorOf(date));
    }

    /**
     * The list the calendar sits in (or above): it is kept from taking over a sideways swipe that
     * starts on the calendar.
     */
    public void setParentView(View parentView) {
        this.parentView = parentView;
    }

    private void showPage(LocalDate newAnchor) {
        // A date in the page already shown (e.g. another day of the same month) only redraws, with
        // no page event.
        boolean changed = !newAnchor.equals(anchor);
        anchor = newAnchor;
        invalidate();
        if (changed) {
            onPageSelected(focus);
        }
    }

    private void turn(int pages) {
        focus = move(focus, pages);
        // The highlight moves with the focus only while a day is highlighted.
        if (selected != null) {
            selected = focus;
        }
        showPage(anchorOf(focus));
    }

    /** The rows share the height the layout gives. */
    private float rowHeight() {
        // E.g. at density 1, a month view laid out 288 px tall gives (288 - 24) / 6 = 44 px rows.
        // Before any height is given, the 44 dp default is used.
        return getHeight() > headerHeight ? (getHeight() - headerHeight) / rows() : rowHeight;
    }

    private void tap(float x, float y) {
        // E.g. on a 350 px wide view, a tap at x = 120 lands in column 2 (120 / 50).
        int row = (int) ((y - headerHeight) / rowHeight());
        int column = (int) (x / (getWidth() / 7f));
        // Taps on the weekday header, below the last row or past the right edge do nothing.
        if (y < headerHeight || row >= rows() || column > 6) {
            return;
        }
        // Cells start at the Monday of the anchor's week, so grey days of the neighbouring month
        // can be tapped too; tapping one turns the page to it.
        LocalDate day = firstCell().plusDays(row * 7 + column);
        if (isDisabled(day)) {
            return;
        }
        focus = selected = day;
        showPage(anchorOf(day));
        onDayClicked(day);
    }

    private LocalDate firstCell() {
        // For a month whose 1st is a Wednesday, this is two days before the 1st.
        return anchor.withDayOfWeek(DateTimeConstants.MONDAY);
    }

    private boolean isDisabled(LocalDate day) {
        // Compared with today on every call, so the limit moves at midnight.
        return futureDisabled && day.isAfter(LocalDate.now());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // The down is consumed so that the move and up events come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                // Once the finger moves mostly sideways, the parent is told not to intercept;
                // otherwise it could take the gesture before ACTION_UP arrives here.
                if (dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    ViewParent parent = parentView instanceof ViewGroup ? (ViewGroup) parentView : getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                float moved = event.getX() - downX;
                if (Math.abs(moved) > swipeDistance && Math.abs(moved) > Math.abs(event.getY() - downY)) {
                    // A leftward swipe shows the next page, a rightward one the previous.
                    turn(moved < 0 ? 1 : -1);
                } else if (Math.abs(moved) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    tap(event.getX(), event.getY());
                }
                return true;
            default:
                // Cancel and other actions are consumed and ignored.
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the header plus rows at 44 dp (month: 24 + 6 × 44 = 288 dp). resolveSize lets
        // an exact or smaller parent limit win, and rowHeight() then shares out the given height.
        int height = (int) (headerHeight + rows() * rowHeight);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (firstLayout) {
            // The first page event comes once the calendar is laid out.
            firstLayout = false;
            // Posted rather than called, so it runs after the layout pass, once listeners set
            // after construction are in place.
            post(new Runnable() {
                @Override
                public void run() {
                    onPageSelected(focus);
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        paint.setTextSize(sp(12));
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS[i], cellWidth * (i + 0.5f), headerHeight * 0.7f, paint);
        }
        LocalDate today = LocalDate.now();
        LocalDate day = firstCell();
        float rowHeight = rowHeight();
        for (int row = 0; row < rows(); row++) {
            for (int column = 0; column < 7; column++, day = day.plusDays(1)) {
                float cx = cellWidth * (column + 0.5f);
                float top = headerHeight + row * rowHeight;
                float numberY = top + rowHeight * 0.4f;
                paint.setTextSize(sp(15));
                // Checked in this order: selected wins over out-of-page and disabled, which win
                // over today.
                if (day.equals(selected)) {
                    paint.setColor(ACCENT);
                    canvas.drawCircle(cx, numberY - sp(5), Math.min(cellWidth, rowHeight) * 0.32f, paint);
                    paint.setColor(Color.WHITE);
                } else if (!anchorOf(day).equals(anchor) || isDisabled(day)) {
                    paint.setColor(Color.LTGRAY);
                } else if (day.equals(today)) {
                    paint.setColor(ACCENT);
                } else {
                    paint.setColor(Color.DKGRAY);
                }
                canvas.drawText(String.valueOf(day.getDayOfMonth()), cx, numberY, paint);
                drawShift(canvas, day, cx, top + rowHeight * 0.62f, cellWidth);
            }
        }
    }

    private void drawShift(Canvas canvas, LocalDate day, float cx, float top, float cellWidth) {
        if (schedules == null) {
            return;
        }
        // LocalDate.toString() gives yyyy-MM-dd, so schedule_date only matches in that form.
        String date = day.toString();
        for (SchedulingObj obj : schedules) {
            if (obj != null && date.equals(obj.getSchedule_date()) && obj.getSchedule_shift() != null
                    && obj.getSchedule_shift().length() > 0) {
                paint.setColor(shiftColor(obj.getIcon_color()));
                canvas.drawRoundRect(new RectF(cx - cellWidth * 0.35f, top, cx + cellWidth * 0.35f, top + dp(14)), dp(3), dp(3), paint);
                paint.setColor(Color.DKGRAY);
                paint.setTextSize(sp(10));
                canvas.drawText(obj.getIcon_text() == null ? "" : obj.getIcon_text(), cx, top + dp(11), paint);
                // Only the first matching shift of a day is drawn.
                return;
            }
        }
    }

    /** The shift colour is stored as "r,g,b"; anything else draws light grey. */
    private static int shiftColor(String rgb) {
        // E.g. " 10, 20,30" gives rgb(10, 20, 30) after trimming. A null, fewer than three parts
        // or a non-number end in the catch.
        try {
            String[] parts = rgb.split(",");
            return Color.rgb(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            return Color.LTGRAY;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
