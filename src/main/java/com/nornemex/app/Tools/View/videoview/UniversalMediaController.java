/*
 * Builds a video control overlay in code, with a title at the top and a translucent bottom bar
 * holding play/pause, a seek bar, the time and a full-screen toggle. Data flows two ways: update
 * reads play state, position, duration and full-screen mode from the attached UniversalVideoView
 * into the widgets, and taps or drags call pause, start, seekTo or setFullscreen on it. update
 * runs when a video view is set and then every 500 ms while the controller is attached to a
 * window. Every path checks for a null video view, so the controller can exist and be drawn before
 * one is set.
 */
package com.nornemex.app.Tools.View.videoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * Controls over a UniversalVideoView: the title at the top; play/pause, a seek bar, the time and
 * a full-screen switch at the bottom.
 */
public class UniversalMediaController extends FrameLayout {

    private final TextView title;
    private final TextView playPause;
    private final SeekBar seekBar;
    private final TextView time;
    private final TextView fullscreen;
    private UniversalVideoView videoView;

    /**
     * Re-posts itself every 500 ms, so the display follows playback until the callback is removed
     * on detach.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            update();
            postDelayed(this, 500);
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        title = text(context, pad);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black behind the controls keeps the white text readable over the video.
        bar.setBackgroundColor(0x88000000);
        playPause = text(context, pad);
        bar.addView(playPause);
        seekBar = new SeekBar(context);
        // Progress is counted in thousandths of the duration, which gives 1000 seek steps whatever
        // the video's length.
        seekBar.setMax(1000);
        bar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        time = text(context, pad);
        bar.addView(time);
        fullscreen = text(context, pad);
        bar.addView(fullscreen);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView == null) {
                    return;
                }
                // The button switches on the current state, so the same tap pauses or resumes.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView != null) {
                    videoView.setFullscreen(!videoView.isFullscreen());
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags seek; the setProgress calls made by update report fromUser false
                // and cause no seek.
                if (fromUser && videoView != null && videoView.getDuration() > 0) {
                    // Progress 250 on a 200000 ms video seeks to 200000 * 250 / 1000 = 50000 ms;
                    // the long product avoids int overflow for long durations.
                    videoView.seekTo((int) ((long) videoView.getDuration() * progress / 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // Run before any video view is set, this shows the play, full-screen and 00:00/00:00
        // defaults.
        update();
    }

    private static TextView text(Context context, int pad) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        text.setPadding(pad, pad, pad, pad);
        return text;
    }

    /**
     * Package-private; sets the video view that update reads and that the buttons and seek bar
     * control, then refreshes the display at once.
     */
    void setVideoView(UniversalVideoView videoView) {
        this.videoView = videoView;
        update();
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** Shows the player's state, position and full-screen mode. */
    void update() {
        boolean playing = videoView != null && videoView.isPlaying();
        playPause.setText(playing ? "暂停" : "播放");
        fullscreen.setText(videoView != null && videoView.isFullscreen() ? "退出全屏" : "全屏");
        // Negative duration or position from the player is treated as 0, which also keeps the
        // per-mille value from going negative.
        int duration = videoView != null ? Math.max(0, videoView.getDuration()) : 0;
        int position = videoView != null ? Math.max(0, videoView.getCurrentPosition()) : 0;
        // The long product keeps position * 1000 from overflowing int past about 2147483 ms; 50000
        // of 200000 ms gives 250.
        seekBar.setProgress(duration > 0 ? (int) ((long) position * 1000 / duration) : 0);
        // Text labels, not icons, show the state: the first button reads pause while playing and
        // play otherwise.
        time.setText(clock(position) + "/" + clock(duration));
    }

    private static String clock(int millis) {
        // Integer division drops the milliseconds, so 125999 ms shows as 02:05.
        int seconds = millis / 1000;
        // Minutes are not carried into hours, so 3725 seconds shows as 62:05; Locale.US keeps the
        // digits ASCII.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the 500 ms refresh loop while the controller is on screen.
        post(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the loop, so a detached controller does not keep polling the
        // player.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
