/*
 * Plays a local video file in UniversalVideoView with its media controller and keeps the playback
 * position across pauses and recreation. onPause records the current position and pauses playback.
 * onSaveInstanceState writes that position to the bundle, and on recreation onCreate reads it back
 * so play can seek to it before starting. The file path is built from the record passed in the
 * intent.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.videoview.UniversalMediaController;
import com.nornemex.app.Tools.View.videoview.UniversalVideoView;

import java.io.File;

/**
 * Plays a chat video that is already on the device. Extra "FolderAndFileObj": its file names the
 * folder (file_id, the message's zip_id) under the cache's Library directory and the video's
 * file_name in it.
 */
public class VideoPlayBackActivity extends MainBaseActivity {
    /**
     * Bundle key under which the playback position survives recreation.
     */
    private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
    private UniversalVideoView mVideoView;
    /**
     * Playback position shared by onPause, onSaveInstanceState and play. A value of 0 means start
     * from the beginning.
     */
    private int mSeekPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_back);
        JumpAnimation.Dynamic(this);
        RelativeLayout rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Restored only on recreation; on a first launch the position stays 0.
        if (savedInstanceState != null) {
            mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
        }
        FolderAndFileObj obj = (FolderAndFileObj) getIntent().getSerializableExtra("FolderAndFileObj");
        // Without the extra or its file nothing is played, and mVideoView stays null.
        if (obj != null && obj.file != null) {
            play(obj.file);
        }
    }

    private void play(library_file file) {
        // For example, file_id "42" and file_name "a.mp4" give <cacheDir>/Library/42/a.mp4.
        // Whether the file exists is not checked here.
        File video = new File(getCacheDir().getAbsolutePath() + "/Library/" + file.file_id, file.file_name);
        UniversalMediaController controller = (UniversalMediaController) findViewById(R.id.media_controller);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mVideoView.setMediaController(controller);
        controller.setTitle(file.file_name);
        mVideoView.setVideoPath(video.getPath());
        // Seeks only for a restored position, so a fresh open starts at 0.
        if (mSeekPosition > 0) {
            mVideoView.seekTo(mSeekPosition);
        }
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is captured only while playing, so an already paused video keeps its
        // earlier value. The null check covers a screen that never started playback.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mSeekPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The platform calls this after onPause, so it stores the position onPause just captured.
        outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
