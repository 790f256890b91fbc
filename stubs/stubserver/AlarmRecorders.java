// Stand-in for the recorders' own HTTP side used by the alarm push (business/cloudmessage/AlarmHostNotifier), for
// the recorders of stubs/recorders.json (com.hikvision.netsdk.Recorders) at address:httpPort, while online:
// PUT /PSIA/Custom/Event/notification/httpHost[/1] with Basic auth sets (or, with no address/port 0, clears) the
// HTTP host the recorder posts its alarms to; raise() makes a recorder post an alarm there as a recorder does
// (an EventNotificationAlert), which reaches the alarm server of PushServers. The ISAPI of the device web config
// (Digest auth): GET /ISAPI/System/deviceInfo; PUT /ISAPI/Security/users/1 sets the password.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.hikvision.netsdk.Recorders;
import com.hikvision.netsdk.Recorders.Recorder;

public final class AlarmRecorders {
    private static final String PATH = "/PSIA/Custom/Event/notification/httpHost";
    /** serial -> {host, port, url} the recorder posts its alarms to. */
    private static final Map<String, String[]> TARGETS = new ConcurrentHashMap<>();
    private static boolean started;

    private AlarmRecorders() {
    }

    /** Starts the HTTP side of every recorder of stubs/recorders.json at its address:httpPort (once). */
    static synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        for (Recorder r : Recorders.all()) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(r.address, r.httpPort), 0);
                server.createContext(PATH, ex -> httpHost(ex, r));
                server.createContext("/ISAPI/", ex -> isapi(ex, r));
                server.start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static void httpHost(HttpExchange ex, Recorder r) throws IOException {
        String path = ex.getRequestURI().getPath();
        String req = PushServers.body(ex);
        if (!r.online) {
            ex.close();
            return;
        }
        String auth = "Basic " + Base64.getEncoder().encodeToString((r.user + ":" + r.password)
                .getBytes(StandardCharsets.UTF_8));
        if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"DVR\"");
            PushServers.reply(ex, 401, "");
            return;
        }
        if (!"PUT".equals(ex.getRequestMethod()) || !path.equals(PATH) && !path.equals(PATH + "/1")) {
            PushServers.reply(ex, 405, "");
            return;
        }
        String host = PushServers.xml(req, "ipAddress") + PushServers.xml(req, "hostName");
        String port = PushServers.xml(req, "portNo"), url = PushServers.xml(req, "url");
        if (host.isEmpty() || port.isEmpty() || "0".equals(port)) {
            TARGETS.remove(r.serial);
        } else {
            TARGETS.put(r.serial, new String[]{host, port, url.isEmpty() ? "/" : url});
        }
        PushServers.reply(ex, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"1.0\""
                + " xmlns=\"urn:psialliance-org\"><requestURL>" + path + "</requestURL><statusCode>1</statusCode>"
                + "<statusString>OK</statusString></ResponseStatus>");
    }

    private static void isapi(HttpExchange ex, Recorder r) throws IOException {
        String path = ex.getRequestURI().getPath(), req = PushServers.body(ex), get = ex.getRequestMethod();
        if (!r.online) {
            ex.close();
        } else if (!digest(ex, r)) {
            ex.getResponseHeaders().add("WWW-Authenticate", "Digest realm=\"DVR\", qop=\"auth\", nonce=\""
                    + Long.toHexString(System.nanoTime()) + "\"");
            PushServers.reply(ex, 401, "");
        } else if ("GET".equals(get) && path.equals("/ISAPI/System/deviceInfo")) {
            PushServers.reply(ex, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DeviceInfo version=\"2.0\"><model>"
                    + r.type + "</model><serialNumber>" + r.serial + "</serialNumber><macAddress>" + r.mac
                    + "</macAddress><firmwareVersion>" + r.version + "</firmwareVersion></DeviceInfo>");
        } else if ("PUT".equals(get) && path.equals("/ISAPI/Security/users/1") && !PushServers.xml(req, "password").isEmpty()) {
            r.password = PushServers.xml(req, "password");
            PushServers.reply(ex, 200, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ResponseStatus version=\"2.0\"><requestURL>"
                    + path + "</requestURL><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>");
        } else {
            PushServers.reply(ex, 404, "");
        }
    }

    /** RFC 2617 Digest (qop auth, realm DVR) with the recorder's user and password. */
    private static boolean digest(HttpExchange ex, Recorder r) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        Map<String, String> p = new ConcurrentHashMap<>();
        Matcher m = Pattern.compile("(\\w+)=(?:\"([^\"]*)\"|([^,\\s]+))").matcher(h == null ? "" : h);
        while (m.find()) {
            p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        String ha1 = EzvizServer.md5(r.user + ":DVR:" + r.password), ha2 = EzvizServer.md5(ex.getRequestMethod() + ":" + p.get("uri"));
        return h != null && h.startsWith("Digest ") && r.user.equals(p.get("username")) && EzvizServer.md5(ha1 + ":" + p.get("nonce") + ":"
                + p.get("nc") + ":" + p.get("cnonce") + ":auth:" + ha2).equals(p.get("response"));
    }

    /** The HTTP host set on a recorder ({host, port, url}), or null. */
    public static String[] target(String serial) {
        return TARGETS.get(serial);
    }

    /** The recorder posts an active alarm (eventType e.g. "VMD"; for "IO" channel = camera << 16 | alarm input) to its
     * HTTP host; true when that took it. */
    public static boolean raise(String serial, String eventType, int channel) {
        String[] t = TARGETS.get(serial);
        Recorder r = Recorders.all().stream().filter(x -> x.serial.equals(serial)).findFirst().orElse(null);
        if (t == null || r == null || !r.online) {
            return false;
        }
        int ch = channel > 0xffff ? channel >> 16 : channel, i = ch >= 33 ? r.channels + ch - 33 : ch - 1;
        String channelName = i >= 0 && i < r.names.length ? r.names[i] : "";
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><EventNotificationAlert version=\"1.0\""
                + " xmlns=\"urn:psialliance-org\"><deviceID>" + serial + "</deviceID><channelID>" + channel
                + "</channelID><channelName>" + channelName.replace("&", "&amp;").replace("<", "&lt;")
                + "</channelName><dateTime>" + OffsetDateTime.now().format(DateTimeFormatter.ofPattern(
                "yyyy-MM-dd'T'HH:mm:ssXXX")) + "</dateTime><activePostCount>1</activePostCount><eventType>"
                + eventType + "</eventType><eventState>active</eventState><eventDescription>" + eventType
                + " alarm</eventDescription></EventNotificationAlert>";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + t[0] + ":" + t[1] + t[2]).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            int code = c.getResponseCode();
            c.disconnect();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        }
    }
}
