package com.nornemex.app.Tools.PullToRefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Refresh.Pullable;

/**
 * Holds one pullable content view (the child the layout gives it) and adds its own refresh head
 * above it and load-more foot below it. The content follows the finger at half its travel. A pull
 * down from the top of the content that shows the whole head, then released, calls
 * OnPullListener.onRefresh; a shorter one springs back. A pull up from the end past the foot calls
 * onLoadMore. refreshFinish / loadmoreFinish (SUCCEED or FAIL) show the result for a moment and
 * hide the head or foot again. The head is drawn only while the content is pulled down and the foot
 * only while it is pulled up (a content shorter than the layout would show the foot under it). The
 * head has the id refresh_head; a screen that hides it turns the pull down off.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * Any result other than SUCCEED shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Refresh runs INIT, RELEASE_TO_REFRESH, REFRESHING, DONE, INIT; load-more runs the same way
     * through RELEASE_TO_LOAD and LOADING. DONE lasts until the hide animation reaches 0.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;

    /**
     * The content moves half as far as the finger: a 240 px drag moves it 120 px.
     */
    private static final float RESISTANCE = 0.5f;
    private static final long RESULT_SHOWN_MS = 800;

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    private final View head;
    private final View foot;
    private final TextView headText;
    private final TextView footText;
    private final ProgressBar headProgress;
    private final ProgressBar footProgress;
    /**
     * Both the bar height and the pull distance needed to release into refresh or load.
     */
    private final int barHeight;
    private final int touchSlop;

    private OnPullListener onPullListener;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private int state = INIT;
    /** Above 0 the head is shown, below 0 the foot. */
    private float offset;
    private float downY;
    private float lastY;
    /** 1 while this gesture pulls down, -1 while it pulls up, 0 while the content has it. */
    private int pullDirection;
    /**
     * Set while a child has claimed the gesture; cleared on every ACTION_DOWN.
     */
    private boolean childDisallows;
    private ValueAnimator animator;

    private final Runnable hideResult = new Runnable() {
        @Override
        public void run() {
            animateTo(0);
        }
    };

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 60 dp, e.g. 180 px at density 3.0. The finger then has to travel 360 px to reach
        // release.
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headText = new TextView(context);
        head = bar(context, headProgress, headText);
        // Screens that show no refresh find the head by this id and hide it.
        head.setId(R.id.refresh_head);
        footProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footText = new TextView(context);
        foot = bar(context, footProgress, footText);
        // Head and foot are added in the constructor, before any child from the layout file, so
        // the content comes after them and getPullableView() skips them.
        addView(head, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        addView(foot, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        showState();
    }

    private View bar(Context context, ProgressBar progress, TextView text) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER);
        text.setTextColor(Color.DKGRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A gap of a sixth of the bar (10 dp) between spinner and text.
        text.setPadding(barHeight / 6, 0, 0, 0);
        bar.addView(progress);
        bar.addView(text);
        return bar;
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /** The content child from the layout (callers cast it to its list type). */
    public View getPullableView() {
        // Returns null when the layout file gave no child; then no pull can start.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != head && child != foot) {
                return child;
            }
        }
        return null;
    }

    /** Shows the head and starts a refresh as if the user had pulled; callable from any thread. */
    public void autoRefresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Screens start their first refresh from worker threads; the animation needs the UI thread.
            // The main looper's handler, not View.post: a view being attached meanwhile would drop it.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    autoRefresh();
                }
            });
            return;
        }
        // Ignored while a pull, refresh or load runs. In DONE it starts again at once.
        if (state != INIT && state != DONE) {
            return;
        }
        // Drops a pending hide that would otherwise collapse the new head.
        removeCallbacks(hideResult);
        state = REFRESHING;
        showState();
        animateTo(barHeight);
        // onRefresh runs after autoRefresh returns. It is skipped if the refresh was already
        // finished by then.
        post(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && onPullListener != null) {
                    onPullListener.onRefresh(PullToRefreshLayout.this);
                }
            }
        });
    }

    /** Ends a refresh with SUCCEED or FAIL; ignored when no refresh is running. */
    public void refreshFinish(int refreshResult) {
        if (state == REFRESHING) {
            finish(refreshResult);
        }
    }

    /** Ends a load-more with SUCCEED or FAIL; ignored when none is running. */
    public void loadmoreFinish(int loadResult) {
        if (state == LOADING) {
            finish(loadResult);
        }
    }

    private void finish(int result) {
        // Read before state becomes DONE, which no longer tells refresh from load.
        boolean refresh = state == REFRESHING;
        state = DONE;
        headProgress.setVisibility(GONE);
        footProgress.setVisibility(GONE);
        TextView text = refresh ? headText : footText;
        if (result == SUCCEED) {
            text.setText(refresh ? "刷新成功" : "加载成功");
        } else {
            text.setText(refresh ? "刷新失败" : "加载失败");
        }
        // Replaces any earlier hide, so the result shows for the full 800 ms.
        removeCallbacks(hideResult);
        // Only the uncancelled end of the hide animation turns DONE back into INIT.
        postDelayed(hideResult, RESULT_SHOWN_MS);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A child that claims the gesture (a list already scrolling, a calendar being swiped)
        // keeps it: no pull starts until the next touch.
        childDisallows = disallowIntercept;
        // The claim still goes to the parent as usual.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true keeps the moves coming to this layout even when no child takes
                // the down.
                downY = lastY = ev.getY();
                pullDirection = 0;
                childDisallows = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // A pull starts at most once per gesture, only beyond the touch slop, and never in
                // DONE or after a child has claimed the gesture.
                if (pullDirection == 0 && !childDisallows && state != DONE) {
                    // A pull down needs the head visible, no load running, the foot not showing,
                    // and content at its top. A pull up needs the mirror of these.
                    if (y - downY > touchSlop && pullDownEnable && head.getVisibility() != GONE && state != LOADING && offset >= 0 && canPullDown()) {
                        startPull(ev, 1);
                    } else if (downY - y > touchSlop && pullUpEnable && state != REFRESHING && offset <= 0 && canPullUp()) {
                        startPull(ev, -1);
                    }
                }
                if (pullDirection != 0) {
                    // The move is taken from lastY, so the slop travelled before the pull is not
                    // counted. A drag during a refresh adds to the offset the head already has.
                    float moved = offset + (y - lastY) * RESISTANCE;
                    lastY = y;
                    // A pull down never crosses into the foot's side, and a pull up never into the
                    // head's.
                    setOffset(pullDirection > 0 ? Math.max(0, moved) : Math.min(0, moved));
                    // During a refresh, load or DONE, dragging only moves the content; the state
                    // stays.
                    if (state == INIT || state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                        state = offset >= barHeight ? RELEASE_TO_REFRESH : offset <= -barHeight ? RELEASE_TO_LOAD : INIT;
                        showState();
                    }
                    // The move is kept from the content, which already got a cancel in startPull.
                    return true;
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDirection != 0) {
                    pullDirection = 0;
                    // Only a real lift starts a refresh or load; a cancelled gesture springs back.
                    release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startPull(MotionEvent ev, int direction) {
        pullDirection = direction;
        // Movement counts from here, so the content does not jump by the slop distance.
        lastY = ev.getY();
        // Stops a spring-back in progress, so the finger takes over from the current offset.
        if (animator != null) {
            animator.cancel();
        }
        // The content loses the gesture (no click or scroll after it).
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // super sends the cancel to the children without passing it through this override.
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void release(boolean up) {
        if (up && state == RELEASE_TO_REFRESH) {
            state = REFRESHING;
            showState();
            animateTo(barHeight);
            if (onPullListener != null) {
                // Unlike autoRefresh, this runs at once, while the touch is handled.
                onPullListener.onRefresh(this);
            }
        } else if (up && state == RELEASE_TO_LOAD) {
            state = LOADING;
            showState();
            animateTo(-barHeight);
            if (onPullListener != null) {
                onPullListener.onLoadMore(this);
            }
        } else if (state == REFRESHING) {
            animateTo(barHeight);
        } else if (state == LOADING) {
            animateTo(-barHeight);
        } else if (state != DONE) {
            state = INIT;
            showState();
            animateTo(0);
        }
    }

    private boolean canPullDown() {
        View content = getPullableView();
        if (content == null) {
            return false;
        }
        // A Pullable decides for itself. Otherwise the content is at its top when it cannot scroll
        // up any further.
        return content instanceof Pullable ? ((Pullable) content).canPullDown() : !content.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View content = getPullableView();
        if (content == null) {
            return false;
        }
        return content instanceof Pullable ? ((Pullable) content).canPullUp() : !content.canScrollVertically(1);
    }

    private void animateTo(float target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from wherever the offset is now; 200 ms.
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        // Only a return to 0 ends DONE. A hide cut off by a new pull or autoRefresh still gets
        // onAnimationEnd, and the cancelled flag keeps it from resetting the state.
        if (target == 0) {
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled && state == DONE) {
                        state = INIT;
                        showState();
                    }
                }
            });
        }
        animator.start();
    }

    private void setOffset(float value) {
        offset = value;
        for (int i = 0; i < getChildCount(); i++) {
            // Head and foot move with the content, so the head, placed just above the top, slides
            // in above it.
            getChildAt(i).setTranslationY(value);
        }
    }

    private void showState() {
        headProgress.setVisibility(state == REFRESHING ? VISIBLE : GONE);
        footProgress.setVisibility(state == LOADING ? VISIBLE : GONE);
        switch (state) {
            case RELEASE_TO_REFRESH:
                headText.setText("释放立即刷新");
                break;
            case REFRESHING:
                headText.setText("正在刷新...");
                break;
            case RELEASE_TO_LOAD:
                footText.setText("释放立即加载");
                break;
            case LOADING:
                footText.setText("正在加载...");
                break;
            // DONE leaves the result text in place until the state is INIT again.
            case INIT:
                headText.setText("下拉刷新");
                footText.setText("上拉加载更多");
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // && binds before ||: the head is skipped unless pulled down, and the foot unless pulled
        // up.
        if (child == head && offset <= 0 || child == foot && offset >= 0) {
            return false;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        View content = getPullableView();
        int contentBottom = content != null ? content.getBottom() : bottom - top;
        // The head sits just above the top edge and is seen only through the translation. The foot
        // sits right under the content, or under the layout when there is no content.
        head.layout(0, -barHeight, width, 0);
        foot.layout(0, contentBottom, width, contentBottom + barHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending hide is dropped here, so a DONE layout is reset now; otherwise it would stay
        // in DONE, where no pull can start.
        removeCallbacks(hideResult);
        if (animator != null) {
            animator.cancel();
        }
        // A refresh or load still running keeps its state, so refreshFinish or loadmoreFinish can
        // still end it.
        if (state == DONE || state == INIT) {
            state = INIT;
            setOffset(0);
            showState();
        }
        super.onDetachedFromWindow();
    }
}
