// Stand-in for the alarm push servers of the app's region (business/cloud, business/cloudmessage), on 127.0.0.1:
// - region DDNS, http 127.0.0.1:${stub.ddns.port:7661}: mobileService/queryServerInfo.do (push server address),
//   mobileService/modifyUserDevice.do (type 1 add / 2 delete / 3 clear a user's alarm devices),
//   deviceService/queryDeviceAlarmCount.do (how many users take alarms of a device);
// - push server, http 127.0.0.1:${stub.push.port:7662}/client_api.do (register/logout of phones: type 1 XMPP gets
//   "1,<deviceid>,host:port" of the XMPP side; type 4 GCM gets "1"), XMPP side at ${stub.xmpp.port:7663}
//   (XmppPushServer);
// - alarm server, http 127.0.0.1:${stub.alarm.port:7200} (the app tells recorders port 7200): takes a recorder's
//   EventNotificationAlert post and sends it to every phone registered by a user who added that recorder to the DDNS:
//   an androidpn notification to an XMPP phone, a GCM message (GcmServer) to a GCM one;
// - the recorders' HTTP side (AlarmRecorders).
// The ports agree with HCNetSDK's region server answers (same system properties). No passwords are checked but the
// XMPP login's (XmppPushServer).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PushServers {
    public static final String HOST = "127.0.0.1";
    public static int ddnsPort, pushPort, xmppPort, alarmPort;

    /** DDNS: user id ("<user>@#$<app>") -> serials of the recorders whose alarms the user takes. */
    private static final Map<String, Set<String>> SUBSCRIPTIONS = new ConcurrentHashMap<>();
    /** Push server: device id -> {username, type, app} of a registered phone. */
    private static final Map<String, String[]> PHONES = new ConcurrentHashMap<>();

    private PushServers() {
    }

    /** Starts all servers once (and the recorders' HTTP side); returns {ddns, push http, xmpp, alarm} ports. */
    public static synchronized int[] start() {
        if (ddnsPort == 0) {
            try {
                HttpServer ddns = server(Integer.getInteger("stub.ddns.port", 7661));
                ddns.createContext("/mobileService/queryServerInfo.do", PushServers::serverInfo);
                ddns.createContext("/mobileService/modifyUserDevice.do", PushServers::modifyUserDevice);
                ddns.createContext("/deviceService/queryDeviceAlarmCount.do", PushServers::alarmCount);
                HttpServer push = server(Integer.getInteger("stub.push.port", 7662));
                push.createContext("/client_api.do", PushServers::clientApi);
                HttpServer alarm = server(Integer.getInteger("stub.alarm.port", 7200));
                alarm.createContext("/", PushServers::alarm);
                xmppPort = XmppPushServer.start(Integer.getInteger("stub.xmpp.port", 7663));
                ddns.start();
                push.start();
                alarm.start();
                ddnsPort = ddns.getAddress().getPort();
                pushPort = push.getAddress().getPort();
                alarmPort = alarm.getAddress().getPort();
                AlarmRecorders.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new int[]{ddnsPort, pushPort, xmppPort, alarmPort};
    }

    static HttpServer server(int port) throws IOException {
        return HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
    }

    static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Attribute (name="value") or element (<name>value</name>) of an XML text, or "". */
    static String xml(String text, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"([^\"]*)\"|<" + name + ">([^<]*)</" + name + ">")
                .matcher(text);
        return !m.find() ? "" : m.group(1) != null ? m.group(1) : m.group(2).trim();
    }

    private static String ret(int ret, String more) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><ret>" + ret + "</ret>" + more + "</response>";
    }

    private static void serverInfo(HttpExchange ex) throws IOException {
        boolean push = "6".equals(xml(body(ex), "servertype"));
        reply(ex, 200, push ? ret(0, "<ip>" + HOST + "</ip><port>" + pushPort + "</port>") : ret(1, ""));
    }

    private static void modifyUserDevice(HttpExchange ex) throws IOException {
        String req = body(ex), type = xml(req, "type"), user = xml(req, "userid"), serial = xml(req, "serial");
        int ret;
        if (user.isEmpty() || !"3".equals(type) && serial.isEmpty()) {
            ret = 1;
        } else if ("1".equals(type)) {
            SUBSCRIPTIONS.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(serial);
            ret = 0;
        } else if ("2".equals(type)) {
            Set<String> s = SUBSCRIPTIONS.get(user);
            ret = s != null && s.remove(serial) ? 0 : 2;
        } else if ("3".equals(type)) {
            ret = SUBSCRIPTIONS.remove(user) != null ? 0 : 2;
        } else {
            ret = 1;
        }
        reply(ex, 200, ret(ret, ""));
    }

    private static void alarmCount(HttpExchange ex) throws IOException {
        String req = body(ex), user = xml(req, "userid"), serial = xml(req, "serial");
        if (serial.isEmpty()) {
            reply(ex, 200, ret(1, ""));
            return;
        }
        long total = SUBSCRIPTIONS.values().stream().filter(s -> s.contains(serial)).count();
        boolean mine = SUBSCRIPTIONS.getOrDefault(user, Set.of()).contains(serial);
        reply(ex, 200, ret(0, "<totalalarmevents>" + total + "</totalalarmevents><userhavealarmevent>" + mine
                + "</userhavealarmevent>"));
    }

    private static void clientApi(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String kv : body(ex).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                f.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        String user = f.getOrDefault("username", ""), type = f.getOrDefault("type", "");
        if (user.isEmpty() || !"1".equals(type) && !"4".equals(type)) {
            reply(ex, 200, "100");
        } else if ("register".equals(f.get("action"))) {
            String id = "4".equals(type) ? f.getOrDefault("token", "") : null;
            if ("1".equals(type)) {
                for (Map.Entry<String, String[]> e : PHONES.entrySet()) {
                    if (e.getValue()[0].equals(user) && "1".equals(e.getValue()[1])) {
                        id = e.getKey();
                    }
                }
                id = id != null ? id : UUID.randomUUID().toString().replace("-", "");
            }
            if (id.isEmpty()) {
                reply(ex, 200, "101");
                return;
            }
            PHONES.put(id, new String[]{user, type, f.getOrDefault("app", "")});
            reply(ex, 200, "1".equals(type) ? "1," + id + "," + HOST + ":" + xmppPort : "1");
        } else if ("logout".equals(f.get("action"))) {
            String[] phone = PHONES.get(f.getOrDefault("deviceid", ""));
            boolean ok = phone != null && phone[0].equals(user) && PHONES.remove(f.get("deviceid")) != null;
            if (ok) {
                XmppPushServer.drop(f.get("deviceid"));
            }
            reply(ex, 200, ok ? "1" : "0");
        } else {
            reply(ex, 200, "100");
        }
    }

    /** Takes a recorder's EventNotificationAlert (see AlarmRecorders.raise) and pushes it. */
    private static void alarm(HttpExchange ex) throws IOException {
        String req = body(ex);
        String serial = xml(req, "deviceID"), state = xml(req, "eventState");
        if (!"POST".equals(ex.getRequestMethod()) || serial.isEmpty()) {
            reply(ex, 400, "");
            return;
        }
        if (!"inactive".equals(state)) {
            push(serial, xml(req, "eventType"), xml(req, "dateTime"), xml(req, "channelID"), xml(req, "channelName"));
        }
        reply(ex, 200, "");
    }

    /** Sends the alarm to the phones of every user who took alarms of the recorder; returns how many. */
    public static int push(String serial, String type, String time, String channel, String channelName) {
        int sent = 0;
        for (Map.Entry<String, Set<String>> sub : SUBSCRIPTIONS.entrySet()) {
            if (!sub.getValue().contains(serial)) {
                continue;
            }
            int at = sub.getKey().indexOf("@#$");
            String user = at < 0 ? sub.getKey() : sub.getKey().substring(0, at);
            for (Map.Entry<String, String[]> p : PHONES.entrySet()) {
                String[] phone = p.getValue();
                String ext = serial + "," + time + "," + channel + "," + channelName;
                if (phone[0].equals(user) && ("1".equals(phone[1])
                        ? XmppPushServer.notify(p.getKey(), phone[2], type.toLowerCase(), ext)
                        : GcmServer.send(p.getKey(), type.toLowerCase(), ext))) {
                    sent++;
                }
            }
        }
        return sent;
    }

    static boolean isXmppPhone(String deviceId) {
        String[] phone = PHONES.get(deviceId == null ? "" : deviceId);
        return phone != null && "1".equals(phone[1]);
    }
}
