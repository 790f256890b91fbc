// Stand-in for the XMPP side of the alarm push server (an androidpn server) on 127.0.0.1: answers a jabber:client
// stream, lets a phone log in (jabber:iq:auth) as a device id that the push server's client_api.do gave out for
// type 1 (else error 401), and sends each logged-in phone an androidpn "notification" IQ per alarm (PushServers.push).
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class XmppPushServer {
    private static final Pattern HEADER = Pattern.compile("<stream:stream[^>]*>");
    private static final Pattern IQ = Pattern.compile("<iq\\b[^>]*?(/>|>.*?</iq>)", Pattern.DOTALL);
    private static final Map<String, XmppPushServer> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private final Socket socket;
    private final Writer out;

    private XmppPushServer(Socket socket) throws IOException {
        this.socket = socket;
        this.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
    }

    static int start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(PushServers.HOST));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "xmpp-push-session").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "xmpp-push-server");
        t.setDaemon(true);
        t.start();
        return server.getLocalPort();
    }

    private static void serve(Socket s) {
        String user = null;
        XmppPushServer session = null;
        try (Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)) {
            session = new XmppPushServer(s);
            StringBuilder buf = new StringBuilder();
            char[] cb = new char[4096];
            boolean open = false;
            for (int n; buf.indexOf("</stream:stream>") < 0 && (n = in.read(cb)) > 0; ) {
                buf.append(cb, 0, n);
                Matcher m;
                if (!open && (m = HEADER.matcher(buf)).find()) {
                    open = true;
                    buf.delete(0, m.end());
                    session.send("<?xml version='1.0' encoding='UTF-8'?><stream:stream from='" + PushServers.HOST
                            + "' id='" + Integer.toHexString(s.getPort()) + "' xmlns='jabber:client'"
                            + " xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                            + "<stream:features><auth xmlns='http://jabber.org/features/iq-auth'/></stream:features>");
                }
                while (open && (m = IQ.matcher(buf)).find()) {
                    String iq = m.group();
                    buf.delete(0, m.end());
                    if (!iq.contains("jabber:iq:auth")) {
                        continue;
                    }
                    String q = iq.replace('\'', '"'), id = PushServers.xml(q, "id"), name = PushServers.xml(q, "username");
                    if (PushServers.isXmppPhone(name)) {
                        user = name;
                        XmppPushServer old = SESSIONS.put(user, session);
                        if (old != null) {
                            old.close();
                        }
                        session.send("<iq type='result' id='" + id + "'/>");
                    } else {
                        session.send("<iq type='error' id='" + id + "'><error code='401' type='auth'><not-authorized"
                                + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
                    }
                }
            }
            session.send("</stream:stream>");
        } catch (IOException ignored) {
        } finally {
            if (user != null) {
                SESSIONS.remove(user, session);
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sends an androidpn notification to the phone logged in as deviceId; false when it is not online. */
    static boolean notify(String deviceId, String apiKey, String message, String ext) {
        XmppPushServer session = SESSIONS.get(deviceId);
        int id = IDS.incrementAndGet();
        try {
            return session != null && session.send("<iq type='set' id='push" + id + "' to='" + esc(deviceId) + "@"
                    + PushServers.HOST + "/HIK'><notification xmlns='androidpn:iq:notification'><id>" + id
                    + "</id><apiKey>" + esc(apiKey) + "</apiKey><title>alarm</title><message>" + esc(message)
                    + "</message><uri></uri><ext>" + esc(ext) + "</ext></notification></iq>");
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the session of a phone that logged out of the push server. */
    static void drop(String deviceId) {
        XmppPushServer session = SESSIONS.remove(deviceId);
        if (session != null) {
            session.close();
        }
    }

    private synchronized boolean send(String xml) throws IOException {
        out.write(xml);
        out.flush();
        return true;
    }

    private void close() {
        try {
            send("</stream:stream>");
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
