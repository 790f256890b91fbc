// Stand-in for the EZVIZ cloud streaming client SDK (CASClient): serves the cloud cameras that
// stubserver.CloudCameras knows. Gives operation codes and keys, answers LAN basic-info queries, searches the
// recordings (see CloudStream), accepts PTZ, and streams live or playback data to the session callbacks until
// stopped. Failures set the calling thread's last error (CloudStream.ERR_*).
package com.dalsabex.CASClient;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CASClient {
    private static final CASClient INSTANCE = new CASClient();

    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    private final Map<Integer, CASClientCallback> sessions = new ConcurrentHashMap<>();
    private final Map<Integer, CloudStream> streams = new ConcurrentHashMap<>();
    private final AtomicInteger nextHandle = new AtomicInteger(1);

    public static CASClient getInstance() {
        return INSTANCE;
    }

    public boolean initLib(Context context) {
        return true;
    }

    public void setLogPrint(boolean print, boolean toFile) {
    }

    public int getLastError() {
        return lastError.get();
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private int failed(int error) {
        lastError.set(error);
        return -1;
    }

    private static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    }

    private static long parse(String time) {
        try {
            return timeFormat().parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private boolean deviceOk(ST_DEV_INFO dev, int channel) {
        int err = dev == null ? CloudStream.ERR_PARAM
                : CloudStream.check(dev.szDevSerial, channel, Objects.toString(dev.szOperationCode, ""), null);
        return err == 0 || fail(err);
    }

    public boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode,
            String[] serials, int count, List<ST_DEV_INFO> out) {
        if (serials == null || out == null || count > serials.length) return fail(CloudStream.ERR_PARAM);
        for (int i = 0; i < count; i++) {
            if (!stubserver.CloudCameras.exists(serials[i])) return fail(CloudStream.ERR_NO_DEVICE);
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = serials[i];
            dev.szOperationCode = CloudStream.operationCode(serials[i]);
            dev.szKey = CloudStream.key(serials[i]);
            dev.enEncryptType = 1;
            out.add(dev);
        }
        return true;
    }

    public boolean queryBasicInfo(ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DEV_BASIC_INFO info) {
        if (info == null || !deviceOk(dev, 1)) return false;
        info.szDevSerial = dev.szDevSerial;
        return true;
    }

    /** Adds up to max recordings of the asked window; 1 when that was the last of them, 0 when more remain, -1 on error. */
    public int serchRecordFileEx(ST_SERVER_INFO server, String sessionId, ST_DEV_INFO dev,
            ST_SEARCH_RECORD_INFO search, int max, List<ST_FINDFILE_V17> out, boolean local) {
        long from = search == null ? -1 : parse(search.szStartTime), to = search == null ? -1 : parse(search.szStopTime);
        if (from < 0 || to < from || out == null || max <= 0) return failed(CloudStream.ERR_PARAM);
        if (!deviceOk(dev, search.iChannelNo)) return -1;
        List<long[]> found = CloudStream.recordings(from, to);
        if (found.isEmpty()) return failed(CloudStream.ERR_NO_RECORD);
        SimpleDateFormat f = timeFormat();
        for (long[] r : found.subList(0, Math.min(max, found.size()))) {
            ST_FINDFILE_V17 file = new ST_FINDFILE_V17();
            file.szStartTime = f.format(new Date(r[0]));
            file.szStopTime = f.format(new Date(r[1]));
            out.add(file);
        }
        return found.size() > max ? 0 : 1;
    }

    /** The last PTZ command each cloud device (by serial) accepted: "command action channel n" or "command preset n channel n". */
    public final Map<String, String> lastPtz = new ConcurrentHashMap<>();

    public boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_PTZ_INFO ptz, boolean local) {
        if (ptz == null || !deviceOk(dev, ptz.iChannel)) return ptz == null ? fail(CloudStream.ERR_PARAM) : false;
        lastPtz.put(dev.szDevSerial, ptz.szCommand + " " + ptz.szAction + " channel " + ptz.iChannel);
        return true;
    }

    public boolean ptzPresetCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_PTZ_INFO ptz,
            boolean local) {
        if (ptz == null || ptz.iPresetIndex < 1) return fail(CloudStream.ERR_PARAM);
        if (!deviceOk(dev, ptz.iChannel)) return false;
        lastPtz.put(dev.szDevSerial, ptz.szCommand + " preset " + ptz.iPresetIndex + " channel " + ptz.iChannel);
        return true;
    }

    public int createSession(CASClientCallback callback) {
        if (callback == null) return failed(CloudStream.ERR_PARAM);
        int handle = nextHandle.getAndIncrement();
        sessions.put(handle, callback);
        return handle;
    }

    public boolean destroySession(int handle) {
        CloudStream s = streams.remove(handle);
        if (s != null) s.stop();
        return sessions.remove(handle) != null || fail(CloudStream.ERR_HANDLE);
    }

    private boolean open(int handle, ST_STREAM_INFO info, int userData, long start, long end) {
        CASClientCallback cb = sessions.get(handle);
        if (cb == null || streams.containsKey(handle)) return fail(CloudStream.ERR_HANDLE);
        if (info == null) return fail(CloudStream.ERR_PARAM);
        int err = CloudStream.check(info.szDevSerial, info.iChannel, Objects.toString(info.szOperationCode, ""),
                info.szPermanetkey);
        if (err == 0 && end >= 0 && CloudStream.nextRecorded(start) >= end) err = CloudStream.ERR_NO_RECORD;
        if (err != 0) return fail(err);
        streams.put(handle, new CloudStream(new CloudStream.Sink() {
            public void data(int type, byte[] buf, int len, long time) {
                cb.onDataCallBack(handle, userData, type, buf, len);
            }

            public void end() {
                cb.onMessageCallBack(handle, CloudStream.MSG_PLAYBACK_END, 0, 0, 0, 0);
            }
        }, start, end));
        return true;
    }

    public boolean start(int handle, ST_STREAM_INFO info, int userData) {
        return open(handle, info, userData, System.currentTimeMillis(), -1);
    }

    public boolean stop(int handle) {
        CloudStream s = streams.remove(handle);
        if (s != null) s.stop();
        return s != null || fail(CloudStream.ERR_HANDLE);
    }

    public boolean playbackStart(int handle, ST_STREAM_INFO info, String startTime, String stopTime) {
        long from = parse(startTime), to = parse(stopTime);
        return from < 0 || to <= from ? fail(CloudStream.ERR_PARAM) : open(handle, info, 0, from, to);
    }

    public boolean playbackStop(int handle) {
        return stop(handle);
    }

    private boolean pause(int handle, boolean pause) {
        CloudStream s = streams.get(handle);
        if (s == null) return fail(CloudStream.ERR_HANDLE);
        s.pause(pause);
        return true;
    }

    public boolean playbackPause(int handle) {
        return pause(handle, true);
    }

    public boolean playbackResume(int handle) {
        return pause(handle, false);
    }
}
