// Stand-in for the Hikvision network SDK's HCNetSDK: an in-memory DVR instead of devices on the
// network. A test (or the start command) registers devices with addDevice: address, account, channel
// layout, PTZ rights and the stream (header + data chunks) that live view and playback send. Logins
// are checked against them; PTZ and preset commands are recorded (getCommands); a started playback or
// live view streams the device's header (type 1) and chunks (type 2) from its own thread.
package com.hikvision.netsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HCNetSDK {
    public static final int GOTO_PRESET = 39;
    public static final int NET_DVR_GET_USERCFG_V30 = 1006;
    public static final int NET_DVR_PLAYSTART = 1;
    public static final int NET_DVR_SYSHEAD = 1, NET_DVR_STREAMDATA = 2;
    public static final int NET_DVR_NOERROR = 0, NET_DVR_PASSWORD_ERROR = 1, NET_DVR_NOENOUGHPRI = 2,
            NET_DVR_NOINIT = 3, NET_DVR_NETWORK_FAIL_CONNECT = 7, NET_DVR_PARAMETER_ERROR = 17,
            NET_DVR_USERNOTEXIST = 47;
    private static final HCNetSDK INSTANCE = new HCNetSDK();

    /** A device the stand-in answers for. */
    public static class Device {
        public String ip;
        public int port = 8000;
        public String user = "admin", password = "";
        public int startChan = 1, chanNum = 1, startDChan = 33, ipChanNum = 0;
        /** ptzRight[channel] > 0: the account may steer that channel. */
        public byte[] ptzRight = new byte[64];
        public byte[] header = new byte[0];
        public List<byte[]> chunks = new ArrayList<>();
        /** Pause between two chunks. */
        public long chunkIntervalMs = 40;
    }

    private final List<Device> devices = new ArrayList<>();
    private final Map<Integer, Device> logins = new HashMap<>();
    private final Map<Integer, Stream> streams = new HashMap<>();
    private final List<String> commands = new ArrayList<>();
    private boolean initialized;
    private int nextId;
    private int lastError;
    private ExceptionCallBack exceptionCallBack;

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void addDevice(Device device) {
        devices.add(device);
    }

    /** The PTZ, preset and cruise commands received, oldest first, e.g. "PTZControl_Other 0 1 24 0". */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    /** Reports a connection failure of a login to the exception callback. */
    public void fireException(int type, int userId, int handle) {
        ExceptionCallBack cb;
        synchronized (this) {
            cb = exceptionCallBack;
        }
        if (cb != null) {
            cb.fExceptionCallBack(type, userId, handle);
        }
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return ok();
    }

    public synchronized boolean NET_DVR_Cleanup() {
        for (Stream s : streams.values()) {
            s.running = false;
        }
        streams.clear();
        logins.clear();
        initialized = false;
        return ok();
    }

    /**
     * Arguments are ignored and nothing is logged, while the real SDK turns on writing its log
     * files into dir at the given level.
     */
    public synchronized boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        return initialized ? ok() : fail(NET_DVR_NOINIT);
    }

    public synchronized int NET_DVR_GetLastError() {
        return lastError;
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack cb) {
        if (!initialized) {
            return fail(NET_DVR_NOINIT);
        }
        exceptionCallBack = cb;
        return ok();
    }

    public synchronized int NET_DVR_Login_V30(String ip, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
        if (!initialized) {
            fail(NET_DVR_NOINIT);
            return -1;
        }
        for (Device d : devices) {
            if (d.ip != null && d.ip.equals(ip) && d.port == port) {
                if (!d.user.equals(user) || !d.password.equals(password)) {
                    fail(NET_DVR_PASSWORD_ERROR);
                    return -1;
                }
                if (info != null) {
                    info.byStartChan = (byte) d.startChan;
                    info.byChanNum = (byte) d.chanNum;
                    info.byStartDChan = (byte) d.startDChan;
                    info.byIPChanNum = (byte) (d.ipChanNum & 0xff);
                    info.byHighDChanNum = (byte) (d.ipChanNum >> 8);
                }
                logins.put(nextId, d);
                ok();
                return nextId++;
            }
        }
        // An address with no registered device fails at once here, whereas the real SDK first
        // tries to connect and only reports this error after its connect timeout.
        fail(NET_DVR_NETWORK_FAIL_CONNECT);
        return -1;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        return logins.remove(userId) != null ? ok() : fail(NET_DVR_USERNOTEXIST);
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG out) {
        Device d = logins.get(userId);
        if (d == null) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        // Only the user configuration command is answered here, and channel is ignored; the real
        // SDK serves many other configuration commands, each filling its own structure.
        if (command != NET_DVR_GET_USERCFG_V30 || !(out instanceof NET_DVR_USER_V30)) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        ((NET_DVR_USER_V30) out).struUser[0].byNetPTZRight = d.ptzRight.clone();
        return ok();
    }

    public synchronized boolean NET_DVR_PTZControl_Other(int userId, int channel, int command, int stop) {
        return ptz(userId, channel, "PTZControl_Other " + userId + " " + channel + " " + command + " " + stop);
    }

    public synchronized boolean NET_DVR_PTZPreset_Other(int userId, int channel, int command, int preset) {
        return ptz(userId, channel, "PTZPreset_Other " + userId + " " + channel + " " + command + " " + preset);
    }

    public synchronized boolean NET_DVR_PTZCruise(int realHandle, int command, byte route, byte point, short input) {
        Stream s = streams.get(realHandle);
        if (s == null || !s.live) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        return ptz(s.userId, s.channel, "PTZCruise " + realHandle + " " + command + " " + route + " " + point + " " + input);
    }

    private boolean ptz(int userId, int channel, String command) {
        Device d = logins.get(userId);
        if (d == null) {
            return fail(NET_DVR_USERNOTEXIST);
        }
        if (channel < 0 || channel >= d.ptzRight.length || d.ptzRight[channel] <= 0) {
            return fail(NET_DVR_NOENOUGHPRI);
        }
        commands.add(command);
        return ok();
    }

    /** Opens a live view of a channel and starts streaming it to the callback at once. */
    public synchronized int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack cb, boolean blocked) {
        // blocked is ignored and the stream thread starts before this returns; in the real SDK,
        // blocked chooses whether the call waits until the stream connection is made.
        if (!logins.containsKey(userId) || info == null) {
            fail(logins.containsKey(userId) ? NET_DVR_PARAMETER_ERROR : NET_DVR_USERNOTEXIST);
            return -1;
        }
        Stream s = open(userId, info.lChannel, true);
        s.realCallBack = cb;
        s.start();
        return s.handle;
    }

    public synchronized boolean NET_DVR_StopRealPlay(int realHandle) {
        return stop(realHandle, true);
    }

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        if (!logins.containsKey(userId) || start == null || stop == null) {
            fail(logins.containsKey(userId) ? NET_DVR_PARAMETER_ERROR : NET_DVR_USERNOTEXIST);
            return -1;
        }
        return open(userId, channel, false).handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int playHandle, PlaybackCallBack cb) {
        Stream s = streams.get(playHandle);
        if (s == null || s.live) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        s.playCallBack = cb;
        return ok();
    }

    public synchronized boolean NET_DVR_PlayBackControl_V40(int playHandle, int command, byte[] in, int inLen, NET_DVR_PLAYBACK_INFO out) {
        Stream s = streams.get(playHandle);
        // Only NET_DVR_PLAYSTART is accepted, and only once per handle, while in, inLen and out
        // are ignored; the real SDK also takes commands such as pause, resume and speed changes.
        if (s == null || s.live || command != NET_DVR_PLAYSTART || s.getState() != Thread.State.NEW) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        s.start();
        return ok();
    }

    /** Percent of the stream sent so far; -1 for an unknown handle. */
    public synchronized int NET_DVR_GetPlayBackPos(int playHandle) {
        Stream s = streams.get(playHandle);
        if (s == null || s.live) {
            fail(NET_DVR_PARAMETER_ERROR);
            return -1;
        }
        ok();
        return s.done ? 100 : s.chunks.isEmpty() ? 0 : s.sent * 100 / s.chunks.size();
    }

    public synchronized boolean NET_DVR_StopPlayBack(int playHandle) {
        return stop(playHandle, false);
    }

    private Stream open(int userId, int channel, boolean live) {
        Device d = logins.get(userId);
        Stream s = new Stream(nextId++, userId, channel, live, d);
        streams.put(s.handle, s);
        ok();
        return s;
    }

    private boolean stop(int handle, boolean live) {
        Stream s = streams.get(handle);
        if (s == null || s.live != live) {
            return fail(NET_DVR_PARAMETER_ERROR);
        }
        s.running = false;
        streams.remove(handle);
        return ok();
    }

    private boolean ok() {
        lastError = NET_DVR_NOERROR;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    /** Sends a device's header, then its chunks, to the stream's callback. */
    private final class Stream extends Thread {
        final int handle, userId, channel;
        final boolean live;
        final byte[] header;
        final List<byte[]> chunks;
        final long interval;
        volatile boolean running = true;
        volatile boolean done;
        volatile RealPlayCallBack realCallBack;
        volatile PlaybackCallBack playCallBack;
        int sent;

        Stream(int handle, int userId, int channel, boolean live, Device d) {
            super("dvr-stream-" + handle);
            setDaemon(true);
            this.handle = handle;
            this.userId = userId;
            this.channel = channel;
            this.live = live;
            this.header = d.header.clone();
            this.chunks = new ArrayList<>(d.chunks);
            this.interval = d.chunkIntervalMs;
        }

        @Override
        public void run() {
            deliver(NET_DVR_SYSHEAD, header);
            for (byte[] chunk : chunks) {
                if (!running) {
                    return;
                }
                try {
                    Thread.sleep(interval);
                } catch (InterruptedException e) {
                    return;
                }
                deliver(NET_DVR_STREAMDATA, chunk);
                synchronized (HCNetSDK.this) {
                    sent++;
                }
            }
            done = true;
        }

        private void deliver(int type, byte[] data) {
            if (!running) {
                return;
            }
            if (live && realCallBack != null) {
                realCallBack.fRealDataCallBack(handle, type, data, data.length);
            } else if (!live && playCallBack != null) {
                playCallBack.fPlayDataCallBack(handle, type, data, data.length);
            }
        }
    }
}
