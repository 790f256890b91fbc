// Stand-in for the Hikvision device network SDK (HCNetSDK): the stand-in recorders, read once from the data file
// stubs/recorders.json (path relative to the working directory; system property "stub.recorders" overrides it).
// Their state lives here in memory, shared by HCNetSDK and the SADP and one-step Wi-Fi stand-ins.
package com.hikvision.netsdk;

import com.google.gson.Gson;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Recorders {
    /** A recording repeated every day on a channel, start and end as "HH:mm:ss". */
    public static class Recording {
        public int channel;
        public String start, end;
    }

    public static class Recorder {
        public String address, serial, mac, type, version, user, password, ddns, mask = "255.255.255.0", gateway;
        public int port, httpPort = 80, channels, ipChannels, zeroChannels, alarmOutputs, mountType = -1;
        /** activated: has a password; wifi: joins the network only through a one-step Wi-Fi setup; subStream: has one. */
        public boolean activated, wifi, dhcp, subStream = true;
        public String[] names = {};
        public Recording[] recordings = {};
        /** Live state: on the network; last PTZ command; alarm outputs; bytes received by voice talk. */
        public transient volatile boolean online;
        public transient volatile String lastPtz;
        public transient int[] alarmOut;
        public transient volatile long talkBytes;
        final transient Map<String, String> config = new ConcurrentHashMap<>();

        boolean hasChannel(int ch) {
            return ch >= 1 && ch <= channels || ch >= 33 && ch < 33 + ipChannels;
        }

        String name(int ch) {
            int i = ch >= 33 ? channels + ch - 33 : ch - 1;
            return i >= 0 && i < names.length ? names[i] : "";
        }

        /** Recordings of a channel that overlap [from, to), sorted, as {start, end} in ms. */
        List<long[]> segments(int ch, long from, long to) {
            List<long[]> out = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(from);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            day.add(Calendar.DATE, -1);
            for (; day.getTimeInMillis() < to; day.add(Calendar.DATE, 1)) {
                for (Recording r : recordings) {
                    if (r.channel != ch) continue;
                    long s = day.getTimeInMillis() + seconds(r.start) * 1000L, e = day.getTimeInMillis() + seconds(r.end) * 1000L;
                    if (e <= s) e += 86400000L;
                    if (e > from && s < to) out.add(new long[]{s, e});
                }
            }
            out.sort((a, b) -> Long.compare(a[0], b[0]));
            return out;
        }

        private static int seconds(String hms) {
            String[] p = hms.split(":");
            return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
        }
    }

    private static List<Recorder> all;

    public static synchronized List<Recorder> all() {
        if (all == null) {
            String path = System.getProperty("stub.recorders", "stubs/recorders.json");
            try (Reader in = new FileReader(path)) {
                Recorder[] list = new Gson().fromJson(in, Recorders.class).recorders;
                for (Recorder r : list) {
                    r.online = !r.wifi;
                    r.alarmOut = new int[r.alarmOutputs];
                }
                all = Arrays.asList(list);
            } catch (IOException e) {
                throw new UncheckedIOException("recorders data file " + path, e);
            }
        }
        return all;
    }

    /** The recorder on the network at this address and port, or null. */
    public static Recorder at(String address, int port) {
        for (Recorder r : all()) if (r.online && r.address.equals(address) && r.port == port) return r;
        return null;
    }

    private Recorder[] recorders;
}
