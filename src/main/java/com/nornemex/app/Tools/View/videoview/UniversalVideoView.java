/*
 * Wraps the platform VideoView so that each start, pause and full-screen change, and each
 * buffering start or end info event from the player, reaches an optional VideoViewCallback. After
 * each of these, and once the media is prepared, the attached UniversalMediaController is asked to
 * update. The MediaPlayer is only known after preparation, so a start or pause before then hands
 * the callback a null player. Callback and controller are both optional, and every use checks them
 * for null.
 */
package com.nornemex.app.Tools.View.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that reports start, pause, buffering and full-screen changes to a VideoViewCallback
 * and keeps its UniversalMediaController up to date.
 */
public class UniversalVideoView extends VideoView {

    public interface VideoViewCallback {
        void onScaleChange(boolean isFullscreen);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);

        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);
    }

    private VideoViewCallback callback;
    private UniversalMediaController controller;
    private MediaPlayer player;
    private boolean fullscreen;

    public UniversalVideoView(Context context) {
        this(context, null);
    }

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so that start and pause can pass the player to the callback; it stays null
                // until the first preparation.
                player = mp;
                if (controller != null) {
                    controller.update();
                }
            }
        });
        setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    callback.onBufferingStart(mp);
                } else if (callback != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    callback.onBufferingEnd(mp);
                }
                // Returning false reports the info event as not handled by this listener.
                return false;
            }
        });
    }

    public void setMediaController(UniversalMediaController controller) {
        this.controller = controller;
        // The link goes both ways: the controller is told which view it drives, so the argument
        // must not be null.
        controller.setVideoView(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        // The playback state changes first, so the callback and controller see the new state.
        super.start();
        if (callback != null) {
            callback.onStart(player);
        }
        if (controller != null) {
            controller.update();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause(player);
        }
        if (controller != null) {
            controller.update();
        }
    }

    /** Marks the view full screen or not and tells the callback, which resizes the layout. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (callback != null) {
            callback.onScaleChange(fullscreen);
        }
        if (controller != null) {
            controller.update();
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }
}
