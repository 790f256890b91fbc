// Stand-in for the EZVIZ RTSP client SDK (RtspClient): streams the cloud cameras that stubserver.CloudCameras
// knows (through com.dalsabex.CASClient.CloudStream), live from "rtsp://host:port/hcnp://SERIAL:CHANNEL:..." or
// playback by time from "rtsp://host:port/Cfile://SERIAL:CHANNEL:..." with the verify code as password, until
// stopped. Failures set the calling thread's last error (CloudStream.ERR_*).
package com.dalsabex.RtspClient;

import android.content.Context;

import com.dalsabex.CASClient.CloudStream;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RtspClient {
    private static final RtspClient INSTANCE = new RtspClient();

    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    private final Map<Integer, RtspClientCallback> engines = new ConcurrentHashMap<>();
    private final Map<Integer, CloudStream> streams = new ConcurrentHashMap<>();
    private final AtomicInteger nextHandle = new AtomicInteger(1);

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public static boolean initLib(Context context) {
        return true;
    }

    public static void setLogPrint(boolean print) {
    }

    public int getLastError() {
        return lastError.get();
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    public int createRtspClientEngine(RtspClientCallback callback, int type) {
        if (callback == null) {
            lastError.set(CloudStream.ERR_PARAM);
            return -1;
        }
        int handle = nextHandle.getAndIncrement();
        engines.put(handle, callback);
        return handle;
    }

    public boolean releaseRtspClientEngineer(int handle) {
        CloudStream s = streams.remove(handle);
        if (s != null) s.stop();
        return engines.remove(handle) != null || fail(CloudStream.ERR_HANDLE);
    }

    private boolean open(int handle, String url, String password, long start, long end) {
        RtspClientCallback cb = engines.get(handle);
        if (cb == null || streams.containsKey(handle)) return fail(CloudStream.ERR_HANDLE);
        int at = url == null ? -1 : url.indexOf("://", url.indexOf("://") + 3);
        String[] parts = at < 0 ? new String[0] : url.substring(at + 3).split("[:?]");
        if (parts.length < 2 || !parts[1].matches("\\d+")) return fail(CloudStream.ERR_PARAM);
        int err = CloudStream.check(parts[0], Integer.parseInt(parts[1]), null, password);
        if (err == 0 && end >= 0 && CloudStream.nextRecorded(start) >= end) err = CloudStream.ERR_NO_RECORD;
        if (err != 0) return fail(err);
        streams.put(handle, new CloudStream(new CloudStream.Sink() {
            public void data(int type, byte[] buf, int len, long time) {
                cb.onDataCallBack(handle, type, buf, len, (int) (time / 1000), 0, 25);
            }

            public void end() {
                cb.onMessageCallBack(handle, CloudStream.MSG_PLAYBACK_END, 0, 0, 0);
            }
        }, start, end));
        return true;
    }

    public boolean startRtspProc(int handle, String url) {
        return open(handle, url, null, System.currentTimeMillis(), -1);
    }

    public boolean playbackByTime(int handle, String url, String user, String password, ABS_TIME start, ABS_TIME end) {
        if (start == null || end == null || end.millis() <= start.millis()) return fail(CloudStream.ERR_PARAM);
        return open(handle, url, password, start.millis(), end.millis());
    }

    public boolean stopRtspProc(int handle) {
        CloudStream s = streams.remove(handle);
        if (s != null) s.stop();
        return s != null || fail(CloudStream.ERR_HANDLE);
    }

    private boolean pause(int handle, boolean pause) {
        CloudStream s = streams.get(handle);
        if (s == null) return fail(CloudStream.ERR_HANDLE);
        s.pause(pause);
        return true;
    }

    public boolean pause(int handle) {
        return pause(handle, true);
    }

    public boolean resume(int handle) {
        return pause(handle, false);
    }
}
