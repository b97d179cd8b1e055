package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Tells when the soft keyboard opens or closes (by the visible height of the window) and moves
 * forms up so the keyboard does not cover them.
 */
public class SoftKeyBoardListener {

    /** A change of the visible height smaller than this is no keyboard (e.g. the status bar). */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    /** True while the keyboard is closed; the web page records touches only then. */
    public static boolean isClose = true;
    /** Where the web page was last touched, in the page's coordinates. */
    public static int Y = 0;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Reports each opening and closing of the keyboard over the activity with its height. */
    public static void setListener(Activity activity, final OnSoftKeyBoardChangeListener listener) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Baseline height. Every later change is measured against the height stored at the
            // last reported show or hide.
            private int visibleHeight = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout has nothing to compare with, so it only stores the height and
                // reports nothing.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                // A shrink of more than 200 px counts as the keyboard opening, and the shrink is
                // its height: 1800 to 1000 reports 800.
                if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardShow(visibleHeight - height);
                    }
                    // The baseline moves only when something is reported, so small steps add up:
                    // 1800 to 1750 to 1550 reports 250 against 1800.
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) {
                        listener.keyBoardHide(height - visibleHeight);
                    }
                    visibleHeight = height;
                }
            }
        });
    }

    /** Login form: lifts the form until its bottom is above the keyboard, back down when it closes. */
    public static void listenerKeyboardLogin(Activity activity, RelativeLayout layout) {
        liftAboveKeyboard(activity, layout);
    }

    /** Writing form: the same lift as the login form. */
    public static void listenerKeyboardOnWrite(Activity activity, LinearLayout layout) {
        liftAboveKeyboard(activity, layout);
    }

    /**
     * Web page: while the keyboard is open, scrolls the page so the last touched point (Y) stays
     * above the keyboard.
     */
    public static void listenerKey(final Activity activity, final FrameLayout layout) {
        setListener(activity, new OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isClose = false;
                // Lowest page point the keyboard leaves visible. With a 1600 px page and an 800 px
                // keyboard this is 800, so a touch at Y 1000 scrolls by 1000 - 800 + 100 = 300.
                int visibleBottom = layout.getHeight() - height;
                if (Y > visibleBottom) {
                    layout.scrollTo(0, Y - visibleBottom + MIN_KEYBOARD_HEIGHT / 2);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                isClose = true;
                // Closing always scrolls back to the top.
                layout.scrollTo(0, 0);
            }
        });
    }

    private static void liftAboveKeyboard(final Activity activity, final ViewGroup layout) {
        setListener(activity, new OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int[] location = new int[2];
                layout.getLocationInWindow(location);
                // How far the form's bottom reaches below the visible frame, both in window
                // coordinates. Form top 900, height 700 and visible bottom 1000 give 600.
                int covered = location[1] + layout.getHeight() - r.bottom;
                if (covered > 0) {
                    layout.scrollTo(0, covered);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                layout.scrollTo(0, 0);
            }
        });
    }
}
