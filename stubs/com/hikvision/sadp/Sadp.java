// Stand-in for the Hikvision SADP LAN discovery SDK: "finds" the stand-in recorders of
// com.hikvision.netsdk.Recorders (stubs/recorders.json) that are on the network. While started, a thread looks at
// them every 200 ms and reports new (1), changed (2) and vanished (3) ones to the callback. Activation sets the
// password; a network parameter change updates address, ports, mask, gateway and DHCP in memory.
// Errors: 2001 no such device, 2002 already activated, 2003 not activated or wrong password.
package com.hikvision.sadp;

import com.hikvision.netsdk.Recorders;
import com.hikvision.netsdk.Recorders.Recorder;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Sadp {
    private static final Sadp INSTANCE = new Sadp();
    private volatile DeviceFindCallBack callback;
    private volatile Thread finder;
    private volatile int lastError;

    public static Sadp getInstance() {
        return INSTANCE;
    }

    public int SADP_GetLastError() {
        return lastError;
    }

    public boolean SADP_SetLogToFile(int level, String dir, boolean autoDelete) {
        return true;
    }

    public boolean SADP_SetDeviceFilterRule(int rule, byte[] param) {
        return true;
    }

    public boolean SADP_SetAutoRequestInterval(int seconds) {
        return true;
    }

    public synchronized boolean SADP_Start_V30(DeviceFindCallBack cb) {
        callback = cb;
        if (finder != null) finder.interrupt();
        Thread t = new Thread(this::find, "SADP");
        t.setDaemon(true);
        finder = t;
        t.start();
        return true;
    }

    public synchronized boolean SADP_Stop() {
        if (finder != null) finder.interrupt();
        finder = null;
        return true;
    }

    private void find() {
        Map<String, String> known = new HashMap<>();
        while (finder == Thread.currentThread()) {
            try {
                Thread.sleep(200); // answers come a network round trip after the request
            } catch (InterruptedException e) {
                return;
            }
            for (Recorder r : Recorders.all()) {
                String state = r.online ? r.address + r.port + r.httpPort + r.activated + r.mask + r.gateway + r.dhcp : null;
                String before = state == null ? known.remove(r.serial) : known.put(r.serial, state);
                if (state == null ? before != null : !state.equals(before)) report(r, state == null ? 3 : before == null ? 1 : 2);
            }
        }
    }

    private void report(Recorder r, int result) {
        SADP_DEVICE_INFO i = new SADP_DEVICE_INFO();
        i.szSerialNO = bytes(r.serial);
        i.szIPv4Address = bytes(r.address);
        i.szIPv4Gateway = bytes(r.gateway);
        i.szIPv4SubnetMask = bytes(r.mask);
        i.szMAC = bytes(r.mac);
        i.szDevDesc = bytes(r.type);
        i.szDeviceSoftwareVersion = bytes(r.version);
        i.szIPv6Address = bytes("::");
        i.szIPv6Gateway = bytes("::");
        i.byActivated = (byte) (r.activated ? 0 : 1);
        i.byDhcpEnabled = (byte) (r.dhcp ? 1 : 0);
        i.wHttpPort = (short) r.httpPort;
        i.dwPort = r.port;
        i.iResult = result;
        try {
            DeviceFindCallBack cb = callback;
            if (cb != null) cb.fDeviceFindCallBack(i);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Activates the device with this serial number; 1 on success. */
    public int SADP_ActivateDevice(String serial, String password) {
        for (Recorder r : Recorders.all()) {
            if (r.online && r.serial.equals(serial)) {
                if (r.activated) return error(2002);
                r.password = password;
                r.activated = true;
                return 1;
            }
        }
        return error(2001);
    }

    /** Changes the network parameters of the device with this MAC address; 1 on success. */
    public int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM p) {
        for (Recorder r : Recorders.all()) {
            if (r.online && mac.equalsIgnoreCase(r.mac)) {
                if (!r.activated || !password.equals(r.password)) return error(2003);
                r.address = text(p.szIPv4Address);
                r.mask = text(p.szIPv4SubnetMask);
                r.gateway = text(p.szIPv4Gateway);
                r.port = p.wPort & 0xFFFF;
                r.httpPort = p.wHttpPort & 0xFFFF;
                r.dhcp = p.byDhcpEnabled != 0;
                return 1;
            }
        }
        return error(2001);
    }

    private int error(int code) {
        lastError = code;
        return 0;
    }

    private static byte[] bytes(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }

    private static String text(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }
}
