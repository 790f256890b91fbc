// Stand-in for the Hikvision player library (PlayM4): a renderer without pictures. A port takes a stream (openStream +
// inputData) or a file (openFile) in the format the HCNetSDK stand-in sends: a header "STUB" + width, height, fps
// (big-endian ints), then frames "FRAM" + time in ms (big-endian long); a block without frames counts as one frame
// shown now. It keeps play/pause/speed/sound state, the time of the last frame, calls the display, end, file-index and
// pre-record callbacks, and captures blank JPEG pictures of the frame size.
package org.MediaPlayer.PlayM4;

import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class Player {
    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year, month, day, hour, min, sec, ms;
    }

    public static class MPRect {
        public int left, top, right, bottom;
    }

    public static class MPVR_FISH_PARAM {
        public float xLeft, xRight, yTop, yBottom, angle, zoom, PTZX, PTZY;
    }

    /** Error codes: 1 bad port or argument, 2 call out of order, 3 file cannot be read, 4 buffer too small. */
    private static final Player INSTANCE = new Player();
    private final Map<Integer, Port> ports = new ConcurrentHashMap<>();
    private volatile int lastError, soundPort = -1;

    private static final class Port {
        volatile int width = 1280, height = 720, fps = 25, speed, frames, hardDecode;
        volatile long time, firstTime;
        volatile boolean stream, playing, paused, preRecord, headerSaved;
        byte[] header;
        long[] fileFrames;
        volatile int filePos;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB endCB;
        PlayerCallBack.PlayerFileRefCB fileRefCB;
        PlayerCallBack.PlayerPreRecordCB preRecordCB;
        int error;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    private boolean fail(Port p, int code) {
        if (p != null) p.error = code;
        lastError = code;
        return false;
    }

    private int failInt(Port p, int code) {
        fail(p, code);
        return -1;
    }

    private static void spawn(Runnable r) {
        Thread t = new Thread(r, "PlayM4");
        t.setDaemon(true);
        t.start();
    }

    public int getLastError(int port) {
        Port p = ports.get(port);
        return p != null ? p.error : lastError;
    }

    public int getSdkVersion() {
        // This stub returns a fixed number, while the real PlayM4 reports the version of the
        // loaded library.
        return 0x07030000;
    }

    public synchronized int getPort() {
        for (int i = 0; i < 32; i++) {
            if (!ports.containsKey(i)) {
                ports.put(i, new Port());
                return i;
            }
        }
        fail(null, 1);
        return -1;
    }

    public boolean freePort(int port) {
        if (soundPort == port) soundPort = -1;
        return ports.remove(port) != null || fail(null, 1);
    }

    // ---- stream and file sources

    public boolean setStreamOpenMode(int port, int mode) {
        // The mode is ignored in this stub; the real player uses it to choose between real-time
        // and file stream handling.
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        return true;
    }

    public boolean openStream(int port, byte[] header, int size, int bufferSize) {
        Port p = ports.get(port);
        if (p == null || header == null) return fail(p, 1);
        p.header = Arrays.copyOf(header, size);
        readHeader(p, p.header);
        p.stream = true;
        return true;
    }

    public boolean closeStream(int port) {
        Port p = ports.get(port);
        if (p == null || !p.stream) return fail(p, 2);
        p.stream = false;
        return true;
    }

    public boolean inputData(int port, byte[] data, int size) {
        Port p = ports.get(port);
        if (p == null || !p.stream) return fail(p, 2);
        if (data == null || size < 0) { // end of the stream
            spawn(() -> end(port, p));
            return true;
        }
        if (p.preRecord && p.preRecordCB != null) {
            if (!p.headerSaved && p.header != null) p.preRecordCB.onPreRecord(port, p.header, p.header.length);
            p.headerSaved = true;
            p.preRecordCB.onPreRecord(port, data, size);
        }
        if (p.paused) return true;
        List<Long> times = frameTimes(data, size);
        if (times.isEmpty() && !readHeader(p, data)) times.add(System.currentTimeMillis());
        for (long t : times) show(port, p, t, data, size);
        return true;
    }

    public boolean openFile(int port, String path) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        byte[] b;
        try {
            b = Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            return fail(p, 3);
        }
        readHeader(p, b);
        List<Long> times = frameTimes(b, b.length);
        if (times.isEmpty()) return fail(p, 3);
        p.fileFrames = times.stream().mapToLong(Long::longValue).toArray();
        p.filePos = 0;
        p.firstTime = p.time = p.fileFrames[0];
        if (p.fileRefCB != null) p.fileRefCB.onFileRefDone(port);
        return true;
    }

    public boolean closeFile(int port) {
        Port p = ports.get(port);
        if (p == null || p.fileFrames == null) return fail(p, 2);
        p.playing = false;
        p.fileFrames = null;
        return true;
    }

    private static boolean readHeader(Port p, byte[] b) {
        if (b.length < 16 || b[0] != 'S' || b[1] != 'T' || b[2] != 'U' || b[3] != 'B') return false;
        ByteBuffer h = ByteBuffer.wrap(b);
        p.width = h.getInt(4);
        p.height = h.getInt(8);
        p.fps = Math.max(1, h.getInt(12));
        return true;
    }

    private static List<Long> frameTimes(byte[] b, int size) {
        List<Long> out = new ArrayList<>();
        for (int i = 0; i + 12 <= size; i++) {
            if (b[i] == 'F' && b[i + 1] == 'R' && b[i + 2] == 'A' && b[i + 3] == 'M') {
                out.add(ByteBuffer.wrap(b, i + 4, 8).getLong());
                i += 11;
            }
        }
        return out;
    }

    private void show(int port, Port p, long t, byte[] data, int size) {
        if (p.fileFrames == null && p.frames == 0) p.firstTime = t;
        p.frames++;
        p.time = t;
        PlayerCallBack.PlayerDisplayCB cb = p.displayCB;
        if (p.playing && cb != null) cb.onDisplay(port, data, size, p.width, p.height, (int) t, 3, 0);
    }

    private void end(int port, Port p) {
        p.playing = false;
        PlayerCallBack.PlayerPlayEndCB cb = p.endCB;
        if (cb != null) cb.onPlayEnd(port);
    }

    // ---- play state

    public boolean play(int port, SurfaceHolder holder) {
        // The holder is never used here, so nothing is drawn, unlike the real player, which
        // renders decoded video onto the surface.
        Port p = ports.get(port);
        if (p == null || !p.stream && p.fileFrames == null) return fail(p, 2);
        p.playing = true;
        p.paused = false;
        if (p.fileFrames != null) spawn(() -> playFile(port, p));
        return true;
    }

    private void playFile(int port, Port p) {
        long[] f = p.fileFrames;
        while (p.playing && f == p.fileFrames && p.filePos < f.length) {
            int i = p.filePos;
            long wait = i + 1 < f.length ? f[i + 1] - f[i] : 1000 / p.fps;
            try {
                Thread.sleep(Math.max(1, Math.min(1000, (long) (wait / Math.pow(2, p.speed)))));
            } catch (InterruptedException e) {
                return;
            }
            if (p.paused || i != p.filePos) continue;
            show(port, p, f[i], null, 0);
            p.filePos = i + 1;
        }
        if (p.playing && f == p.fileFrames) end(port, p);
    }

    public boolean stop(int port) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.playing = p.paused = false;
        return true;
    }

    /** pause 1 pauses, 0 resumes. */
    public boolean pause(int port, int pause) {
        Port p = ports.get(port);
        if (p == null || !p.playing) return fail(p, 2);
        p.paused = pause != 0;
        return true;
    }

    public boolean fast(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing || p.speed >= 4) return fail(p, 2);
        p.speed++;
        return true;
    }

    public boolean slow(int port) {
        Port p = ports.get(port);
        if (p == null || !p.playing || p.speed <= -4) return fail(p, 2);
        p.speed--;
        return true;
    }

    /**
     * This stub only records the port and plays no audio, while the real call starts sound output
     * for that port.
     */
    public boolean playSound(int port) {
        if (!ports.containsKey(port)) return fail(null, 1);
        soundPort = port;
        return true;
    }

    public boolean stopSound() {
        soundPort = -1;
        return true;
    }

    public boolean setHardDecode(int port, int mode) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.hardDecode = mode;
        return true;
    }

    public int getDecoderType(int port) {
        Port p = ports.get(port);
        return p == null ? -1 : p.hardDecode;
    }

    public boolean syncToAudio(int port, int sync) {
        // The sync flag is ignored in this stub; only the port is checked.
        return ports.containsKey(port) || fail(null, 1);
    }

    // ---- callbacks

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.displayCB = cb;
        return true;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB cb) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.endCB = cb;
        return true;
    }

    public boolean setFileRefCB(int port, PlayerCallBack.PlayerFileRefCB cb) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.fileRefCB = cb;
        return true;
    }

    public boolean setPreRecordFlag(int port, boolean on) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.preRecord = on;
        p.headerSaved = false;
        return true;
    }

    public boolean setPreRecordCallBack(int port, PlayerCallBack.PlayerPreRecordCB cb) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        p.preRecordCB = cb;
        return true;
    }

    // ---- time and frames

    public long getFileTime(int port) {
        Port p = ports.get(port);
        if (p == null || p.fileFrames == null) return failInt(p, 2);
        return (p.fileFrames[p.fileFrames.length - 1] - p.fileFrames[0]) / 1000;
    }

    public int getFileTotalFrames(int port) {
        Port p = ports.get(port);
        if (p == null || p.fileFrames == null) return failInt(p, 2);
        return p.fileFrames.length;
    }

    /** Seconds played. */
    public int getPlayedTime(int port) {
        Port p = ports.get(port);
        if (p == null || p.frames == 0 && p.fileFrames == null) return failInt(p, 2);
        return (int) ((p.time - p.firstTime) / 1000);
    }

    public int getCurrentFrameNum(int port) {
        Port p = ports.get(port);
        return p == null ? -1 : p.fileFrames != null ? p.filePos : p.frames;
    }

    public boolean setCurrentFrameNum(int port, int frame) {
        Port p = ports.get(port);
        if (p == null || p.fileFrames == null || frame < 0 || frame >= p.fileFrames.length) return fail(p, 1);
        p.filePos = frame;
        p.time = p.fileFrames[frame];
        return true;
    }

    public int getCurrentFrameRate(int port) {
        Port p = ports.get(port);
        return p == null ? 0 : p.fps;
    }

    public int getSourceBufferRemain(int port) {
        // Always 0 in this stub, whereas the real call reports how much data is still waiting in
        // the source buffer.
        return 0;
    }

    /** Time of the frame shown last; false before the first frame. */
    public boolean getSystemTime(int port, MPSystemTime t) {
        Port p = ports.get(port);
        if (p == null || p.frames == 0) return fail(p, 2);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p.time);
        t.year = c.get(Calendar.YEAR);
        t.month = c.get(Calendar.MONTH) + 1;
        t.day = c.get(Calendar.DAY_OF_MONTH);
        t.hour = c.get(Calendar.HOUR_OF_DAY);
        t.min = c.get(Calendar.MINUTE);
        t.sec = c.get(Calendar.SECOND);
        t.ms = c.get(Calendar.MILLISECOND);
        return true;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        width.value = p.width;
        height.value = p.height;
        return true;
    }

    // ---- display region, fisheye, capture

    /** Shows only rect of the picture (enable 1) or the whole picture again (enable 0). */
    public boolean setDisplayRegion(int port, int regionNum, MPRect rect, SurfaceHolder holder, int enable) {
        // Only the port is checked in this stub; rect, holder and enable are ignored, so the
        // displayed region never changes.
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        return true;
    }

    public boolean setFECDisplayEffect(int port, int subPort, int effect) {
        // The fisheye effect is ignored in this stub; the real call changes how the sub-port's
        // picture is corrected.
        Port p = ports.get(port);
        if (p == null) return fail(null, 1);
        return true;
    }

    public boolean setFECDisplayParam(int port, int subPort, MPVR_FISH_PARAM param) {
        // The fisheye parameters are ignored in this stub once they are known to be non-null.
        Port p = ports.get(port);
        if (p == null || param == null) return fail(p, 1);
        return true;
    }

    public boolean getJPEG(int port, byte[] buffer, int size, MPInteger pictureSize) {
        return capture(port, "jpg", buffer, size, pictureSize);
    }

    /** A black picture of the frame size, once a frame has been shown. */
    private boolean capture(int port, String format, byte[] buffer, int size, MPInteger pictureSize) {
        Port p = ports.get(port);
        if (p == null || buffer == null) return fail(p, 1);
        if (p.frames == 0) return fail(p, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(p.width, p.height, BufferedImage.TYPE_INT_RGB), format, out);
        } catch (IOException e) {
            return fail(p, 3);
        }
        if (out.size() > Math.min(size, buffer.length)) return fail(p, 4);
        System.arraycopy(out.toByteArray(), 0, buffer, 0, out.size());
        pictureSize.value = out.size();
        return true;
    }
}
