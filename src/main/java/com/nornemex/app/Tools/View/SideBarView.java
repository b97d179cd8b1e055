/*
 * Draws a vertical A to Z and # index with the touched letter highlighted, and turns a touch
 * gesture into letter callbacks. onTouchEvent maps the finger's height to one of 27 equal slots
 * and stores it in chosen, which onDraw reads to colour that letter. A down selects, each move
 * onto a new slot reports a change, and up or cancel reports the last letter and then resets
 * chosen to -1. The view takes every touch so that it receives the whole gesture.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Letter index A to Z and # down the side of a list. Touching it reports the letter under the
 * finger (selected), every other letter the finger moves onto (changed), and the last one when the
 * finger lifts (released).
 */
public class SideBarView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * Selected fires once on touch down, changed on each later slot switch, and released once when
     * the gesture ends.
     */
    public interface LetterSelectListener {
        void onLetterSelected(String letter);

        void onLetterChanged(String letter);

        void onLetterReleased(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterSelectListener listener;
    /** Index of the letter under the finger, -1 while untouched. */
    private int chosen = -1;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnLetterSelectListen(LetterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each of the 27 letters gets an equal slice of the height; a 540-pixel view gives
        // 20-pixel slots.
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#FF9836") : Color.DKGRAY);
            // Each letter's baseline is shifted so the text sits vertically centred in the middle
            // of its slot.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Y is scaled to a slot index and clamped so a finger above or below the view maps to A or
        // #; with height 540 and y 45, 45 / 540 * 27 = 2.25 gives index 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                chosen = index;
                // A faint translucent black background marks the bar as active while it is
                // touched.
                setBackgroundColor(0x22000000);
                if (listener != null) {
                    listener.onLetterSelected(LETTERS[index]);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // chosen is -1 only when no down was seen, so moves without a preceding down
                // report nothing.
                if (index != chosen && chosen != -1) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released carries the letter last recorded in chosen, which may differ from the
                // slot under the finger at lift-off.
                if (chosen != -1 && listener != null) {
                    listener.onLetterReleased(LETTERS[chosen]);
                }
                chosen = -1;
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }
}
