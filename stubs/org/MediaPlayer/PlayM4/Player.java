// Stand-in for the Hikvision PlayM4 player (org.MediaPlayer.PlayM4.Player). It does not decode video:
// a port takes a stream (a header, then data), and its picture is PICTURE_WIDTH x PICTURE_HEIGHT grey
// pixels whose levels are the bytes of the last data input, repeated. getBMP gives that picture as a
// 24-bit BMP file. While a port is not playing, input is buffered up to the stream's buffer size and
// refused beyond it.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

public class Player {
    public static final int PICTURE_WIDTH = 352, PICTURE_HEIGHT = 288;
    public static final int PLAYM4_NOERROR = 0, PLAYM4_PARA_OVER = 1, PLAYM4_ORDER_ERROR = 2,
            PLAYM4_BUF_OVER = 11, PLAYM4_NOT_KEYFRAME = 14, PLAYM4_NEED_MORE_DATA = 31;
    private static final int PORTS = 16;
    private static final Player INSTANCE = new Player();

    private final Port[] ports = new Port[PORTS];
    private int lastError;
    private int soundPort = -1;

    public static class MPInteger {
        public int value;
    }

    private static final class Port {
        int error;
        boolean open, playing;
        int bufSize, buffered;
        byte[] frame;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    public synchronized int getPort() {
        for (int i = 0; i < PORTS; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                lastError = PLAYM4_NOERROR;
                return i;
            }
        }
        lastError = PLAYM4_BUF_OVER;
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (port(port) == null) {
            return false;
        }
        ports[port] = null;
        return true;
    }

    public synchronized int getLastError(int port) {
        Port p = port >= 0 && port < PORTS ? ports[port] : null;
        return p != null ? p.error : lastError;
    }

    public synchronized boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        // mode is checked but not kept, so it changes nothing here; in PlayM4 it picks real-time
        // or file stream handling.
        return p != null && (mode == 0 || mode == 1 || fail(p, PLAYM4_PARA_OVER));
    }

    public synchronized boolean openStream(int port, byte[] header, int headerLen, int bufSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (header == null || headerLen <= 0 || bufSize <= 0) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        p.open = true;
        p.bufSize = bufSize;
        p.buffered = 0;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.open = p.playing = false;
        p.frame = null;
        return true;
    }

    /** Starts showing the stream (no drawing here); buffered input is taken as shown. */
    public synchronized boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.open) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        p.playing = true;
        p.buffered = 0;
        return true;
    }

    public synchronized boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.playing = false;
        if (soundPort == port) {
            soundPort = -1;
        }
        return true;
    }

    public synchronized boolean playSound(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        // Only the port is remembered and no audio is decoded or played, unlike PlayM4, which
        // plays this port's sound.
        soundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    public synchronized boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        // region and holder are ignored here; PlayM4 draws the port's picture into the given
        // surface.
        return port(port) != null;
    }

    public synchronized boolean inputData(int port, byte[] data, int len) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (!p.open) {
            return fail(p, PLAYM4_ORDER_ERROR);
        }
        if (data == null || len <= 0 || len > data.length) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        if (!p.playing) {
            if (p.buffered + len > p.bufSize) {
                return fail(p, PLAYM4_BUF_OVER);
            }
            p.buffered += len;
        }
        p.frame = new byte[len];
        System.arraycopy(data, 0, p.frame, 0, len);
        return true;
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (p.frame == null) {
            return fail(p, PLAYM4_NEED_MORE_DATA);
        }
        width.value = PICTURE_WIDTH;
        height.value = PICTURE_HEIGHT;
        return true;
    }

    /** Writes the current picture as a BMP file image into buf; size.value gets its length. */
    public synchronized boolean getBMP(int port, byte[] buf, int bufSize, MPInteger size) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        if (p.frame == null) {
            return fail(p, PLAYM4_NOT_KEYFRAME);
        }
        int w = PICTURE_WIDTH, h = PICTURE_HEIGHT, row = (w * 3 + 3) & ~3, total = 54 + row * h;
        if (buf == null || bufSize < total || buf.length < total) {
            return fail(p, PLAYM4_PARA_OVER);
        }
        java.util.Arrays.fill(buf, 0, total, (byte) 0);
        buf[0] = 'B';
        buf[1] = 'M';
        le(buf, 2, total);
        le(buf, 10, 54);
        le(buf, 14, 40);
        le(buf, 18, w);
        le(buf, 22, h);
        buf[26] = 1;
        buf[28] = 24;
        le(buf, 34, row * h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // BMP rows run bottom-up; picture pixel (x, y) takes frame byte y * w + x.
                byte grey = p.frame[(y * w + x) % p.frame.length];
                int at = 54 + (h - 1 - y) * row + x * 3;
                buf[at] = buf[at + 1] = buf[at + 2] = grey;
            }
        }
        size.value = total;
        return true;
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private Port port(int port) {
        if (port < 0 || port >= PORTS || ports[port] == null) {
            lastError = PLAYM4_PARA_OVER;
            return null;
        }
        return ports[port];
    }

    private static boolean fail(Port p, int error) {
        p.error = error;
        return false;
    }
}
