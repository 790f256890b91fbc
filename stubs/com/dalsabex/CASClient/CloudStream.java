// Stand-in for the EZVIZ cloud streaming SDKs (part shared by CASClient and RtspClient): the cloud cameras that
// stubserver.CloudCameras knows, their operation codes and keys, their recordings (every day 00:00-01:00 and
// 12:00-13:00 local time) and one generated stream from a thread, in the HCNetSDK stand-in's format: a 40-byte
// header ("STUB", width, height, fps as big-endian ints) as type 1, then 256-byte frames ("FRAM", big-endian long
// time in ms) as type 2, 25 a second; a playback skips the gaps between recordings and ends after the last one.
package com.dalsabex.CASClient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.CloudCameras;

public final class CloudStream implements Runnable {
    public static final int ERR_PARAM = 1, ERR_NO_DEVICE = 2, ERR_OFFLINE = 3, ERR_CHANNEL = 4, ERR_CODE = 5,
            ERR_HANDLE = 6, ERR_NO_RECORD = 67;
    /** Message handed to the callbacks when a playback reaches its end. */
    public static final int MSG_PLAYBACK_END = 0x100;

    public interface Sink {
        void data(int type, byte[] buf, int len, long time);

        void end();
    }

    public static String operationCode(String serial) {
        return String.format("%08x", ("op:" + serial).hashCode());
    }

    public static String key(String serial) {
        return String.format("%08x", ("key:" + serial + CloudCameras.verifyCode(serial)).hashCode());
    }

    /** 0 if the device's channel can stream now (null codes are not checked), else the error. */
    public static int check(String serial, int channel, String opCode, String verifyCode) {
        if (!CloudCameras.exists(serial)) return ERR_NO_DEVICE;
        if (!CloudCameras.online(serial)) return ERR_OFFLINE;
        if (channel < 1 || channel > CloudCameras.cameraCount(serial)) return ERR_CHANNEL;
        if (opCode != null && !opCode.equals(operationCode(serial))) return ERR_CODE;
        if (verifyCode != null && !verifyCode.isEmpty() && !verifyCode.equals(CloudCameras.verifyCode(serial)))
            return ERR_CODE;
        return 0;
    }

    /** Recordings ({start, end} in ms) that overlap [from, to). */
    public static List<long[]> recordings(long from, long to) {
        List<long[]> out = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(from);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        while (c.getTimeInMillis() < to) {
            for (int h : new int[] {0, 12}) {
                c.set(Calendar.HOUR_OF_DAY, h);
                long s = c.getTimeInMillis();
                c.set(Calendar.HOUR_OF_DAY, h + 1);
                long e = c.getTimeInMillis();
                if (e > from && s < to) out.add(new long[] {s, e});
            }
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return out;
    }

    /** First recorded moment at or after t. */
    public static long nextRecorded(long t) {
        return Math.max(t, recordings(t, t + 2 * 86400000L).get(0)[0]);
    }

    private final Sink sink;
    private final long end;
    private long pos;
    private volatile boolean stopped, paused;

    /** A live stream if end is negative, else a playback of the recordings in [start, end). */
    public CloudStream(Sink sink, long start, long end) {
        this.sink = sink;
        this.pos = start;
        this.end = end;
        Thread t = new Thread(this, "cloud-stream");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        stopped = true;
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100); // connecting
        } catch (InterruptedException e) {
            return;
        }
        if (stopped) return;
        byte[] header = ByteBuffer.allocate(40).put("STUB".getBytes()).putInt(1280).putInt(720).putInt(25).array();
        sink.data(1, header, header.length, pos);
        while (!stopped) {
            if (!paused) {
                if (end < 0) {
                    pos = System.currentTimeMillis();
                } else if ((pos = nextRecorded(pos)) >= end) {
                    sink.end();
                    return;
                }
                byte[] frame = ByteBuffer.allocate(256).put("FRAM".getBytes()).putLong(pos).array();
                sink.data(2, frame, frame.length, pos);
                pos += 40;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
