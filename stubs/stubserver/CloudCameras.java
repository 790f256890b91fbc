// Stand-in for the EZVIZ cloud's device registry, shared by the EZVIZ server and the CAS/RTSP stand-ins:
// cloud devices by serial, with their verify code, camera count and online state, in memory.
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CloudCameras {
    private static final class Dev {
        final String code;
        final int cameras;
        volatile boolean online = true;

        Dev(String code, int cameras) {
            this.code = code;
            this.cameras = cameras;
        }
    }

    /**
     * Devices are kept only in memory, so adds and online changes are lost when the JVM exits.
     */
    private static final Map<String, Dev> DEVICES = new ConcurrentHashMap<>();

    static {
        add("C00000001", "ABCDEF", 1);
        add("C00000002", "GHIJKL", 4);
    }

    private CloudCameras() {
    }

    public static void add(String serial, String verifyCode, int cameras) {
        DEVICES.put(serial, new Dev(verifyCode, cameras));
    }

    public static boolean exists(String serial) {
        return serial != null && DEVICES.containsKey(serial);
    }

    public static String verifyCode(String serial) {
        Dev d = serial == null ? null : DEVICES.get(serial);
        return d == null ? null : d.code;
    }

    public static int cameraCount(String serial) {
        Dev d = serial == null ? null : DEVICES.get(serial);
        return d == null ? 0 : d.cameras;
    }

    public static boolean online(String serial) {
        Dev d = serial == null ? null : DEVICES.get(serial);
        return d != null && d.online;
    }

    public static void setOnline(String serial, boolean online) {
        Dev d = DEVICES.get(serial);
        if (d != null) {
            d.online = online;
        }
    }
}
