// Stand-in for the XMPP side of the alarm push server (an androidpn server) on 127.0.0.1: answers a jabber:client
// stream, offers SASL DIGEST-MD5 (RFC 2831, qop auth) and PLAIN, lets a phone log in as a device id that the push
// server's client_api.do gave out for type 1, with an empty password (phones get none), else SASL failure
// not-authorized, and sends each logged-in phone an androidpn "notification" IQ per alarm (PushServers.push).
package stubserver;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One daemon thread accepts connections on PushServers.HOST and starts a thread for each, whose
 * loop buffers incoming text, answers the stream header, then takes SASL auth and response
 * elements in arrival order until the closing stream tag or end of input. A login that succeeds
 * stores the connection in SESSIONS under the device id and closes any earlier connection for that
 * id. notify and drop find sessions there from other threads, and send is synchronized so their
 * writes don't interleave with the session thread's.
 */
public final class XmppPushServer {
    private static final Pattern HEADER = Pattern.compile("<stream:stream[^>]*>");
    private static final Pattern SASL = Pattern.compile("<(auth|response)\\b([^>]*?)(?:/>|>(.*?)</\\1>)", Pattern.DOTALL);
    private static final Pattern PAIR = Pattern.compile("([\\w-]+)=(?:\"([^\"]*)\"|([^,]*))");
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
        String user = null, nonce = null, verified = null;
        XmppPushServer session = null;
        try (Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)) {
            session = new XmppPushServer(s);
            StringBuilder buf = new StringBuilder();
            char[] cb = new char[4096];
            boolean open = false;
            for (int n; buf.indexOf("</stream:stream>") < 0 && (n = in.read(cb)) > 0; ) {
                buf.append(cb, 0, n);
                Matcher m;
                // The stream header is answered only once per connection, so after success the
                // client's stream restart gets no new header, features or resource binding, and no
                // IQ from the client is ever answered, unlike an XMPP server, which answers a
                // restart with a fresh stream header and features.
                if (!open && (m = HEADER.matcher(buf)).find()) {
                    open = true;
                    buf.delete(0, m.end());
                    session.send("<?xml version='1.0' encoding='UTF-8'?><stream:stream from='" + PushServers.HOST
                            + "' id='" + Integer.toHexString(s.getPort()) + "' xmlns='jabber:client'"
                            + " xmlns:stream='http://etherx.jabber.org/streams' version='1.0'>"
                            + "<stream:features><mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                            + "<mechanism>DIGEST-MD5</mechanism><mechanism>PLAIN</mechanism></mechanisms></stream:features>");
                }
                while (open && (m = SASL.matcher(buf)).find()) {
                    String element = m.group(1), attributes = m.group(2), data = m.group(3) == null ? "" : m.group(3).trim();
                    byte[] text = Base64.getDecoder().decode(data.equals("=") ? "" : data);
                    buf.delete(0, m.end());
                    String name = null;
                    if (element.equals("auth") && attributes.contains("'PLAIN'")) {
                        String[] plain = new String(text, StandardCharsets.UTF_8).split("\0", -1);
                        name = plain.length == 3 && plain[2].isEmpty() ? plain[1] : null;
                    } else if (element.equals("auth") && attributes.contains("'DIGEST-MD5'")) {
                        nonce = Integer.toHexString(s.getPort()) + Long.toHexString(System.nanoTime());
                        session.challenge("realm=\"" + PushServers.HOST + "\",nonce=\"" + nonce
                                + "\",qop=\"auth\",charset=utf-8,algorithm=md5-sess");
                        continue;
                    } else if (verified != null) {
                        name = verified;
                    } else if (nonce != null) {
                        Map<String, String> r = new HashMap<>();
                        for (Matcher pair = PAIR.matcher(new String(text, StandardCharsets.UTF_8)); pair.find(); ) {
                            r.put(pair.group(1), pair.group(2) != null ? pair.group(2) : pair.group(3));
                        }
                        String a1 = String.format("%032x", new BigInteger(1, md5(md5(utf8(r.get("username") + ":"
                                + r.get("realm") + ":")), utf8(":" + nonce + ":" + r.get("cnonce")
                                + (r.containsKey("authzid") ? ":" + r.get("authzid") : "")))));
                        String prefix = a1 + ":" + nonce + ":" + r.get("nc") + ":" + r.get("cnonce") + ":auth:";
                        if (EzvizServer.md5(prefix + EzvizServer.md5("AUTHENTICATE:" + r.get("digest-uri"))).equals(r.get("response"))
                                && PushServers.isXmppPhone(r.get("username"))) {
                            verified = r.get("username");
                            session.challenge("rspauth=" + EzvizServer.md5(prefix + EzvizServer.md5(":" + r.get("digest-uri"))));
                            continue;
                        }
                    }
                    nonce = verified = null;
                    if (PushServers.isXmppPhone(name)) {
                        user = name;
                        XmppPushServer old = SESSIONS.put(user, session);
                        if (old != null) {
                            old.close();
                        }
                        session.send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>");
                    } else {
                        session.send("<failure xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><not-authorized/></failure>");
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

    private void challenge(String text) throws IOException {
        send("<challenge xmlns='urn:ietf:params:xml:ns:xmpp-sasl'>"
                + Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)) + "</challenge>");
    }

    /** MD5 of the parts one after the other. */
    private static byte[] md5(byte[]... parts) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (byte[] part : parts) {
                digest.update(part);
            }
            return digest.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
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
