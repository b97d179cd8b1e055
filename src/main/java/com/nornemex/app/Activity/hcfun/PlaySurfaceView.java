/*
 * Bridges a DVR live stream to on-screen playback. startPreview asks HCNetSDK for a real-time
 * stream of the given user and channel, and each block of data then arrives in realPlayCallBack.
 * The system-header block opens a player port, and every later block is pushed into that port. The
 * port and the preview handle are the shared state. stopPreview releases the stream handle first
 * and the port second, and resets both to -1, so a repeat call does nothing. The surface callbacks
 * only attach or detach the drawing window while a port is open, and the zoom methods reuse the
 * userId and channel saved by startPreview.
 */
package com.nornemex.app.Activity.hcfun;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.RealPlayCallBack;

import org.MediaPlayer.PlayM4.Player;

/**
 * Live view of one camera channel: startPreview opens the DVR's live stream and hands it to a
 * player port that draws on this surface; stopPreview closes both. big/small zoom the camera in
 * and out (the first call starts the zoom, the 1-variants stop it).
 */
public class PlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final int ZOOM_IN = 11;
    private static final int ZOOM_OUT = 12;
    /** The player's real-time stream mode. */
    private static final int STREAM_REALTIME = 0;
    /**
     * 2 * 1024 * 1024 = 2097152 bytes, the buffer size passed to openStream for the live stream.
     */
    private static final int STREAM_BUFFER = 2 * 1024 * 1024;

    /** Handle of the live stream, -1 while none is open. */
    public int m_iPreviewHandle = -1;
    /**
     * Player port opened by the callback on the stream header; -1 means no port, and both the
     * callback and stopPreview test for that before touching the player.
     */
    private int port = -1;
    /**
     * Saved by startPreview for the zoom calls; a zoom before any preview sends -1.
     */
    private int userId = -1;
    private int channel;
    private int linkMode;
    private int width;
    private int height;

    private final RealPlayCallBack realPlayCallBack = new RealPlayCallBack() {
        @Override
        public void fRealDataCallBack(int handle, int dataType, byte[] data, int size) {
            Player player = Player.getInstance();
            // Only the header block opens a port; data blocks that arrive before a header has
            // produced a port are dropped by the else branch.
            if (dataType == HCNetSDK.NET_DVR_SYSHEAD) {
                port = player.getPort();
                // The three calls short-circuit in order: a failed mode or open skips play, and
                // play draws onto this view's holder.
                if (port >= 0 && player.setStreamOpenMode(port, STREAM_REALTIME)
                        && player.openStream(port, data, size, STREAM_BUFFER)) {
                    player.play(port, getHolder());
                }
            } else if (port >= 0) {
                player.inputData(port, data, size);
            }
        }
    };

    public PlaySurfaceView(Activity activity) {
        super(activity);
        // Registers this view for its own surface lifecycle, so surfaceCreated and
        // surfaceDestroyed can reach the open port.
        getHolder().addCallback(this);
    }

    /** Size of the view in pixels. */
    public void setParam(int width, int height) {
        this.width = width;
        this.height = height;
        // Forces a new measure pass so onMeasure applies the new size.
        requestLayout();
    }

    /** The camera's link protocol (0 TCP, 1 UDP, ...); anything not a number is TCP. */
    public void setDwLinkMode(String protocol) {
        try {
            // For example, " 1 " gives 1; a null protocol throws NullPointerException, which is
            // also a RuntimeException, so it falls back to 0 as well.
            linkMode = Integer.parseInt(protocol.trim());
        } catch (RuntimeException e) {
            linkMode = 0;
        }
    }

    public void startPreview(int userId, int channel) {
        this.userId = userId;
        this.channel = channel;
        NET_DVR_CLIENTINFO info = new NET_DVR_CLIENTINFO();
        info.lChannel = channel;
        // linkMode must be set through setDwLinkMode before this call, or the default 0 is sent.
        info.lLinkMode = linkMode;
        m_iPreviewHandle = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(userId, info, realPlayCallBack, true);
    }

    public void stopPreview() {
        // Only a handle of 0 or more is stopped, so a failed or already stopped preview is
        // skipped.
        if (m_iPreviewHandle >= 0) {
            HCNetSDK.getInstance().NET_DVR_StopRealPlay(m_iPreviewHandle);
            m_iPreviewHandle = -1;
        }
        // The port is stopped, then its stream is closed, then it is freed; resetting to -1 keeps
        // the callback's else branch from feeding a freed port.
        if (port >= 0) {
            Player player = Player.getInstance();
            player.stop(port);
            player.closeStream(port);
            player.freePort(port);
            port = -1;
        }
    }

    /**
     * Zoom-in start with last argument 0; the matching stop is big1 with 1, and small/small1 do
     * the same for zoom-out.
     */
    public void big() {
        HCNetSDK.getInstance().NET_DVR_PTZControl_Other(userId, channel, ZOOM_IN, 0);
    }

    public void big1() {
        HCNetSDK.getInstance().NET_DVR_PTZControl_Other(userId, channel, ZOOM_IN, 1);
    }

    public void small() {
        HCNetSDK.getInstance().NET_DVR_PTZControl_Other(userId, channel, ZOOM_OUT, 0);
    }

    public void small1() {
        HCNetSDK.getInstance().NET_DVR_PTZControl_Other(userId, channel, ZOOM_OUT, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sizes must be positive to override layout; setParam(640, 0), for example, keeps the
        // parent's measurement.
        if (width > 0 && height > 0) {
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A newly created surface is reattached to a port that is still open; with no port there
        // is nothing to attach.
        if (port >= 0) {
            Player.getInstance().setVideoWindow(port, 0, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaches the window with null so the port stops drawing onto a destroyed surface, while
        // the stream itself keeps running.
        if (port >= 0) {
            Player.getInstance().setVideoWindow(port, 0, null);
        }
    }
}
